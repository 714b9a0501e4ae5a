/*
 * Exposes the exam operations of one webinar as asynchronous requests and URL builders. Each
 * request method checks that webinarInfo is set, then forwards its webinar_id with the caller's
 * arguments to the matching ExamNetworkRequest call. The callback is wrapped in a
 * VhssSimpleCallBack. Without webinarInfo it reports -1 and a message to the callback, if there is
 * one. URL getters pass webinarInfo, the exam id and a mode of "rank" or "owner" to
 * ExamInternal.createExamUrl, and return "" when webinarInfo is missing. Instances come only from
 * Builder.build, whose checks match CardServer's.
 */
package com.pelvador.business.module.exam;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.business.utils.ExamInternal;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;
import com.pelvador.vhss.network.ExamNetworkRequest;

/**
 * <p>
 * 考试服务类
 * </p>
 *
 */
public class ExamServer implements IExam {
    /**
     * Set once in the constructor from the builder; every instance method tests it and reads
     * webinar_id from it, or passes it whole to ExamInternal.
     */
    private WebinarInfo webinarInfo;
    private Context     context;
    /**
     * Registered with NewH5ImManager under "key_exam" in the constructor when not null.
     */
    private ExamMessageCallBack examMessageCallBack;

    /**
     * 学员试卷答题
     *
     * @param question_id 答题id
     * @param answer      答案 选项之间，逗号拼接
     */
    @Override
    public void examAnswerQuestion(String paper_id, String question_id, String answer, RequestCallback callback) {
        // When webinarInfo is missing and callback is null, the call does nothing at all; the same
        // holds for every request method below.
        if (webinarInfo != null) {
            ExamNetworkRequest.examAnswerQuestion(webinarInfo.webinar_id, paper_id, question_id, answer, new VhssSimpleCallBack<>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    @Override
    public void examGetPaperInfoForWatch(String exam_id, RequestDataCallbackV2<ExamInfoData> callback) {
        // exam_id is sent as given; it is not checked for null or empty here.
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetPaperInfoForWatch(webinarInfo.webinar_id, exam_id, new VhssSimpleCallBack<ExamInfoData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取发布的试卷列表
     */
    @Override
    public void examGetPushedPaperList(RequestDataCallbackV2<ExamListData> callback) {
        if (webinarInfo != null) {
            // The only exam request that sends webinarInfo.switch_id alongside webinar_id.
            ExamNetworkRequest.examGetPushedPaperList(webinarInfo.webinar_id, webinarInfo.switch_id, new VhssSimpleCallBack<ExamListData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取排行榜和自己的排名/分数
     *
     * @param exam_id  【必填】 试卷id。
     */
    public void examGetSimpleRankList(String exam_id, String userId, RequestDataCallbackV2<ExamRankListData> callback) {
        // Uses the fixed page size "20", the same value the four-argument overload falls back to;
        // this overload is not declared in IExam.
        examGetSimpleRankList(exam_id, userId, "20", callback);
    }

    /**
     * 学员试卷历史
     */
    @Override
    public void examGetUserAnswerPaperHistory(String paper_id, RequestDataCallbackV2<ExamAnswerPaperHistoryData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetUserAnswerPaperHistory(webinarInfo.webinar_id, paper_id, new VhssSimpleCallBack<ExamAnswerPaperHistoryData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获学生信息收集表单详情
     *
     * @param form_id  【必填】表单id
     */
    @Override
    public void examGetUserFormInfo(String form_id, RequestDataCallbackV2<ExamUserFormData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetUserFormInfo(webinarInfo.webinar_id, form_id, new VhssSimpleCallBack<ExamUserFormData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 主动交卷
     *
     * @param exam_id 试卷id
     */
    @Override
    public void examInitiativeSubmitPaper(String exam_id, RequestCallback callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examInitiativeSubmitPaper(webinarInfo.webinar_id, exam_id, new VhssSimpleCallBack<>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 学生考试成绩
     *
     * @param exam_id   考试id
     * @param callback  返回考试成绩信息
     */
    @Override
    public void examPersonScoreInfo(String exam_id, RequestDataCallbackV2<ExamScoreInfoData> callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examPersonScoreInfo(webinarInfo.webinar_id, exam_id, new VhssSimpleCallBack<ExamScoreInfoData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 表单保存
     *
     * @param extra    【必填】 {"表单类型1": 表单信息值1,"表单类型2": 表单信息值2,.....} 键-类型1姓名;类型2电话;类型3邮箱;类型4公司;类型5微信 值-填入的表单值
     */
    @Override
    public void examSaveUserForm(String paper_id, String user_id, String extra, RequestCallback callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examSaveUserForm(webinarInfo.webinar_id, paper_id, user_id, extra, new VhssSimpleCallBack<>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 发送验证码
     *
     * @param extra   用户信息
     * @param exam_id 试卷id
     */
    @Override
    public void examSendVerifyCode(String extra, String exam_id, RequestCallback callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examSendVerifyCode(webinarInfo.webinar_id, extra, exam_id, new VhssSimpleCallBack<>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 校验用户表单
     *
     * @param paper_id 试卷id
     */
    @Override
    public void examUserFormCheck(String webinar_id, String paper_id, String user_id, RequestDataCallbackV2<ExamUserFormCheckData> callback) {
        if (webinarInfo != null) {
            // Both ids reach ExamNetworkRequest: webinarInfo.webinar_id first and the caller's
            // webinar_id second.
            ExamNetworkRequest.examUserFormCheck(webinarInfo.webinar_id, webinar_id, paper_id, user_id, new VhssSimpleCallBack<ExamUserFormCheckData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 检查手机验证码
     *
     * @param extra    用户表单信息
     * @param verify   验证码信息
     * @param paper_id 试卷id
     */
    @Override
    public void examVerifyCode(String extra, String verify, String paper_id, String user_id, RequestCallback callback) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examVerifyCode(webinarInfo.webinar_id, extra, verify, paper_id, user_id, new VhssSimpleCallBack<>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    @Override
    public String getExamRankUrl(String exam_id) {
        if (webinarInfo != null) {
            // Mode "rank" selects the ranking URL; a missing webinarInfo gives "" rather than
            // null.
            return ExamInternal.createExamUrl(webinarInfo, exam_id, "rank");
        } else {
            return "";
        }
    }

    @Override
    public String getExamUrl(String exam_id) {
        if (webinarInfo != null) {
            // Mode "owner" selects the exam URL; a missing webinarInfo gives "" rather than null.
            return ExamInternal.createExamUrl(webinarInfo, exam_id, "owner");
        } else {
            return "";
        }
    }

    /**
     * Builder.build has already checked webinarInfo before this runs. Unlike CardServer, no report
     * is filed here.
     */
    private ExamServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.examMessageCallBack = builder.examMessageCallBack;
        if (examMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_exam", examMessageCallBack);
        }
    }

    private ExamServer() {
    }

    @Override
    public void examGetSimpleRankList(String exam_id, String userId, String size, RequestDataCallbackV2<ExamRankListData> callback) {
        // Any size that does not parse to a positive int becomes "20": "0" and "-3" fail the
        // check, while "abc" and null throw NumberFormatException and are caught. A value like "5"
        // or "100" is sent unchanged, with no upper bound.
        try {
            if (Integer.parseInt(size) < 1) {
                size = "20";
            }
        } catch (Exception e) {
            size = "20";
        }
        // Size is normalised before this check, so the fallback applies whether or not the request
        // is sent.
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetSimpleRankList(webinarInfo.webinar_id, exam_id, userId, size, new VhssSimpleCallBack<ExamRankListData>(callback));
        } else if (callback != null) {
            callback.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取排行榜地址
     *
     * @param exam_id 试卷id
     * @param webinarInfo 直播信息
     * @return String ,空地址 或 跳转url
     */
    public static String getExamRankUrl(WebinarInfo webinarInfo, String exam_id) {
        // Static form for callers that hold a WebinarInfo but no ExamServer; it builds the same
        // "rank" URL as the instance method.
        if (webinarInfo!= null) {
            return ExamInternal.createExamUrl(webinarInfo, exam_id, "rank");
        } else {
            return "";
        }
    }

    /**
     * 获取考试地址
     *
     * @param exam_id 试卷id
     * @param webinarInfo 直播信息
     * @return String ,空地址 或 跳转url
     */
    public static String getExamUrl(WebinarInfo webinarInfo, String exam_id) {
        // Static form of getExamUrl, building the same "owner" URL from an explicit WebinarInfo.
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, exam_id, "owner");
        } else {
            return "";
        }
    }

    /**
     * Fluent setters each store a value and return this, so they can be chained before build;
     * context and examMessageCallBack may stay null.
     */
    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        ExamMessageCallBack examMessageCallBack;

        public Builder() {

        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder webinarInfo(WebinarInfo val) {
            webinarInfo = val;
            return this;
        }

        public Builder examMessageCallBack(ExamMessageCallBack val) {
            examMessageCallBack = val;
            return this;
        }
        public ExamServer build() {
            // Rejects a null webinarInfo, and when is_new_version is 3 also requires
            // getWebinarInfoData() and its interact field. Both failures throw
            // IllegalArgumentException with the same message.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            } else if (webinarInfo.is_new_version == 3
                    && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null)) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            return new ExamServer(this);
        }
    }
}
