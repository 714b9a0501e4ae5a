/*
 * Gives a live-room viewer access to notices. A Builder checks the room info and builds the
 * server. Its private constructor copies the builder's fields, registers an optional push-message
 * callback with NewH5ImManager under the key "key_notice", and reports a fixed event code. After
 * that, getNoticeList pulls one page of notices through PelvadorSDK using the room's vss_room_id.
 * The room info can only be set through the Builder.
 */
package com.pelvador.business.module.notice;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.vhss.data.NoticeListInfoData;

/**
 * 公告模块
 */
public class NoticeServer implements INotice {
    private Context context;
    private WebinarInfo webinarInfo;
    /**
     * 公告消息回调
     */
    private NoticeMessageCallBack noticeMessageCallBack;

    /**
     * 主动拉取公告列表
     *
     * @param pageNum  当前页数
     * @param pageSize 每页条数
     * @param callback 完成回调
     */
    @Override
    public void getNoticeList(int pageNum, int pageSize, RequestDataCallbackV2<NoticeListInfoData> callback) {
        // build() already rejects a null room info, so this branch is a fallback. If it is ever
        // missing, the caller gets code -1 through onError instead of an exception, and a null
        // callback is simply not called.
        if (webinarInfo != null) {
            PelvadorSDK.getNoticeList(webinarInfo.vss_room_id, pageNum, pageSize, callback);
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        /**
         * 公告消息回调
         */
        NoticeMessageCallBack noticeMessageCallBack;

        public NoticeServer build() {
            // build() fails fast. A missing room info throws here, and when is_new_version is 3
            // the room data and its interact part must also be present, so invalid input never
            // reaches the constructor.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }

            if (webinarInfo.is_new_version == 3){
                if ( webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null ) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new NoticeServer(this);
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
         * 设置公告模块消息回调
         *
         * @param noticeMessageCallBack 公告消息回调
         */
        public Builder noticeMessageCallBack(NoticeMessageCallBack noticeMessageCallBack) {
            this.noticeMessageCallBack = noticeMessageCallBack;
            return this;
        }
    }

    private void NoticeServer() {
    }

    private NoticeServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.noticeMessageCallBack = builder.noticeMessageCallBack;
        // Registration happens only when a callback was given; without one, nothing is registered
        // under "key_notice".
        if (noticeMessageCallBack != null ) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_notice", noticeMessageCallBack);
        }
        LogReportManager.doReport("115028");
    }

}
