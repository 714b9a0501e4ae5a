/*
 * Starts the app's third-party libraries at launch through one lazily created instance. It has two
 * public entry points. init() sets up networking, RxJava error handling, the Umeng and Baidu
 * analytics, the X5 WebView settings, the image loaders, GalleryFinal, FileDownloader and Fresco.
 * initAppSdks() picks a push provider by phone brand, sets the WebView data suffix, starts Sensors
 * analytics with per-event properties, and sets up the database, the live SDK, uni-app and the
 * player cache. The push and analytics code share UserManager state: the "OpenPushMessage" switch
 * (default true) and the "PUSHTOKEN" registration token.
 */
package com.dramerex.main.controller;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import app.gallery.GalleryImageLoader;
import app.gallery.ImageLoaderSession;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.aliyun.player.AliPlayerGlobalSettings;
import com.baidu.mobstat.StatService;
import com.dramerex.arouter.RouteTables;
import com.dramerex.lib_common.utils.DeviceInfo;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.interceptor.common.InterceptorRegistry;
import com.dramerex.lib_coremodel.http.HeaderInterceptor2;
import com.dramerex.lib_coremodel.http.ResponseInterceptor;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.db.DatabaseManager;
import com.dramerex.lib_coremodel.oppopush.OppoPushCallback;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.telberia.TlsImageDownloader;
import com.example.module_unimp.DramerexModule;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.push.HmsMessaging;
import com.liulishuo.filedownloader.FileDownloader;
import com.meizu.cloud.pushsdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;
import com.taobao.weex.WXSDKEngine;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IVHSDKListener;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.plugins.RxJavaPlugins;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.uniapp.common.UniException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用初始化类，作为单例管理应用启动时的各项初始化工作。
 */
public class AppInitializer {
    /**
     * Set only once, by getInstance(); it stays null until the first call.
     */
    private static AppInitializer instance; // 单例实例
    /**
     * Added to PelvadorSDK in initAppSdks for every process that reaches that point. Code 20024 is
     * the only one it acts on, and it only logs an error; every other code is ignored.
     */
    private IVHSDKListener vhListener = (code, tag, message, extras) -> {
        //根据code 处理
        if(20024 == code){
            Log.e("mVHListener", "抱歉token 已过期,请重新登陆");
        }
    };


    /**
     * 初始化RxJava的错误处理。
     */
    private void initRxJavaErrorHandler() {
        // Without a global handler, RxJava passes undeliverable errors to the thread's
        // uncaught-exception handler, which usually ends the app. Here each such error is only
        // logged at info level.
        RxJavaPlugins.setErrorHandler(throwable -> Log.i("onRxJavaErrorHandler", throwable + ""));
    }

