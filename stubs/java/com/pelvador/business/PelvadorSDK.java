package com.pelvador.business;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.core.IVHSDKListener;
import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.framework.connect.IVHService;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.TokenManger;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.LotteryWinningDetailData;
import com.pelvador.vhss.data.LotteryWinningUserInfoData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's entry point (vendor code, not in the tree), one class for the
 * business API (static calls) and the framework API (getInstance()). Requests go through the SDK's
 * own network classes in the tree to CoreApiConstant.API_HOST; services join the channel
 * connection of PelvadorConnectService. The vendor's servers are not reachable here.
 */
public class PelvadorSDK {
    public static final String BU = "0";
    public static String APP_KEY = "";
    public static Context mContext;
    public static User user = new User();

    private static final List<IVHSDKListener> listeners = new ArrayList<>();
    private static boolean logEnable;
    private static String imei;
    private static final PelvadorSDK INSTANCE = new PelvadorSDK();

    public String mUserId = "";
    public String mDocHost = "";
    public String mLogHost = "";
    public String documentExt = "doc,docx,xls,xlsx,ppt,pptx,pdf,jpg,jpeg,png,bmp";
    public int documentMaxSize = 200 * 1024 * 1024;
    private String appId = "";
    private String accessToken = "";
    private String userInfo = "";
    private boolean enable;
    private final PelvadorConnectService connectService = new PelvadorConnectService();

    public static class User {
        public String user_id = "";
        public String nick_name = "";
    }

    public static PelvadorSDK getInstance() {
        return INSTANCE;
    }

