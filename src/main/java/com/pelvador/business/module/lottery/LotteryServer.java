/*
 * Validates lottery request arguments and forwards them to PelvadorSDK, reporting argument
 * failures through PelvadorCallback.ErrorCallback before any request is made. All request methods
 * are static and read none of the instance fields, so they work without building a LotteryServer.
 * Building one through Builder only matters for signalling: build demands a WebinarInfo and a
 * Context, and the private constructor registers any LotteryMessageCallBack with the
 * NewH5ImManager singleton under KEY_MESSAGE_LOTTERY, then reports a fixed log code. Validation
 * differs per method: some trim and reject whitespace-only strings, some only reject null or
 * empty, and some pass arguments through unchecked.
 */
package com.pelvador.business.module.lottery;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.ErrorCode;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;

import java.util.List;

/**
 * 抽奖相关 数据处理
 */
public class LotteryServer {

    /**
     * Filled only by the constructor from the Builder; the static request methods never read these
     * fields.
     */
    private Context context;
    private WebinarInfo webinarInfo;
    private LotteryMessageCallBack lotteryMessageCallBack;

    private void LotteryServer(){
        initNetRequestInfo();
    }

    private static void initNetRequestInfo() {

    }

    /**
     * 获取开奖历史记录
     */
    public static void getHistoryLotteryList(String id, RequestDataCallback requestDataCallback) {
        // Only the login state is checked here; the id is forwarded without any empty or null
        // check.
        if (!PelvadorSDK.isLogin()) {
            PelvadorCallback.ErrorCallback(requestDataCallback, 20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        PelvadorSDK.getHistoryLotteryList(id, requestDataCallback);
    }

    /**
     * l获取抽奖中奖信息
     */
    public static void getLotteryWinner(String webinar_id, String lottery_id, RequestDataCallback requestDataCallback) {
        // Null or empty ids are rejected with code 20003, but whitespace-only ids are not, since
        // nothing is trimmed; for example " " passes and is sent as is.
        if (TextUtils.isEmpty(webinar_id) || TextUtils.isEmpty(lottery_id)) {
            PelvadorCallback.ErrorCallback(requestDataCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getLotteryWinner(webinar_id, lottery_id, requestDataCallback);
    }

    /**
     * 参加码类型，用户发送验证码 抽奖
     */
    public static void joinCodeLottery(String roomId, String lotteryId, String code, RequestCallback requestCallback) {
        // Emptiness is tested before trim so a null string never reaches trim(); the trimmed tests
        // then reject whitespace-only values, e.g. code "  " fails with 20003.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(lotteryId) || TextUtils.isEmpty(roomId)
                || TextUtils.isEmpty(code.trim()) || TextUtils.isEmpty(lotteryId.trim()) || TextUtils.isEmpty(roomId.trim())) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // The SDK receives trimmed values, so code " 12 " is sent as "12".
        PelvadorSDK.joinCodeLottery(roomId.trim(), lotteryId.trim(), code.trim(), requestCallback);
    }

    /**
     * 报名抽奖，用户提交信息
     */
    public static void submitLotteryInfo(String webinar_id, List<LotteryPrizeListInfo> prizeInfos, RequestCallback requestCallback) {
        // The webinar id must be non-blank after trimming and the prize list must hold at least
        // one entry; the list itself is forwarded without inspecting its elements.
        if (TextUtils.isEmpty(webinar_id) || TextUtils.isEmpty(webinar_id.trim()) || prizeInfos == null || prizeInfos.isEmpty()) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.submitLotteryInfo(webinar_id.trim(), prizeInfos, requestCallback);
    }

    /**
     * No parameter checks; arguments go straight to PelvadorSDK.
     */
    public static void lotteryCheck(RequestDataCallback requestDataCallback){
        PelvadorSDK.lotteryCheck(requestDataCallback);
    }

    /**
     * 抽奖中奖 详情
     */
    public static void lotteryWinningDetail(String webinar_id, String lottery_id, RequestDataCallbackV2<LotteryWinningDetailData> requestDataCallback){
        // No argument checks here: both ids and the callback are forwarded exactly as given.
        PelvadorSDK.lotteryWinningDetail(webinar_id,lottery_id,requestDataCallback);
    }

    /**
     * 中奖用户信息 详情
     */
    public static void lotteryWinningUserInfo(String lottery_id, RequestDataCallbackV2<LotteryWinningUserInfoData> requestDataCallback){
        // Forwards the lottery id unchecked, like lotteryWinningDetail.
        PelvadorSDK.lotteryWinningUserInfo(lottery_id,requestDataCallback);
    }

    /**
     * 提交中奖信息
     * @param webinar_id
     * @param lottery_id
     * @param address
     * @param phone
     * @param email
     * @param requestCallback
     */
    public static void submitLotteryInfo(String webinar_id,String lottery_id,String address,String phone,String email, RequestCallback requestCallback){
        // Only webinar_id, lottery_id and address are required; each must be non-empty both before
        // and after trimming, and failure reports 20003 without a request.
        if (TextUtils.isEmpty(webinar_id) || TextUtils.isEmpty(lottery_id) || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(webinar_id.trim()) || TextUtils.isEmpty(lottery_id.trim()) || TextUtils.isEmpty(address.trim())) {
            PelvadorCallback.ErrorCallback(requestCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // Required values are trimmed before sending, so the SDK never receives the surrounding
        // whitespace that passed validation.
        webinar_id = webinar_id.trim();
        lottery_id = lottery_id.trim();
        address = address.trim();
        // Phone and email are optional: null or empty becomes "", anything else is trimmed, so " x
        // " becomes "x" and "   " becomes "".
        phone = TextUtils.isEmpty(phone) ? "" : phone.trim();
        email = TextUtils.isEmpty(email) ? "" : email.trim();
        PelvadorSDK.submitLotteryInfo(webinar_id,lottery_id,address,phone,email,requestCallback);
    }

    /**
     * 获取奖品信息
     */
    @Deprecated
    public static void getPrizeInfo(String lottery_id, RequestDataCallback requestDataCallback) {
        // Only emptiness is checked, without trimming, so a whitespace-only lottery id is still
        // forwarded.
        if (TextUtils.isEmpty(lottery_id)) {
            PelvadorCallback.ErrorCallback(requestDataCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getPrizeInfo(lottery_id, requestDataCallback);
    }

    /**
     * 获取奖品信息 second
     */
    public static void getPrizeInfo(String lottery_id,String webinar_id, RequestDataCallback requestDataCallback) {
        // Only lottery_id is validated; webinar_id is forwarded untrimmed and may be null or
        // empty.
        if (TextUtils.isEmpty(lottery_id)) {
            PelvadorCallback.ErrorCallback(requestDataCallback, 20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        PelvadorSDK.getPrizeInfo(lottery_id, webinar_id, requestDataCallback);
    }

    public static class Builder{
        Context context;
        WebinarInfo webinarInfo;
        LotteryMessageCallBack lotteryMessageCallBack;

        public Builder() {

        }
        /**
         * 创建对象
         * @return
         */
        public LotteryServer build(){
            // Checks run in order: WebinarInfo, then Context, then the version-3 data check, so
            // the first missing piece decides which exception is thrown.
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            // Only WebinarInfo with is_new_version 3 must carry data with a non-null interact;
            // other versions skip this check.
            if (webinarInfo.is_new_version == 3){
                if (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null){
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new LotteryServer(this);
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        public Builder lotteryMessageCallBack(LotteryMessageCallBack lotteryMessageCallBack) {
            this.lotteryMessageCallBack = lotteryMessageCallBack;
            return this;
        }
    }

    /**
     * Reached only from Builder.build after its checks, so webinarInfo and context are non-null
     * here.
     */
    private LotteryServer(Builder builder) {
        this.context = builder.context;
        this.webinarInfo = builder.webinarInfo;
        this.lotteryMessageCallBack = builder.lotteryMessageCallBack;
        // Without a callback nothing is registered, and lottery signalling is not routed to this
        // instance.
        if (lotteryMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap(IMessageCallBack.KEY_MESSAGE_LOTTERY, lotteryMessageCallBack);
        }
        initNetRequestInfo();
        // Reports a fixed code on every construction, after the optional registration.
        LogReportManager.doReport("115044");
    }
}
