package com.pelvador.business.module.exam;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;

/**
 * @Description 考试问卷相关接口。
 */
interface IExam {
    /**
     * 学员试卷答题
     *
     * @param question_id 答题id
     * @param answer      答案 选项之间，逗号拼接
     */
    void examAnswerQuestion(String paper_id, String question_id, String answer, RequestCallback callback);

    /**
     * 获取试卷信息
     *
     * @param exam_id  【必填】 试卷id。
     */
    void examGetPaperInfoForWatch(String exam_id, RequestDataCallbackV2<ExamInfoData> callback);

    /**
     * eventplayer 获取推送的试卷列表
     */
    void examGetPushedPaperList(RequestDataCallbackV2<ExamListData> callback);

    /**
     * 获取排行榜和自己的排名/分数
     * userId为null 则不返回
     *
     * @param exam_id  【必填】 试卷id。
     * @param userId     排行榜-用户ID
     * @param size   分页大小
     */
    void examGetSimpleRankList(String exam_id, String userId, String size, RequestDataCallbackV2<ExamRankListData> callback);

    /**
     * 学员试卷历史
     */
    void examGetUserAnswerPaperHistory(String paper_id, RequestDataCallbackV2<ExamAnswerPaperHistoryData> callback);

    /**
     * 获学生信息收集表单详情
     *
     * @param form_id  【必填】表单id
     */
    void examGetUserFormInfo(String form_id, RequestDataCallbackV2<ExamUserFormData> callback);

    /**
     * 主动交卷
     *
     * @param exam_id 试卷id
     */
    void examInitiativeSubmitPaper(String exam_id, RequestCallback callback);

    /**
     * 学生考试成绩
     *
     * @param exam_id   考试id
     * @param callback  返回考试成绩信息
     */
    void examPersonScoreInfo(String exam_id, RequestDataCallbackV2<ExamScoreInfoData> callback);

    /**
     * 表单保存
     *
     * @param form_id                  【必填】表单id
     * @param user_id                  【必填】用户id
     * @param user_registration_fields 用户自定义表单
     */
    void examSaveUserForm(String form_id, String user_id, String user_registration_fields, RequestCallback callback);

    /**
     * 发送验证码
     *
     * @param extra   用户信息
     * @param exam_id 试卷id
     */
    void examSendVerifyCode(String extra, String exam_id, RequestCallback callback);

    /**
     * 考试地址翻译带有手机号是否已填字段
     *
     * @param webinar_id 直播id
     * @param paper_id   试卷id
     * @param user_id    用户id
     * @param callback   成功返回：exam_registration_type
     */
    void examUserFormCheck(String webinar_id, String paper_id, String user_id, RequestDataCallbackV2<ExamUserFormCheckData> callback);

    /**
     * 检查手机验证码
     *
     * @param extra    用户表单信息
     * @param verify   验证码信息
     * @param paper_id 试卷id
     */
    void examVerifyCode(String extra, String verify, String paper_id, String user_id, RequestCallback callback);

    /**
     * 获取排行榜地址
     *
     * @param exam_id 试卷id
     * @return String ,空地址 或 跳转url
     */
    String getExamRankUrl(String exam_id);

    /**
     * 获取考试地址
     *
     * @param exam_id 试卷id
     * @return String ,空地址 或 跳转url
     */
    String getExamUrl(String exam_id);


}