    /**
     * 注册神策数据的超级属性
     */
    private void registerSensorsSuperProperties() {
        // Super properties are merged into every later Sensors event. If a put fails, the
        // JSONException skips registration, so no super property is set at all.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_type", "android");
            // The IMEI value comes straight from UserManager and is sent with every event.
            jsonObject.put("IMEI", UserManager.getInstance().getImei());
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否在主进程中运行
     *
     * @param context 上下文
     * @return 是否在主进程中运行
     */
    private static boolean isRunningInMainProcess(Context context) {
        // Matches on both the current pid and the exact, case-sensitive package name.
        // isMainProcess below compares case-insensitively. Only the Xiaomi push path uses this
        // check.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            String mainProcess = context.getPackageName();
            int myPid = android.os.Process.myPid();
            // A secondary process such as "pkg:remote" shares no name with the package, so it
            // fails the match.
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == myPid && mainProcess.equals(process.processName)) {
                    return true;
                }
            }
        }
        // Reached when there is no ActivityManager or no process matches, so Xiaomi registration
        // is skipped.
        return false;
    }

    /**
     * 设置WebView数据目录后缀
     */
    private void setWebViewDataDirectorySuffix(Context context) {
        // From Android 9 (API 28), an app using WebView in more than one process must give each
        // process its own data directory. A suffix must be set before that process creates its
        // first WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            String packageName = context.getPackageName();
            // The main process keeps the default directory. Any other process, for example
            // "pkg:remote", gets "pkg:remote" as its suffix.
            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(packageName) && !packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 创建通知频道
     */
    private void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = new ArrayList<>();
            // Channels exist only from API 26. The second channel is created with IMPORTANCE_HIGH,
            // so its notifications can pop up as heads-up; the first uses the default importance.
            channels.add(new NotificationChannel("yuguozhibohuodong", "直播活动通知", NotificationManager.IMPORTANCE_DEFAULT));
            channels.add(new NotificationChannel("yuguodingyue", "订阅通知", NotificationManager.IMPORTANCE_HIGH));

            // The class-based getSystemService overload is available here because this branch
            // already requires API 26.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannels(channels);
            }
        }
    }

    /**
     * 获取单例实例
     */
    public static AppInitializer getInstance() {
        // Double-checked creation: the outer test avoids locking once the instance exists. The
        // inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前进程名
     */
    private String getCurrentProcessName(Context context) {
        // With a null context, callers get null. isMainProcess then answers false, and the WebView
        // suffix is not set.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Returns the name of the first running entry whose pid matches this process. If none
            // matches, the method falls through to null.
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * 初始化阿里播放器的缓存设置
     */
    private void initAliPlayerCache(Context context) {
        java.io.File cacheDir = context.getExternalCacheDir();
        String description = "" + (cacheDir != null ? cacheDir : context.getCacheDir()).getPath();
        // The player cache is placed under the external cache directory, or under the internal
        // cache directory when external storage is unavailable.
        AliPlayerGlobalSettings.enableLocalCache(true, 20000, description);
    }

    /**
     * 初始化百度统计服务
     */
    private void initStatService(Context context) {
        // Baidu statistics is told that authorisation has not been given. Automatic tracing is
        // switched on and debug output is off.
        StatService.setAuthorizedState(context, false);
        StatService.autoTrace(context);
        StatService.setDebugOn(false);
    }

    /**
     * 初始化Facebook的Fresco库
     */
    private void initFresco(Context context) {
        // Fresco downloads through the OkHttp client that HttpClientManager returns, which init()
        // sets up just before. Downsampling makes large images decode at a reduced size instead of
        // full resolution.
        Fresco.initialize(
                context,
                OkHttpImagePipelineConfigFactory.newBuilder(context, HttpClientManager.getInstance().getClient()).setDownsampleEnabled(true).build()
        );
    }

    /**
     * 初始化画廊库
     */
    private void initGalleryFinal(Context context) {
        ThemeConfig theme = ThemeConfig.ORANGE;
        // The picker is limited to choosing images. Camera, editing, cropping and preview are all
        // off, and only rotation is allowed.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(false)
                .build();
        // GalleryFinal draws thumbnails through GalleryImageLoader and gets its scroll-pause
        // behaviour from ImageLoaderSession. The orange theme is passed as-is.
        cn.finalteam.galleryfinal.GalleryFinal.init(new cn.finalteam.galleryfinal.CoreConfig.Builder(context, new GalleryImageLoader(context), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new ImageLoaderSession(false, true))
                .build());
    }

    /**
     * 设置是否启用华为推送
     */
    private void setHuaweiPushEnabled(boolean openPush, Context context) {
        // Turning HMS push on or off is asynchronous, and the result is only logged. Whatever
        // openPush is, JPush is stopped afterwards, so it does not run alongside HMS on Huawei
        // devices.
        if (openPush) {
            HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.i("HuaWeiPush", "turnOnPush Complete");
                } else {
                    Log.e("HuaWeiPush", "turnOnPush failed: ret=" + task.getException().getMessage());
                }
            });
        } else {
            HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.i("HuaWeiPush", "turnOffPush Complete");
                } else {
                    Log.e("HuaWeiPush", "turnOffPush failed: ret=" + task.getException().getMessage());
                }
            });
        }
        // 关闭极光推送。
        JPushInterface.stopPush(context);
    }

    /**
     * 设置是否启用极光推送
     */
    private void setJPushEnabled(boolean openPush, Context context) {
        // Only the brands not matched in initPush reach this method. When openPush is false,
        // nothing is done here: JPush is neither started nor stopped.
        Log.e("极光推送","-------");
        // 执行初始化操作，开启推送服务
        if (openPush) {
            // 初始化极光推送
            JPushInterface.init(context);
            // 关闭唤醒
            JCoreInterface.setWakeEnable(context,false);
            // Wake-up is turned off through both the JCore and the collection-authorisation APIs.
            JCollectionAuth.enableAutoWakeup(context, false);
            //获取注册ID
            String registrationID = JPushInterface.getRegistrationID(context);
            // The registration ID can be empty right after init. An empty ID is not stored, so
            // PUSHTOKEN keeps any earlier value and the Sensors profile is not updated.
            if(!TextUtils.isEmpty(registrationID)) {
                // The same PUSHTOKEN key and Sensors profile field are written by the vivo token
                // callback. Whichever provider is active supplies the stored token.
                UserManager.getInstance().putString("PUSHTOKEN", registrationID);
                SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", registrationID);
            }
            Log.e("极光推送","registrationID-------"+registrationID);
        }
    }

    /**
     * 初始化魅族推送
     */
    private void initMeizuPush(Context context) {
        //初始化魅族push
        PushManager.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        // 关闭极光推送
        JPushInterface.stopPush(context);
    }

    /**
     * 设置是否启用小米推送
     */
    private void setXiaomiPushEnabled(boolean openPush, Context context) {
        // 仅在主进程中注册小米Push服务
        if (isRunningInMainProcess(context)) {
            // The Xiaomi SDK is registered or unregistered only in the main process. JPush is also
            // stopped only there; in other processes this method does nothing.
            if (openPush) {
                MiPushClient.registerPush(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            } else {
                MiPushClient.unregisterPush(context);
            }
            // 关闭极光推送
            JPushInterface.stopPush(context);
        }
    }

    /**
     * 设置OPPO推送
     */
    private void setOppoPushEnabled(boolean openPush, Context context) {
        // 初始化OPPO Push
        if (openPush) {
            // Any exception from HeytapPushManager init or register is logged and swallowed. JPush
            // is still stopped afterwards, even if OPPO registration failed.
            try {
                // 初始化Push
                HeytapPushManager.init(context, true);
                // 注册Push
                HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET",new OppoPushCallback());
            }catch (Exception e){
                e.printStackTrace();
                Log.e("OPPO推送","注册Exception-------");
            }
        } else {
            // Turning OPPO push off unregisters without calling init first in this method.
            HeytapPushManager.unRegister();
        }
        // 关闭极光推送
        JPushInterface.stopPush(context);
    }

    /**
     * 初始化推送服务
     */
    private void initPush(Context context) {
        // Channels are created before any provider starts, so incoming notifications always find
        // their channel on API 26 and later.
        createNotificationChannels(context);
        // 获取用户设置的推送开关状态
        boolean openXiaomiPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);

        // 根据设备类型初始化推送
        if (DeviceInfo.getPhoneBrand().equals(DeviceInfo.XIAOMI)) {
            // Brands are tested in this order: Xiaomi, OPPO, Huawei, vivo, Meizu. The first match
            // picks that vendor's SDK, and any other brand falls back to JPush. The single
            // "OpenPushMessage" switch (default true) drives every branch except Meizu.
            Log.e("小米推送","-------");
            setXiaomiPushEnabled(openXiaomiPush, context);
        }else if (DeviceInfo.getPhoneBrand().equals(DeviceInfo.OPPO)) {
            Log.e("OPPO推送","-------");
            setOppoPushEnabled(openXiaomiPush, context);
        }else if (DeviceInfo.getPhoneBrand().equals(DeviceInfo.HUAWEI)) {
            Log.e("华为推送","-------");
            setHuaweiPushEnabled(openXiaomiPush, context);

        }else if (DeviceInfo.getPhoneBrand().equals(DeviceInfo.VIVO)) {
            Log.e("VIVO推送","-------");
            // setVivoPushEnabled acts only when the vivo client reports support. On a vivo phone
            // without support, neither vivo push nor JPush is touched.
            setVivoPushEnabled(openXiaomiPush, context);
        }else if (DeviceInfo.getPhoneBrand().equals(DeviceInfo.MEIZU)) {
            Log.e("魅族推送","-------");
            // Meizu registration does not take the user's push switch into account, and JPush is
            // stopped afterwards.
            initMeizuPush(context);
        } else {
            // 其他设备使用极光推送
            setJPushEnabled(openXiaomiPush, context);
        }
    }

    /**
     * 初始化数据分析
     */
    private void initSensorsData(Context context) {
        // 构造 configOptions 对象
        SAConfigOptions configOptions = new SAConfigOptions(UrlConfig.trackingUrl);

        // 设置自动采集的事件类型，并开启日志
        configOptions.setAutoTrackEventType(11).enableLog(true);
        // 关闭 Android ID 的采集
        SensorsDataUtils.enableAndroidId(false);
        // 禁用获取OAID
        SensorsDataUtils.enableOAID(false);

        // 开启 JavaScript 桥接
        configOptions.enableJavaScriptBridge(true);
        // 初始化神策数据分析
        SensorsDataAPI.startWithConfigOptions(context, configOptions);

        // 配置神策精准化营销
        SFConfigOptions sfConfigOptions = new SFConfigOptions(UrlConfig.sensorsDataUrl)
                .enablePopup(false)
                .setPopupListener(new PopupListener() {
                    // Closing a popup needs no handling.
                    @Override
                    public void onPopupClose(String id) {}

                    @Override
                    public void onPopupClick(String id, SensorsFocusActionModel actionModel) {
                        // Dispatches on the popup's action. OPEN_LINK navigates and COPY only logs
                        // its text; every other action is ignored.
                        switch (actionModel) {
                            case OPEN_LINK: {
                                // For OPEN_LINK, the action's value is the link URL. It is passed
                                // as "linkUrl" to the "/app/arouter/filter" route, so ARouter must
                                // already be initialised when a popup is clicked.
                                String url = actionModel.getValue();
                                Log.d("PopupClick", "url = " + url);
                                // 跳转到链接对应的页面
                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                                        .withString("linkUrl", url)
                                        .navigation(context);
                                break;
                            }
                            case COPY: {
                                // The text is only logged here; nothing is placed on the
                                // clipboard.
                                String copyText = actionModel.getValue();
                                Log.d("PopupClick", "copyText = " + copyText);
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPopupLoadFailed(String id, int failedCode, String errMsg) {
                        // Load failures are logged with their message; the popup id and failure
                        // code are not logged.
                        Log.e("SensorsFocusAPI", "onPopupLoadFailed----" + errMsg);
                    }

                    @Override
                    public void onPopupLoadSuccess(String id) {
                        // Logged at error level even though this is the success callback.
                        Log.e("SensorsFocusAPI", "PopupLoadSuccess----" + id);
                    }
                });
        // 启动神策精准化营销功能
        SensorsFocusAPI.startWithConfigOptions(context, sfConfigOptions);

        // 注册神策app的超级属性
        registerSensorsSuperProperties();
        // 设置事件回调，补充业务属性
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                // Runs for every tracked event. It reads utm and sourceInfo from UserManager each
                // time, so changes to them show up on later events without re-registering.
                try {
                    // 设置统一的utm字段
                    String utm = UserManager.getInstance().getUtm();
                    // Only the first letter of each segment picks the property, so the segments
                    // may come in any order.
                    String sourceInfo = UserManager.getInstance().getSourceInfo(); //格式：r(页面来源Id)_t(页面来源类型)_i(来源ID)_d(设备)_n(小程序名称)
                    if (!TextUtils.isEmpty(utm)) {
                        eventProperties.put("utm", utm);
                    }
                    if (!TextUtils.isEmpty(sourceInfo)) {
                        // Example: "r12_t3_i45_d2_nxyz" gives origin_resource "12", resource_type
                        // "t3", resource_id "45", traffic_device "d2" and traffic_mp_name "nxyz".
                        // A segment with an unknown first letter is skipped, and an empty segment
                        // matches none of the letters.
                        String[] infos = sourceInfo.split("_");
                        for (String info : infos) {
                            if (info.startsWith("r")) {
                                // replaceFirst removes only the first "r", so "r12r" becomes
                                // "12r".
                                eventProperties.put("origin_resource", info.replaceFirst("r","")); //页面来源Id
                            } else if (info.startsWith("t")) {
                                // The type, device and mini-program segments keep their letter
                                // prefix, unlike the r and i segments.
                                eventProperties.put("resource_type",info);                      //页面来源类型
                            } else if (info.startsWith("i")) {
                                // replace removes every "i" in the segment, not just the prefix:
                                // "i4i5" becomes "45".
                                eventProperties.put("resource_id",info.replace("i",""));
                            } else if (info.startsWith("d")) {
                                eventProperties.put("traffic_device",info);                     //流量来源设备
                            } else if (info.startsWith("n")) {
                                eventProperties.put("traffic_mp_name",info);                    //流量来源小程序名称
                            }
                        }
                    }
                    //AppStart 事件主动添加推送状态
                    if (!TextUtils.isEmpty(eventName) && "$AppStart".equals(eventName)) {
                        // app_push_status is 1 only when the user switch (default true) and the
                        // system notification permission are both on. For example, switch on with
                        // notifications blocked gives 0.
                        boolean openWorldPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                        boolean enabled = PushNotificationHelper.isNotificationEnabled(context);
                        eventProperties.put("app_push_status", openWorldPush && enabled ? 1 : 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns true for every event, including when a put fails part-way. Properties
                // added before the failure stay on the event.
                return true;
            }
        });
    }

    /**
     * 注册Vivo推送Token
     */
    private void registerVivoToken(Context context){
        // The turn-on result is only logged. Token registration below is started right away and
        // does not wait for this callback.
        VUpsManager.getInstance().turnOnPush(context, new UPSTurnCallback() {
            // 返回code的值为0表示开启成功
            @Override
            public void onResult(CodeResult result) {
                if (result.getReturnCode() == 0) {
                    Log.d("vivo推送", "初始化成功");
                } else {
                    Log.d("vivo推送", "初始化失败");
                }
            }
        });
        // 申请push token数据。
        VUpsManager.getInstance().registerToken(
                context,
                "YOUR_VIVO_APP_ID",
                "YOUR_VIVO_APP_KEY",
                "YOUR_VIVO_APP_SECRET",
                new UPSRegisterCallback() {
                    // code==0为注册成功
                    @Override
                    public void onResult(TokenResult result) {
                        // A return code of 0 means success. A non-empty token is stored under
                        // PUSHTOKEN and in the Sensors profile with the same keys the JPush path
                        // uses; an empty token is only logged.
                        if (result.getReturnCode() == 0) {
                            String regId = result.getToken();
                            if (!TextUtils.isEmpty(regId)) {
                                UserManager.getInstance().putString("PUSHTOKEN", regId);
                                SensorsDataAPI.sharedInstance().profilePushId("push_notificaiton_token", regId);
                            }
                            Log.e("vivo推送", "注册成功 regID = " + regId);
                        } else {
                            Log.e("vivo推送", "注册失败");
                        }
                    }
                }
        );
    }

    /**
     * 设置VIVO推送
     */
    private void setVivoPushEnabled(boolean openPush,Context context) {
        // 仅在支持vivo推送的设备上处理
        if (PushClient.getInstance(context).isSupport()) {
            // Enabling goes through PushClient (initialize, then turnOnPush) and also through
            // VUpsManager in registerVivoToken. Both registration paths run each time push is
            // turned on.
            if(openPush) {
                //vivo push初始化。
                try {
                    // A VivoPushException is printed and swallowed, and turnOnPush is still
                    // attempted.
                    PushClient.getInstance(context).initialize();
                } catch (VivoPushException e) {
                    e.printStackTrace();
                }
                // 开启vivo的push。关闭时调用turnOffPush接口
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int i) {
                        // State 0 is success. The regId is logged here but not stored; storing
                        // happens in the VUpsManager token callback.
                        if (i == 0) {
                            Log.e("vivo推送", "success----" + "regId=" + PushClient.getInstance(context).getRegId());
                        }
                    }
                });
                registerVivoToken(context);
            } else {
                //关闭vivo的push。
                PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int i) {
                        // Any non-zero state is logged as a failure, with its value.
                        if (i != 0) {
                            Log.e("vivo推送", "关闭push异常----" + i);
                        } else {
                            Log.e("vivo推送", "关闭push成功----");
                        }
                    }
                });
            }
            // 关闭极光推送
            JPushInterface.stopPush(context);
        }
    }

    /**
     * 初始化图片加载器
     */
    private void initImageLoader(Context context) {
        // Download threads run at priority 3 and tasks are handled first-in, first-out. Only one
        // size of each image is kept in memory, and the memory cache is capped at 2097152 bytes.
        // Disk files are named by hash code, and TlsImageDownloader fetches the images.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory().memoryCacheSize(2097152)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator()).imageDownloader(new TlsImageDownloader(context)).build();
        // Sets up the global ImageLoader singleton with this configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化友盟统计
     */
    private void initUmeng(Context context) {
        // Umeng is pre-initialised with the app key and an empty channel, then initialised with an
        // empty push secret.
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", "");
        UMConfigure.init(context, 1, "");
        // With LEGACY_MANUAL, Umeng does not collect page paths automatically; pages must be
        // reported by hand.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // Umeng does not install its own uncaught-exception handler, so crashes go to whatever
        // handler is already in place.
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * 初始化腾讯X5内核
     */
    private void initQbSdk() {
        // These X5 settings are handed to QbSdk before any other X5 call in this method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Lets the X5 kernel download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);

        // Applies only to exactly API 28. Android 9 vivo devices are forced onto the system
        // WebView, while other vivo versions and other brands may still use X5.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            if(DeviceInfo.getPhoneBrand().equals(DeviceInfo.VIVO)){
                // Android 9 的vivo设备使用系统WebView
                QbSdk.forceSysWebView();
            }
        }
    }

    /**
     * 初始化 ARouter。
     *
     * @param application 应用程序实例
     */
    public void initArouter(Application application) {
        // Routes are registered before ARouter.init. Navigation such as the popup OPEN_LINK route
        // in initSensorsData only works after this method has run.
        RouteTables.register(application);
        com.alibaba.android.arouter.launcher.ARouter.init(application);
    }


    /**
     * 初始化方法，配置各种库和服务。
     *
     * @param context 上下文对象
     */
    public void init(Context context) {
        // 初始化富文本显示
        com.zzhoujay.richtext.RichText.initCacheDir(context);
        // 注册网络拦截器
        InterceptorRegistry.register(new ResponseInterceptor(), new HeaderInterceptor2());

        // 初始化HTTP客户端
        HttpClientManager.init(new ResponseInterceptor());
        // 初始化公共工具
        AppUtils.init();
        // 初始化RxJava错误处理器
        initRxJavaErrorHandler();

        // 初始化Umeng统计库，使用指定的应用密钥
        initUmeng(context);

        // 初始化小程序启动器
        WxMiniProgramLauncher.init(context);
        // 初始化腾讯X5内核
        initQbSdk();
        // 初始化图片加载器
        initImageLoader(context);
        // 初始化图库选择器
        initGalleryFinal(context);
        // 初始化文件下载器
        FileDownloader.setup(context);
        // 初始化Fresco，用于图片加载和显示
        initFresco(context);
        // 初始化百度统计服务。
        initStatService(context);
    }

    /**
     * 初始化应用程序所需的多个SDK和库。
     *
     * @param context 上下文环境，用于初始化SDK和库。
     */
    public void initAppSdks(Context context) {
        // 消息推送配置
        initPush(context);

        // 根据Android版本和进程名设置WebView数据目录后缀
        setWebViewDataDirectorySuffix(context);

        // 神策数据分析功能初始化
        initSensorsData(context);

        // 数据库初始化
        DatabaseManager.getInstance().init(context);


        // 直播SDK配置
        if (isMainProcess(context)) {
            // PelvadorSDK is initialised only in the main process, but the listener below is added in
            // every process that reaches this point.
            if (isMainProcess(context)) {
                // 关闭直播SDK的Log打印
                PelvadorSDK.setLogEnable(false);
                // 初始化直播SDK
                PelvadorSDK.init(context, "YOUR_PELVADOR_APP_KEY", "YOUR_PELVADOR_APP_SECRET_KEY");
            }
        }

        //增加监听
        PelvadorSDK.addVHListener(vhListener);

        // 初始化uniapp 模块
        initUniMp(context);

        // 初始化视频播放缓存
        initAliPlayerCache(context);
    }

    /**
     * 初始化 UniMp 模块。
     *
     * @param context 应用的上下文，用于初始化模块。
     */
    private void initUniMp(Context context) {
        // The "dramerexApp" module is registered before the uni-app SDK is initialised below. A
        // registration failure is printed, and initialisation still goes ahead.
        try {
            //注册自定义模块
            WXSDKEngine.registerModule("dramerexApp", DramerexModule.class);
        } catch (UniException e) {
            e.printStackTrace();
        }
        // 配置UniMp SDK，包括字体大小、颜色、权重等。
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor("#ff00ff")
                .setMenuDefFontWeight("normal")
                .setEnableBackground(false)
                .setCapsule(false)
                .build();
        // 初始化UniMp SDK。
        DCUniMPSDK.getInstance().initialize(context, config, success -> Log.e("initUniMp", "======" + success));
    }



    /**
     * 判断当前应用是否在主进程中执行
     *
     * @param context 上下文信息，用于获取包名等信息
     * @return 返回true如果当前进程是主进程，否则返回false
     */
    public boolean isMainProcess(Context context) {
        // 获取当前进程名
        String p = getCurrentProcessName(context);
        // 判断当前进程名是否不为null，并且与应用的包名相同
        return p != null && p.equalsIgnoreCase(context.getPackageName());
    }
}