    /** Business init: keeps the context and keys; an expired token is reported to the listeners as 20024. */
    public static void init(Context context, String appKey, String secretKey) {
        mContext = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
        APP_KEY = appKey == null ? "" : appKey;
        CoreApiConstant.SECRET_KEY = secretKey == null ? "" : secretKey;
        TokenManger.onCreate(mContext);
        TokenManger.setListener(new TokenManger.LoginListener() {
            @Override
            public void onTokenExpire() {
                notifyListeners(20024, "token", "token expired", null);
            }
        });
        INSTANCE.init(context, appKey, "", "");
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static boolean isLogEnable() {
        return logEnable;
    }

    public static void addVHListener(IVHSDKListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    static void notifyListeners(int code, String tag, String message, Object extras) {
        List<IVHSDKListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (IVHSDKListener listener : copy) {
            listener.onEvent(code, tag, message, extras);
        }
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(user.user_id);
    }

    public static String getUserId() {
        return user.user_id;
    }

    public static String getUserNickname() {
        return user.nick_name;
    }

    /** A device id made once per process; no hardware id is read. */
    public static synchronized String getmIMEI() {
        if (imei == null) {
            imei = UUID.randomUUID().toString();
        }
        return imei;
    }

    private static IActionNetApi action() {
        return PelvadorNetApiFactory.createActionApi();
    }

    public static void getGiftList(String roomId, RequestDataCallbackV2 callback) {
        InteractToolsNetworkRequest.getGiftList(roomId, new VhssSimpleCallBack(callback));
    }

    public static void sendGift(String roomId, String giftNum, String giftId, String userId, String nickname, RequestCallback callback) {
        InteractToolsNetworkRequest.sendGift(roomId, giftId, "", "", "", new VhssSimpleCallBack(callback));
    }

    public static void getRoomLike(String roomId, RequestDataCallbackV2<Integer> callback) {
        action().getRoomLike(roomId, callback);
    }

    public static void userLike(String roomId, String number, RequestCallback callback) {
        action().userLike(roomId, number, callback);
    }

    public static void getNoticeList(String roomId, int pageNum, int pageSize, RequestDataCallbackV2 callback) {
        ActivityNetworkRequest.getNoticeList(roomId, pageNum, pageSize, new VhssSimpleCallBack(callback));
    }

    public static void getHistorySurveyList(String switchId, String roomId, String webinarId, RequestDataCallback callback) {
        action().getHistorySurvey(switchId, roomId, webinarId, callback);
    }

    public static void getHistoryLotteryList(String id, RequestDataCallback callback) {
        action().getHistoryLotteryList(id, callback);
    }

    public static void getLotteryWinner(String webinarId, String lotteryId, RequestDataCallback callback) {
        action().getLotteryWinner(webinarId, lotteryId, callback);
    }

    public static void joinCodeLottery(String roomId, String lotteryId, String code, RequestCallback callback) {
        action().joinCodeLottery(roomId, lotteryId, code, callback);
    }

    public static void submitLotteryInfo(String webinarId, List<LotteryPrizeListInfo> prizeInfos, RequestCallback callback) {
        action().submitLotteryInfo(webinarId, prizeInfos, callback);
    }

    public static void submitLotteryInfo(String webinarId, String lotteryId, String address, String phone, String email, RequestCallback callback) {
        action().submitLotteryInfo(webinarId, lotteryId, address, phone, email, callback);
    }

    public static void lotteryCheck(RequestDataCallback callback) {
        action().lotteryCheck(callback);
    }

    public static void lotteryWinningDetail(String webinarId, String lotteryId, RequestDataCallbackV2<LotteryWinningDetailData> callback) {
        action().lotteryWinningDetail(webinarId, lotteryId, callback);
    }

    public static void lotteryWinningUserInfo(String lotteryId, RequestDataCallbackV2<LotteryWinningUserInfoData> callback) {
        action().lotteryWinningUserInfo(lotteryId, callback);
    }

    public static void getPrizeInfo(String lotteryId, RequestDataCallback callback) {
        action().getPrizeInfo(lotteryId, callback);
    }

    public static void getPrizeInfo(String lotteryId, String webinarId, RequestDataCallback callback) {
        action().getPrizeInfo(webinarId, lotteryId, callback);
    }

    public static void performSignIn(String roomId, String signCode, RequestCallback callback) {
        action().performSignIn(roomId, signCode, callback);
    }

    /** The live room of a webinar for its live token, read into a WebinarInfo of the new H5 flow. */
    public static void initBroadcast(final String webinarId, String name, String liveToken, String email, String pass,
                                     final WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        ActivityNetworkRequest.getLiveInfo(webinarId, liveToken, name, email, new CallBack<WebinarInfoData>() {
            @Override
            public void onSuccess(WebinarInfoData data) {
                if (callback != null) {
                    callback.onWebinarInfoLoaded("", WebinarInfoRemote.toWebinarInfo(webinarId, data));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                PelvadorCallback.ErrorCallback(callback, errorCode, errorMsg);
            }
        });
    }

    // ---- framework API ----

    public void init(Context context, String appId, String accessToken, String businessToken) {
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
        this.appId = appId == null ? "" : appId;
        this.accessToken = accessToken == null ? "" : accessToken;
        enable = true;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setPackageCheck(String packageName, String signature) {
    }

    public String getAPP_ID() {
        return appId;
    }

    public void setUserId(String userId) {
        mUserId = userId == null ? "" : userId;
        user.user_id = mUserId;
    }

    public String getmUserId() {
        return mUserId;
    }

    /** Keeps the user info (a JSON text) and takes the user id and nickname from it. */
    public void setUserInfo(String info) {
        userInfo = info == null ? "" : info;
        try {
            JSONObject json = new JSONObject(userInfo);
            setUserId(json.optString("third_party_user_id", mUserId));
            user.nick_name = json.optString("nick_name", user.nick_name);
        } catch (Exception ignored) {
        }
    }

    public void updateUserInfo(String info) {
        setUserInfo(info);
    }

    public String getmUserInfo() {
        return userInfo;
    }

    public boolean join(IVHService service) {
        return connectService.join(service);
    }

    public boolean leave(IVHService service) {
        return connectService.leave(service);
    }

    /** The channel connection that joined services receive their messages through. */
    public PelvadorConnectService getConnectService() {
        return connectService;
    }
}
