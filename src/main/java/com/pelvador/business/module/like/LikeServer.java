/*
 * Wraps room-level like requests around one WebinarInfo: getRoomLike and userLike both forward its
 * vss_room_id to PelvadorSDK, or report error -1 to a non-null callback when no WebinarInfo is
 * held. Instances come only through Builder.build, because the constructor is private. Build
 * requires a WebinarInfo, and also its interact data when is_new_version is 3. The constructor
 * then registers any LikeMessageCallBack with the NewH5ImManager singleton under KEY_MESSAGE_LIKE
 * and reports a fixed log code.
 */
package com.pelvador.business.module.like;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * 点赞相关 数据处理
 */
public class LikeServer implements ILike{

    /**
     * Set only in the constructor from the Builder; context and the like callback are stored but
     * not read again by this class.
     */
    private Context context;
    private WebinarInfo webinarInfo;
    private LikeMessageCallBack likeMessageCallBack;

    @Override
    public void getRoomLike(RequestDataCallbackV2<Integer> requestDataCallback) {
        // Build rejects a null WebinarInfo and this field is assigned only in the constructor, so
        // the else branch is a guard; it reports -1 instead of throwing and does nothing if the
        // callback is null.
        if (webinarInfo!=null) {
            PelvadorSDK.getRoomLike(webinarInfo.vss_room_id, requestDataCallback);
        }else {
            if (requestDataCallback != null) {
                requestDataCallback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * The parameter is passed to PelvadorSDK.userLike in the second position, after the room id.
     */
    @Override
    public void userLike(String number, RequestCallback requestCallback) {
        // Same guard as getRoomLike: the room id comes from the held WebinarInfo, never from the
        // caller.
        if (webinarInfo!=null) {
            PelvadorSDK.userLike(webinarInfo.vss_room_id, number, requestCallback);
        }else {
            if (requestCallback != null) {
                requestCallback.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    public static class Builder{
        Context context;
        WebinarInfo webinarInfo;
        LikeMessageCallBack likeMessageCallBack;

        public Builder() {

        }
        /**
         * 创建对象
         * @return
         */
        public LikeServer build(){
            // Checks run in order: a missing WebinarInfo first, then, only for is_new_version 3,
            // missing data or interact; context is not checked here and may stay null.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            if (webinarInfo.is_new_version == 3){
                if (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null){
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new LikeServer(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        public Builder likeMessageCallBack(LikeMessageCallBack likeMessageCallBack) {
            this.likeMessageCallBack = likeMessageCallBack;
            return this;
        }
    }

    /**
     * Copies the Builder's fields, so later changes to the Builder do not affect this instance.
     */
    private LikeServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.likeMessageCallBack = builder.likeMessageCallBack;
        // Registration is skipped when no callback was given, leaving any mapping already under
        // KEY_MESSAGE_LIKE untouched by this call.
        if (likeMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_LIKE, likeMessageCallBack);
        }
        // Reports a fixed code on each construction, whether or not a callback was registered.
        LogReportManager.doReport("115026");
    }

    private void LikeServer(){

    }

}
