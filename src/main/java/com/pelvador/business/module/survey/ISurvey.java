package com.pelvador.business.module.survey;

import com.pelvador.business.data.RequestDataCallback;

/**
 * 问卷调研接口
 */
interface ISurvey {

    /**
     * 获取问卷调研地址
     *
     * @param questionnaireUrl 问卷调研地址
     * @return 生成的问卷地址
     */
    String getSurveyUrl(String questionnaireUrl);

    /**
     * 获取历史问卷列表
     * @param callback 回调
     */
    void getHistorySurveyList(RequestDataCallback callback);
}
