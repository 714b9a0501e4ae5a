/*
 * Serves questionnaires for a live room. The Builder validates the room info, and the constructor
 * registers an optional SurveyMessageCallBack with NewH5ImManager under "key_survey". Both methods
 * read the stored room info. getSurveyUrl hands that room info and a questionnaire address to
 * SurveyInternal to build a complete address. getHistorySurveyList asks PelvadorSDK for past
 * surveys using the room's switch_id, vss_room_id and webinar_id.
 */
package com.pelvador.business.module.survey;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.utils.SurveyInternal;

/**
 * 问卷调研模块
 */
public class SurveyServer implements ISurvey {
    private Context context;
    private WebinarInfo webinarInfo;
    /**
     * 问卷调研消息回调
     */
    private SurveyMessageCallBack surveyMessageCallBack;

    /**
     * 获取问卷调研地址
     *
     * @param questionnaireUrl 问卷调研地址
     * @return 生成的问卷地址，活动信息为空时返回空串
     */
    @Override
    public String getSurveyUrl(String questionnaireUrl) {
        if (webinarInfo != null) {
            return SurveyInternal.createSurveyUrl(webinarInfo,questionnaireUrl);
        }else{
            return "";
        }
    }

    @Override
    public void getHistorySurveyList(RequestDataCallback callback) {
        if (webinarInfo != null) {
            // All three identifiers come from the same room info object; when it is absent, the
            // callback receives code -1 and a message instead.
            PelvadorSDK.getHistorySurveyList(webinarInfo.switch_id, webinarInfo.vss_room_id,webinarInfo.webinar_id, callback);
        }else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        /**
         * 问卷调研消息回调
         */
        SurveyMessageCallBack surveyMessageCallBack;

        public SurveyServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }

            // Version 3 rooms must also carry room data with an interact part; a missing piece
            // throws IllegalArgumentException with the same message as a missing room info.
            if (webinarInfo.is_new_version == 3){
                if ( webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null ) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new SurveyServer(this);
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
         * 设置问卷调研模块消息回调，没有设置则不注册问卷消息回调
         *
         * @param surveyMessageCallBack 问卷调研消息回调
         */
        public Builder surveyMessageCallBack(SurveyMessageCallBack surveyMessageCallBack) {
            this.surveyMessageCallBack = surveyMessageCallBack;
            return this;
        }
    }

    private void SurveyServer() {
    }

    private SurveyServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.surveyMessageCallBack = builder.surveyMessageCallBack;
        // The callback is registered as soon as the server is built; a null one leaves
        // "key_survey" untouched.
        if (surveyMessageCallBack != null ) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_survey", surveyMessageCallBack);
        }
    }



}
