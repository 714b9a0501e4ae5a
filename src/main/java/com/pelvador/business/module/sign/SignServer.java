/*
 * Lets a viewer sign in to a live room. The Builder validates the room info, and the private
 * constructor copies the builder's fields. If a SignMessageCallBack was supplied, the constructor
 * registers it with NewH5ImManager under "key_sign". performSignIn then sends the sign code,
 * together with the room's vss_room_id, through PelvadorSDK and hands the result to the caller's
 * callback.
 */
package com.pelvador.business.module.sign;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;

/**
 * 签到模块
 */
public class SignServer implements ISign {
    private Context context;
    private WebinarInfo webinarInfo;
    /**
     * 签到消息回调
     */
    private SignMessageCallBack signMessageCallBack;

    /**
     * 主动签到
     *
     * @param sign_code 签到码
     * @param callback  签到结果回调
     */
    @Override
    public void performSignIn(String sign_code, RequestCallback callback) {
        // build() guarantees room info here, but if it were missing the caller still gets code -1
        // via onError rather than an exception; a null callback gets nothing.
        if (webinarInfo != null) {
            PelvadorSDK.performSignIn(webinarInfo.vss_room_id, sign_code, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        /**
         * 签到消息回调
         */
        SignMessageCallBack signMessageCallBack;

        public SignServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }

            // Rooms with is_new_version equal to 3 also need the room data and its interact part;
            // otherwise build throws before any callback registration happens.
            if (webinarInfo.is_new_version == 3){
                if ( webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null ) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new SignServer(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * 设置签到模块消息回调，没有设置则不注册签到消息回调
         *
         * @param signMessageCallBack 签到消息回调
         */
        public Builder signMessageCallBack(SignMessageCallBack signMessageCallBack) {
            this.signMessageCallBack = signMessageCallBack;
            return this;
        }
    }

    private void SignServer() {
    }

    private SignServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.signMessageCallBack = builder.signMessageCallBack;
        if (signMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_sign", signMessageCallBack);
        }

    }
}
