/*
 * Fetches the gift list and sends gifts for one webinar room, passing the room's vss_room_id to
 * PelvadorSDK and returning results through the given callbacks. Instances come only from Builder.
 * Builder rejects a missing webinarInfo, and when is_new_version is 3 it also rejects missing
 * interact data. The constructor then registers the optional GiftMessageCallBack with the
 * NewH5ImManager singleton under the key "key_gift" and sends a report. Both request methods
 * report error code -1 to the callback when webinarInfo is null.
 */
package com.pelvador.business.module.gift;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.vhss.data.GiftListData;

/**
 * <p>
 * 功能描述：Vhss-礼物接口封装处理
 * </p>
 */

public class GiftServer implements IGift{
    private Context context;
    private WebinarInfo webinarInfo;

    /**
     * Set from the builder; when non-null, the constructor hands it to NewH5ImManager so gift
     * messages can reach it.
     */
    private GiftMessageCallBack giftMessageCallBack;
    /**
     * 获取礼物列表信息
     *
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param callBack 礼物列表回调对象
     */
    @Override
    public void getGiftList(RequestDataCallbackV2<GiftListData> callBack) {
        // When webinarInfo is null, the SDK is not called and a -1 error goes to the callback, if
        // there is one.
        if (webinarInfo != null) {
            PelvadorSDK.getGiftList(webinarInfo.vss_room_id, callBack);
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 礼物赠送
     *
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param gift_id  礼物id
     * @param callback
     */
    @Override
    public void sendGift(String gift_num, String gift_id, String user_id, String user_nickname, RequestCallback callback) {
        if (webinarInfo != null) {
            PelvadorSDK.sendGift(webinarInfo.vss_room_id, gift_num, gift_id, user_id, user_nickname, callback);
        } else {
            if (callback != null)
                callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 构造方法
     */
    private GiftServer(Builder builder) {
        context = builder.context;
        webinarInfo = builder.webinarInfo;
        giftMessageCallBack = builder.giftMessageCallBack;
        // Registration happens only when a callback was supplied; without one, no gift message
        // handler is added for "key_gift".
        if (giftMessageCallBack != null)
            NewH5ImManager.getInstance().setMessageCallBackMap("key_gift",giftMessageCallBack);
        // A report is sent on every construction, whether or not a callback was registered.
        LogReportManager.doReport("115022");
    }

    private void GiftServer() {}

    /**
     * Collects the constructor inputs. Its package-private fields are read directly by the private
     * GiftServer constructor.
     */
    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        GiftMessageCallBack giftMessageCallBack;

        /**
         * 礼物消息回调
         *
         * @param giftMessageCallBack giftMessageCallBack
         */
        public Builder giftMessageCallBack(GiftMessageCallBack giftMessageCallBack) {
            this.giftMessageCallBack = giftMessageCallBack;
            return this;
        }

        /**
         * 上下文
         *
         * @param context context
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        public GiftServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            } else {
                // Version 3 rooms must also carry interact data. For example, is_new_version 3
                // with getWebinarInfoData() returning null throws, while is_new_version 2 with the
                // same null data builds.
                if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null)) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new GiftServer(this);
        }
    }

}
