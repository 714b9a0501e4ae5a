package com.pelvador.vhss.network;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;
import com.pelvador.vhss.netutils.CoreNetCallback;

import java.util.HashMap;

/** Stand-in for the live-video SDK's exam requests (vendor code, not in the tree): signed POSTs to their CoreApiConstant paths, in the style of the SDK's other NetworkRequest classes. */
public class ExamNetworkRequest extends BaseNetwork {
    public static void examAnswerQuestion(String webinarId, String paperId, String questionId, String answer, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        map.put("question_id", questionId);
        map.put("answer", answer);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_ANSWER_QUESTION), new CoreNetCallback(callBack));
    }

    public static void examGetPaperInfoForWatch(String webinarId, String paperId, CallBack<ExamInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_GET_PAPER_INFO_FOR_WATCH), new CoreNetCallback(callBack, ExamInfoData.class));
    }

    public static void examGetPushedPaperList(String webinarId, String switchId, CallBack<ExamListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("switch_id", switchId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_GET_PUSHED_PAPER_LIST), new CoreNetCallback(callBack, ExamListData.class));
    }

    public static void examGetUserAnswerPaperHistory(String webinarId, String paperId, CallBack<ExamAnswerPaperHistoryData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_GET_USER_ANSWER_PAPER_HISTORY), new CoreNetCallback(callBack, ExamAnswerPaperHistoryData.class));
    }

    public static void examGetUserFormInfo(String webinarId, String formId, CallBack<ExamUserFormData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("form_id", formId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_GET_USER_FORM_INFO), new CoreNetCallback(callBack, ExamUserFormData.class));
    }

    public static void examInitiativeSubmitPaper(String webinarId, String paperId, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_INITIATIVE_SUBMIT_PAPER), new CoreNetCallback(callBack));
    }

    public static void examPersonScoreInfo(String webinarId, String paperId, CallBack<ExamScoreInfoData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_PERSON_SCORE_INFO), new CoreNetCallback(callBack, ExamScoreInfoData.class));
    }

    public static void examSaveUserForm(String webinarId, String paperId, String userId, String extra, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        map.put("user_id", userId);
        map.put("extra", extra);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_SAVE_USER_FORM), new CoreNetCallback(callBack));
    }

    public static void examSendVerifyCode(String webinarId, String extra, String paperId, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("extra", extra);
        map.put("paper_id", paperId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_SEND_VERIFY_CODE), new CoreNetCallback(callBack));
    }

    public static void examUserFormCheck(String sourceId, String webinarId, String paperId, String userId, CallBack<ExamUserFormCheckData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("source_id", sourceId);
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        map.put("user_id", userId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_USER_FORM_CHECK), new CoreNetCallback(callBack, ExamUserFormCheckData.class));
    }

    public static void examVerifyCode(String webinarId, String extra, String verifyCode, String paperId, String userId, CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("extra", extra);
        map.put("verify_code", verifyCode);
        map.put("paper_id", paperId);
        map.put("user_id", userId);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_VERIFY_CODE), new CoreNetCallback(callBack));
    }

    public static void examGetSimpleRankList(String webinarId, String paperId, String userId, String size, CallBack<ExamRankListData> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("webinar_id", webinarId);
        map.put("paper_id", paperId);
        map.put("user_id", userId);
        map.put("size", size);
        VHNetApi.getNetApi().doPost(getBaseRequest(getSignParam(map), CoreApiConstant.API_INTERACTS_EXAM_GET_SIMPLE_RANK_LIST), new CoreNetCallback(callBack, ExamRankListData.class));
    }
}
