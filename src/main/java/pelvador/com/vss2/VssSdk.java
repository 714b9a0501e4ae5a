package pelvador.com.vss2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.logmanager.VLog;

import pelvador.com.vss2.api.VssApiConstant;
import pelvador.com.vss2.data.UserInfoData;

/**
 * VSS SDK 入口
 */
public class VssSdk {
    private static final String TAG = "VssSdk";
    public Context mContext;
    private String nickName;
    private String userId;
    private String client_version;
    private String avatar;
    private String appId;

    private static volatile VssSdk instance;

    /**
     * Double-checked locking relies on the field being volatile, so other threads never see a
     * partly constructed instance.
     */
    public static VssSdk getInstance() {
        if (instance == null) {
            synchronized (VssSdk.class) {
                if (instance == null) {
                    instance = new VssSdk();
                }
            }
        }
        return instance;
    }

    public VssSdk() {
        // The default identity is built from the device brand until setUserId, setUserInfo or
        // updateUserInfo replaces it.
        userId = Build.BRAND + "id";
        nickName = Build.BRAND + "手机用户";
        client_version = "client_version_android";
        avatar = "";
        appId = "YOUR_APP_ID";
    }

    /**
     * Resets only the id and nickname. The avatar, appId and client version keep their current
     * values.
     */
    public void clearData() {
        userId = Build.BRAND + "id";
        nickName = Build.BRAND + "手机用户";
    }

    /**
     * 需要在初始化之前进行应用签名配置
     *
     * @param packageName 包名
     * @param sha         签名
     */
    public static void setPackageCheck(String packageName, String sha) {
        PelvadorSDK.getInstance().setPackageCheck(packageName, sha);
    }

    public String getAppId() {
        return appId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClient_version() {
        return client_version;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * 初始化sdk参数，在使用获取其他方法前需要调用
     *
     * @param context     上下文对象
     * @param accessToken 用户登录后获取的access_token
     */
    public void init(Context context, String accessToken) {
        // Passing a null appId keeps the current appId, which starts as the default set in the
        // constructor.
        init(context, null, accessToken);
    }

    /**
     * 初始化sdk参数，在使用获取其他方法前需要调用
     *
     * @param context     上下文对象
     * @param appId       用于vss 使用的应用id,不填则使用默认app_id
     * @param accessToken 用户登录后获取的access_token
     */
    public void init(Context context, String appId, String accessToken) {
        init(context, appId, accessToken, null, null);
    }

    /**
     * 初始化sdk参数，在使用获取其他方法前需要调用
     *
     * @param context       上下文对象
     * @param appId         用于vss 使用的应用id,不填则使用默认app_id
     * @param accessToken   用户登录后获取的access_token
     * @param apiHost       sdk请求的接口地址,不填则使用默认地址
     * @param businessToken sdk对接使用的token
     */
    public void init(Context context, String appId, String accessToken, String apiHost, String businessToken) {
        // An empty or null appId leaves the previous value in place, so an appId set earlier
        // persists across later init calls.
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
        if (!TextUtils.isEmpty(apiHost)) {
            // apiHost is given without a scheme and is prefixed with https. These are static
            // fields, so the change affects every request built from them, and it is applied even
            // when the enable check below skips initialisation.
            VssApiConstant.API_HOST = "https://" + apiHost;
            VssApiConstant.API_AREA = "/cmpt/";
        }
        //防止多次加载
        if (!PelvadorSDK.getInstance().isEnable()) {
            mContext = context;
            //设置应用包名及签名校验
            VssSdk.setPackageCheck("com.vhallsaas.sdk", "YOUR_PACKAGE_SIGNATURE");
            // The package check is registered before PelvadorSDK.init, as the setPackageCheck
            // contract requires.
            PelvadorSDK.getInstance().init(context, this.appId, accessToken, businessToken);
        } else {
            VLog.e(TAG, "vss init error");
        }

    }

    /**
     * 设置客户端版本
     */
    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    /**
     * 自定义用户设置使用-设置用户id
     *
     * @param user 用户id
     */
    public void setUserId(String user) {
        this.userId = user;
        // Updates both the local copy and PelvadorSDK so the getters stay in step with the SDK.
        PelvadorSDK.getInstance().setUserId(user);
    }

    /**
     * 自定义用户设置使用-使用UserInfoData设置用户信息
     *
     * @param uuerInfoData 用户信息
     */
    public void setUserInfo(UserInfoData uuerInfoData) {
        // Fields are copied from uuerInfoData before it is handed on. The SDK receives only its
        // toString form, so that format must be what PelvadorSDK expects.
        this.userId = uuerInfoData.getThird_party_user_id();
        this.nickName = uuerInfoData.getNick_name();
        this.avatar = uuerInfoData.getAvatar();

        PelvadorSDK.getInstance().setUserInfo(uuerInfoData.toString());
    }

    /**
     * 自定义用户设置使用-使用UserInfoData更新用户信息
     *
     * @param uuerInfoData 用户信息
     */
    public void updateUserInfo(UserInfoData uuerInfoData) {
        // Same local caching as setUserInfo, but this goes to PelvadorSDK.updateUserInfo instead of
        // setUserInfo.
        this.userId = uuerInfoData.getThird_party_user_id();
        this.nickName = uuerInfoData.getNick_name();
        this.avatar = uuerInfoData.getAvatar();

        PelvadorSDK.getInstance().updateUserInfo(uuerInfoData.toString());
    }
}
