/*
 * Drives a chain of startup dialogs on the main screen, each step ending by calling
 * popupListener.dismiss with the code of the next step. onMainWindowShown starts the chain with
 * the user-protocol check (then 4), followed by the update check (then 2), the clipboard token
 * check (then 3 or 5), the post-install ad (then 6) or the popup ad (then 1), the push-permission
 * prompt (then 2 or 6) and finally the floating banner. The route taken depends on login state, on
 * newAppVersionUser and on timestamps and flags kept through UserManager. popupShown and
 * statusBarHeight are instance state read by later steps.
 */
package com.dramerex.main.controller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.main.response.HomeBanneBean;
import com.dramerex.data.main.response.InstallResponse;
import com.dramerex.data.main.response.PopupResponBean;
import com.dramerex.app.request.AppRequestManager;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.dramerex.lib_coremodel.dialog.ProtocolDialog;
import com.dramerex.lib_coremodel.dialog.LoginDialog;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.AdvertSelector;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.pelvador.uilibs.R;

import app.dialog.PopupImageDialog;
import app.dialog.AdPopupDialog;
import app.dialog.SuspendedPopupWindow;
import app.dialog.MessageToastDialog;

import okhttp3.Call;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 启动页弹窗控制器
 *
 * <p>负责管理 Main2Activity 显示完成后的一系列弹窗流程，包括协议弹窗、登录弹窗、
 * 推送权限弹窗、升级弹窗、安装广告弹窗、广告弹窗、悬浮横幅弹窗等。
 *
 * <p>各弹窗按固定顺序依次展示，上一个关闭后通过 {@link #popupListener} 触发下一个。
 */
public class StartupPopupController {

    /**
     * Host screen for every dialog, clipboard read and navigation. Several steps act only when it
     * is a Main2Activity that is not finishing or destroyed.
     */
    private final Activity activity;

    /** 口令页面的请求码 */
    public static int clipboardPasswordRequestCode = 20221;

    /** 本次流程中是否已弹出过开启推送提示 */
    private boolean popupShown = false;

    /** 是否为新版本用户（传给口令页面，并决定后续弹窗顺序） */
    private boolean newAppVersionUser = false;

    /** 悬浮广告弹窗 */
    private SuspendedPopupWindow suspendedPopup = null;

    /** 由外部设置的位置信息 */
    private int[] location = new int[2];

    /** 悬浮广告的额外底部偏移量 */
    private int statusBarHeight = 0;

    /**
     * 弹窗状态监听器，各弹窗关闭后回调此处触发下一个弹窗
     */
    HomePopwindowListener popupListener = new HomePopwindowListener() {
        @Override
        public void popwindwNotify(HomePopwindowListener.HomePopwindowEvent event) {

        }

        // Dispatches on the step code. For example, a logged-out user who is not on a new version
        // follows 2 and then 5, so the popup-ad request is sent right away with no clipboard
        // check.
        @Override
        public void dismiss(int popType) {
            if (popType == 1) { //开启推送信息弹窗
                showPushPermissionDialog();
            } else if (popType == 2) { //剪贴板口令检查
                // Only logged-in users get the delayed clipboard check. Others skip straight to
                // the step that check would have chosen.
                if (UserManager.getInstance().isLogin()) {
                    checkClipboardDelayed();
                } else {
                    if (newAppVersionUser) {
                        popupListener.dismiss(3);
                    } else {
                        popupListener.dismiss(5);
                    }
                }
            } else if (popType == 3) { //显示安装后广告
                showInstallAd();
            } else if (popType == 4) { //检查版本信息
                checkAppUpdate();
            } else if (popType == 5) { //显示运营广告
                showPopupAd();
            } else if (popType == 6) {//悬浮广告
                // A fresh window is created on every code 6, even when no banner ends up shown.
                // dismissSuspended acts only on the most recent one.
                suspendedPopup = new SuspendedPopupWindow(activity);
                if(activity instanceof Main2Activity && !activity.isDestroyed()) {
                    HomeBanneBean banner = ((Main2Activity) activity).getBanner();
                    if (banner != null && banner.isCover()) {
                        // The banner's cache key holds the date it was last shown, written by
                        // showSuspendedBanner. Under the EVERYDAY rule a stored date that is not
                        // today (or no date) shows it again. Any other rule shows it only when
                        // nothing was ever stored.
                        String bannerDate = UserManager.getInstance().readString(banner.getCacheKey());
                        String date = DateUtils.getTodayDate();
                        if ("EVERYDAY".equals(banner.getRuleType())) {
                            if (!date.equals(bannerDate)) {
                                showSuspendedBanner(banner);
                            }
                        } else {
                            if (TextUtils.isEmpty(bannerDate)) {
                                showSuspendedBanner(banner);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Only keeps the activity; nothing runs until onMainWindowShown.
     */
    public StartupPopupController(Activity activity) {
        this.activity = activity;
    }


    // ======================== 剪贴板密码 ========================

    /** 延迟 1.5 秒检查剪贴板 */
    private void checkClipboardDelayed() {
        // Posts to the main looper, so the clipboard is read on the UI thread after 1500 ms
        // whichever thread reached step 2.
        new Handler(Looper.getMainLooper()).postDelayed(() -> checkClipboardPassword(), 1500);
    }

    /**
     * 读取剪贴板中可能包含的口令，若匹配则跳转口令页面，否则触发下一个弹窗。
     */
    private void checkClipboardPassword() {
        // Every outcome that is not a token match, including any exception, continues to 3 for
        // new-version users and to 5 for the rest.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            if (cm != null && cm.hasPrimaryClip()) {
                // If the first clip item has no text, toString throws and the catch block
                // continues the chain just as a non-match does.
                String passwordStr = cm.getPrimaryClip().getItemAt(0).getText().toString();
                if (!TextUtils.isEmpty(passwordStr) && TimeUtils.isPassword(passwordStr)) {
                    Log.e("onPrimaryClip", "-------");
                    // On a match the token page is opened for a result with
                    // clipboardPasswordRequestCode, and the chain is not advanced from here.
                    ARouter.getInstance()
                            .build("/app/passworld")
                            .withBoolean("newAppVersionUser", newAppVersionUser)
                            .withString("passwordStr", passwordStr)
                            .navigation(activity, clipboardPasswordRequestCode);
                    // Emptying the clipboard keeps the same token from matching again on a later
                    // check.
                    clearClipboard();
                } else {
                    if (newAppVersionUser) {
                        popupListener.dismiss(3);
                    } else {
                        popupListener.dismiss(5);
                    }
                }
            } else {
                if (newAppVersionUser) {
                    popupListener.dismiss(3);
                } else {
                    popupListener.dismiss(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (newAppVersionUser) {
                popupListener.dismiss(3);
            } else {
                popupListener.dismiss(5);
            }
        }
    }

    // ======================== 版本检查（分离的辅助方法） ========================

    private void handleUpdateResponse(AppUpdateResponse response) {
        // Acts on the upgrade mode. "force" always shows the update dialog after 2 s. "prompt"
        // shows the install or update dialog subject to the time limits below. A missing config,
        // empty mode or unknown mode goes straight to step 2.
        AppUpdateResponse.VersionConfigBean versionConfigBean = response.getVersionConfig();
        if (versionConfigBean != null) {
            if (!TextUtils.isEmpty(versionConfigBean.getUpgradeMode())) {
                if ("force".equals(versionConfigBean.getUpgradeMode())) {
                    delayUpdateDialog(response);
                } else if ("prompt".equals(versionConfigBean.getUpgradeMode())) {
                    // The prompt-mode APK is looked up in the external cache as "cifnewsapp" +
                    // version + ".apk", or in the internal cache when external storage is
                    // unavailable.
                    File cacheDir = activity.getExternalCacheDir();
                    String filename = (cacheDir != null ? cacheDir : activity.getCacheDir()).getPath() + "/cifnewsapp" +
                            versionConfigBean.getVersion() + ".apk";
                    File appFile = new File(filename);
                    if (appFile.exists()) {
                        // If the package is already downloaded, the install prompt repeats at most
                        // once every 3 days; otherwise the chain moves to the clipboard step.
                        long showInstallTime = UserManager.getInstance().getLong("installShowTime", 0L);
                        // A stored time of 0 means the install prompt was never recorded, so it is
                        // shown.
                        if (showInstallTime == 0 || DateUtils.isDaysPassed(showInstallTime, 3)) {
                            // When either dialog is shown, this method does not advance the chain
                            // itself.
                            new Handler().postDelayed(()-> UpdateActivity.showInstallDialog(response), 2000);
                        } else {
                            popupListener.dismiss(2);
                        }
                    } else {
                        // An empty "checkTime" means no previous check was recorded, so the update
                        // dialog is shown at once.
                        if (UserManager.getInstance().getString("checkTime","").isEmpty()){
                            delayUpdateDialog(response);
                        }else {
                            // The stored value must be a decimal millisecond count, or parseLong
                            // throws here.
                            long checkTime = Long.parseLong(UserManager.getInstance().getString("checkTime",""));
                            long nowCheckTime =System.currentTimeMillis();
                            // Integer division gives whole days, e.g. 30 hours elapsed gives 1 and
                            // shows the dialog, while 20 hours gives 0 and moves to step 2.
                            long nowTime = (nowCheckTime - checkTime) / 86400000L;

                            if (nowTime >=1) {
                                delayUpdateDialog(response);
                            }else {
                                popupListener.dismiss(2);
                            }
                        }
                    }
                } else {
                    popupListener.dismiss(2);
                }
            } else {
                popupListener.dismiss(2);
            }
        } else {
            popupListener.dismiss(2);
        }
    }

    /** 发送开启通知提醒的广告曝光统计 */
    private void sendPushReminder() {
        // Builds the exposure event for the notification reminder ad and sends it to the tracker.
        // It is only called when shouldOpenAppSetting approves a settings link.
        SystemAdBean systemAdBean = new SystemAdBean();
        systemAdBean.setBusiness_module("APP首页");
        systemAdBean.setPage_type("首页");
        systemAdBean.set$title("开启通知提醒");
        AnalyticsTracker.getInstance().trackAdPresent(systemAdBean);
    }

    /**
     * 显示安装后广告（new_install 广告位）
     */
    private void showInstallAd() {
        // Fetches the "app_index" ads, then lets AdvertSelector pick contents for the
        // "new_install" slot with the given sizes.
        CoreApi.getInstance().getAdvertSystem("app_index", "", "", new HttpCallBack<AdvertisSystemResponse>() {

            @Override
            public void onResponse(AdvertisSystemResponse response, int id) {
                List<AdvertisSystemResponse.AdvertisData> data = response.getData();
                SystemAdRequest systemAdRequest = new SystemAdRequest("new_install", "",
                        674.0, 1000.0, data);
                List<AdvertisSystemResponse.AdvertisData.ContentsBean> filtered = AdvertSelector.selectContents(systemAdRequest);
                // Only the first selected content is shown, and the dialog receives popupListener.
                // An empty selection goes on to the floating banner.
                if (filtered.size() > 0) {
                    new AdPopupDialog(activity, filtered.get(0), popupListener).show();
                } else {
                    popupListener.dismiss(6);
                }
            }
        });
    }

    /**
     * Decides whether a popup may be shown. For a settings link (after the scheme rewrite), it
     * needs the original flag plus: no push prompt shown yet, logged in, and notifications off.
     * Any other link passes the flag through. E.g. a settings link with notifications already on
     * returns false even when the flag is true.
     */
    private boolean resolveAppSettingLink(String linkUrl, boolean isNotFirstOpen) {
        String encodedLinkUrl = linkUrl.replace("cifnewsapp://", "dramerexApp://");
        if (encodedLinkUrl.startsWith("dramerexApp") && encodedLinkUrl.contains("openAppSetting")) {
            return (!popupShown && isNotFirstOpen && UserManager.getInstance().isLogin()
                    && !PushNotificationHelper.isNotificationEnabled(activity));
        }
        return isNotFirstOpen;
    }

    /**
     * 显示悬浮广告
     */
    private void showSuspendedBanner(HomeBanneBean homeBanneBean) {
        // dp60 converted to pixels and then raised by statusBarHeight, which stays 0 until
        // onMainWindowShown sets it.
        int px = (int) activity.getResources().getDimension(R.dimen.dp60);
        // 展示起始位置
        suspendedPopup.showAtLocation(activity.getWindow().getDecorView().<android.view.View>findViewById(android.R.id.content),
                Gravity.BOTTOM, 0, px + statusBarHeight);
        String date = DateUtils.getTodayDate();
        suspendedPopup.setImageUrl(homeBanneBean.getSuspendedImg());
        suspendedPopup.setLinkUrl(homeBanneBean.getLinkUrl());
        // Saving today's date under the banner's key is what the code-6 rule check reads next
        // time.
        UserManager.getInstance().putString(homeBanneBean.getCacheKey(), date);

    }

    /** 延迟 2 秒显示升级弹窗 */
    private void delayUpdateDialog(AppUpdateResponse response) {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one.
        new Handler().postDelayed(() -> UpdateActivity.showUpdateDialog(response), 2000);
    }

    /** 安装来源归属追踪：将 InstallResponse 中的归属参数上传 Sensors Analytics */
    private void trackInstall(JumpUrlBean jumpUrlBean) {
        // Always sends an "AppInstall" installation event. DownloadChannel is the channel string
        // or "" when none is set. Origin fields are added only when a bean is given, and any JSON
        // or SDK exception is caught and printed.
        try {
            JSONObject properties = new JSONObject();
            String downloadChannel = "";
            if (!TextUtils.isEmpty(UMConfigure.sChannel)) {
                downloadChannel = UMConfigure.sChannel;
            }
            if (jumpUrlBean != null) {
                properties.put("origin", jumpUrlBean.getOrigin());
                properties.put("utm", jumpUrlBean.getUtm());
                properties.put("origin_module", jumpUrlBean.getOrigin_module());
                properties.put("origin_terms", jumpUrlBean.getOrigin_terms());
                properties.put("origin_medium", jumpUrlBean.getOrigin_medium());
                properties.put("origin_id", jumpUrlBean.getOrigin_id());
                properties.put("origin_item", jumpUrlBean.getOrigin_item());
                properties.put("origin_device", jumpUrlBean.getOrigin_device());
                properties.put("origin_page", jumpUrlBean.getOrigin_page());

            }
            properties.put("DownloadChannel", downloadChannel);
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ======================== 版本检查 ========================

    private void checkAppUpdate() {
        // A failed request skips to step 2, and a response goes through handleUpdateResponse.
        UpdateRequestManager.getInstance().checkUpdate(new HttpCallBack<AppUpdateResponse>() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                popupListener.dismiss(2);
            }

            @Override
            public void onResponse(AppUpdateResponse response, int id) {
                handleUpdateResponse(response);
            }
        });
    }

    /**
     * 显示推送权限弹窗：未开启通知或关闭了推送消息时，按间隔弹出推送提示对话框
     */
    private void showPushPermissionDialog() {
        // Whole days since the last push prompt. With a stored 0 this is huge, which is why the
        // disabled branch checks for 0 separately. The enabled branch simply treats 0 as more than
        // 30 days.
        long dayNum = (System.currentTimeMillis() - UserManager.getInstance().getLong("showToasttime", 0L)) / (1000 * 60 * 60 * 24);
        // A system-level notification block prompts on first run or after 30 days, e.g. a prompt
        // 45 days ago gives 45 and shows again. Notifications that are on but with OpenPushMessage
        // false prompt only after 30 days. In every other case the chain goes to 2 for new-version
        // users and to 6 for the rest.
        if (!PushNotificationHelper.isNotificationEnabled(activity)) {

            if (UserManager.getInstance().getLong("showToasttime", 0L) == 0) {
                MessageToastDialog.createMessageDialog(activity, "你可能错过重要跨境资讯", "开启通知，第一时间接收最新资讯",
                        true, popupListener, newAppVersionUser);
                // Records that the push prompt appeared. Both settings-link checks read this, and
                // PopupImageDialog receives it.
                popupShown = true;

            } else if (dayNum > 30) {//超过一个月
                popupShown = true;
                MessageToastDialog.createMessageDialog(activity, "你可能错过重要跨境资讯", "开启通知，第一时间接收最新资讯",
                        true, popupListener, newAppVersionUser);


            } else {
                if (newAppVersionUser) {
                    popupListener.dismiss(2);

                } else {
                    popupListener.dismiss(6);
                }

            }
        } else {
            if (!UserManager.getInstance().getBoolean("OpenPushMessage", true)) {
                if (dayNum > 30) {//超过一个月
                    popupShown = true;
                    MessageToastDialog.createMessageDialog(activity, "你可能错过重要跨境资讯", "开启通知，第一时间接收最新资讯",
                            false, popupListener, newAppVersionUser);
                } else {
                    if (newAppVersionUser) {
                        popupListener.dismiss(2);
                    } else {
                        popupListener.dismiss(6);
                    }
                }
            } else {
                if (newAppVersionUser) {
                    popupListener.dismiss(2);
                } else {
                    popupListener.dismiss(6);
                }
            }
        }
    }

    /**
     * 请求并展示运营广告弹窗。
     * <p>
     * 处理两种广告类型：
     * <ul>
     *   <li><b>单次弹窗</b>（popupOnce=true）：仅未展示过时才弹出</li>
     *   <li><b>非单次弹窗</b>（popupOnce=false）：按展示状态和日期判断是否弹出</li>
     * </ul>
     * 若广告链接为"打开系统设置"，需满足登录且未开启通知等条件，并上报曝光统计。
     */
    private void showPopupAd() {
        // Any popup-ad request error continues to the push step (1).
        AppRequestManager.getInstance().requestPopup(new HttpCallBack<PopupResponBean>() {
            @Override
            public void onResponse(PopupResponBean popupResponBean, int id) {
                if (popupResponBean != null) {
                    String link = popupResponBean.getLink();
                    String picture = popupResponBean.getPicture();
                    // The popup id makes the shown flags per popup, e.g. id 12 reads
                    // "hongbaoshow12" and "hongbaoshowing12". "hongbaotime" is shared by all
                    // popups.
                    int id2 = popupResponBean.getPopupId();
                    boolean popupOnce = popupResponBean.getPopupOnce();

                    // A popup with no link or no picture falls back to the login prompt.
                    if (!TextUtils.isEmpty(link) && !TextUtils.isEmpty(picture)) {
                        boolean hongbaoshow = UserManager.getInstance().getBoolean("hongbaoshow" + id2, false);
                        boolean hongbaoshowing = UserManager.getInstance().getBoolean("hongbaoshowing" + id2, false);
                        long hongbaotime = UserManager.getInstance().getLong("hongbaotime", 0L);

                        // One-time popups appear only while "hongbaoshow" for this id is false,
                        // subject to the settings-link rule.
                        if (popupOnce) {
                            if (resolveAppSettingLink(link, !hongbaoshow)) {
                                // When the host is not a Main2Activity or is finishing, nothing is
                                // shown and no step code is sent.
                                if(activity instanceof Main2Activity && !activity.isFinishing()) {
                                    // Unlike resolveAppSettingLink, this returns false for
                                    // non-settings links, so the reminder exposure is only
                                    // reported for a settings link.
                                    if (shouldOpenAppSetting(link, !hongbaoshow)) {
                                        sendPushReminder();
                                    }
                                    new PopupImageDialog(activity, popupResponBean, popupShown).show();
                                }
                            } else {
                                popupListener.dismiss(1);
                            }

                        } else {

                            // Repeat popups are blocked once "hongbaoshow" is set. Otherwise they
                            // show when not flagged as showing, or when hongbaotime falls on a day
                            // other than today, e.g. a time from yesterday allows one more showing
                            // today.
                            if (!hongbaoshow) {
                                String date = DateUtils.getTodayDate();
                                String mostTime = DateUtils.formatDate(hongbaotime);
                                if (resolveAppSettingLink(link, !hongbaoshowing || !date.equals(mostTime))) {
                                    if (activity instanceof Main2Activity && !activity.isFinishing()) {
                                        if (shouldOpenAppSetting(link, !hongbaoshowing || !date.equals(mostTime))) {
                                            sendPushReminder();
                                        }
                                        new PopupImageDialog(activity, popupResponBean, popupShown).show();
                                    }
                                } else {
                                    popupListener.dismiss(1);
                                }
                            } else {
                                popupListener.dismiss(1);
                            }

                        }
                    } else {
                        showLoginDialog();
                    }
                } else {
                    showLoginDialog();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                popupListener.dismiss(1);
            }
        });
    }

    // ======================== 安装归属 ========================

    /** 请求安装归属参数（渠道标识等） */
    private void requestInstallParams() {
        // Reads the attribution fields (page, origin, spm) into a JumpUrlBean. A page link is
        // routed through the filter page, and the install event is tracked in every case, with a
        // null bean on error so the channel is still reported.
        AppRequestManager.getInstance().requestInstallInfo(UrlConfig.versionSegment, new HttpCallBack<InstallResponse>() {
            @Override
            public void onResponse(InstallResponse installResponse, int id) {
                if (installResponse != null) {
                    String utmMarketing = installResponse.getPage();
                    String appOrigin = installResponse.getOrigin();
                    String spm = installResponse.getSpm();
                    JumpUrlBean jumpUrlBean = new JumpUrlBean();
                    if (!TextUtils.isEmpty(appOrigin)) {

                        jumpUrlBean.setOrigin(appOrigin);
                    }
                    if (!TextUtils.isEmpty(spm)) {
                        // The spm value is both stored on the bean and passed to
                        // OriginTracker.applySpm to fill the bean further.
                        jumpUrlBean.setOrigin_spm(spm);
                        OriginTracker.applySpm(jumpUrlBean, spm);
                    }
                    if (!TextUtils.isEmpty(utmMarketing)) {
                        Uri ulrUri = Uri.parse(utmMarketing);
                        if (!ulrUri.isOpaque()) { //判断是否为层级链接
                            if (!TextUtils.isEmpty(ulrUri.getPath())) {
                                ARouter.getInstance().build("/app/arouter/filter")
                                        .withString("linkUrl", utmMarketing)
                                        .withBoolean("needLogin", true)
                                        .withSerializable("filterbean", jumpUrlBean)
                                        .navigation(activity);
                            }
                        }
                    }
                    trackInstall(jumpUrlBean);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                trackInstall(null);
            }
        });
    }

    // ======================== 协议检测 ========================

    /** 检查已登录用户是否同意协议，未同意则弹窗 */
    private void checkUserProtocol() {
        // Every path ends in step 4, either at once (logged out, no behavior data, request error,
        // protocol already agreed) or when the protocol dialog is dismissed.
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().getUserInformation(new HttpCallBack<UserInformationResponse>() {
                @Override
                public void onResponse(UserInformationResponse response, int id) {
                    UserInformationResponse.BehaviorBean behavior = response.getBehavior();
                    if (behavior != null) {
                        if (!behavior.isAgreeProtocol()) {
                            ProtocolDialog protocolDialog = new ProtocolDialog(activity);
                            protocolDialog.setOnDismissListener(dialog -> onProtocolDismiss(dialog));
                            protocolDialog.show();
                        } else {
                            popupListener.dismiss(4);
                        }
                    } else {
                        popupListener.dismiss(4);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    popupListener.dismiss(4);
                }

                private void onProtocolDismiss(DialogInterface dialog) {
                    popupListener.dismiss(4);
                }

            });
        } else {
            popupListener.dismiss(4);
        }
    }

    /**
     * 显示引导登录弹窗。
     * <p>
     * 限制：
     * - 已登录不弹出
     * - 距上次弹出不足 7 天不弹出
     * - 仅在 Main2Activity 中弹出
     */
    private void showLoginDialog() {
        // Logged-out users on a Main2Activity see the login dialog when it was never recorded or 7
        // days have passed, and here no step code follows. If that activity is finishing, nothing
        // happens at all. Every other case moves to step 1.
        if (!UserManager.getInstance().isLogin()) {
            long loginShowTime = UserManager.getInstance().getLong("showLoginTime", 0L);
            if (loginShowTime == 0 || DateUtils.isDaysPassed(loginShowTime, 7)) {
                if(activity instanceof Main2Activity) {
                    if(!activity.isFinishing()){
                        new LoginDialog(activity).show();
                    }
                } else {
                    popupListener.dismiss(1);
                }
            }else {
                popupListener.dismiss(1);
            }
        }else {
            popupListener.dismiss(1);
        }
    }

    /**
     * 判断当前链接是否需要跳转系统设置页开启推送。
     */
    private boolean shouldOpenAppSetting(String linkUrl, boolean isNotFirstOpen) {
        boolean popupOnce = isNotFirstOpen;
        String encodedLinkUrl = linkUrl.replace("cifnewsapp://", "dramerexApp://");
        if (encodedLinkUrl.startsWith("dramerexApp") && encodedLinkUrl.contains("openAppSetting")) {
            return (!popupShown && popupOnce && UserManager.getInstance().isLogin()
                    && !PushNotificationHelper.isNotificationEnabled(activity));
        }
        return false;
    }

    /** 判断是否仍在 Main2Activity 首页可见状态（可见时才继续弹窗流程） */
    private boolean isMainPageShowing() {
        // Any host other than Main2Activity counts as not showing, so the chain never starts
        // there.
        if (activity instanceof Main2Activity) {
            return ((Main2Activity) activity).isHomeTopVisible();
        }
        return false;
    }

    // ======================== 公开 API ========================

    /** 设置位置信息（由外部传入） */
    public void setLocation(int[] loc) {
        // Keeps the array reference as given, without copying it.
        this.location = loc;
    }

    /** 新版本用户时触发安装后广告 */
    public void onResumed() {
        // Each call from a new-version user re-enters the chain at the post-install ad step.
        if (newAppVersionUser) {
            popupListener.dismiss(3);
        }
    }

    /** 清除系统剪贴板内容 */
    public void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            try {
                // Replacing the clip with an empty plain-text clip clears it, and any exception is
                // ignored.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {
            }
        }
    }

    /** 关闭悬浮广告窗口 */
    public void dismissSuspended() {
        if (suspendedPopup != null && suspendedPopup.isShowing()) {
            suspendedPopup.dismiss();
        }
    }

    /**
     * Main2Activity 显示后调用此方法，启动弹窗流程。
     * <p>
     * 流程从协议检测开始，各弹窗关闭后经 popupListener 依次触发后续弹窗。
     */
    public void onMainWindowShown() {
        // A missing or destroyed activity stops everything, including the version and attribution
        // bookkeeping below.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // Written on every call, before any visibility check.
        UserManager.getInstance().putBoolean("hasPopMainWindow", true);
        String oldVersionName = UserManager.getInstance().getString("appVersionName", "");
        String thisVersionName = AppUtils.getVersionName(activity);

        // The first start on a version name other than the stored one makes a new-version user,
        // and the stored version name is updated.
        if (!TextUtils.isEmpty(thisVersionName) && !thisVersionName.equals(oldVersionName)) {
            newAppVersionUser = true;
            UserManager.getInstance().putString("appVersionName", thisVersionName);
        }

        //未记录安装信息时请求安装归属参数
        if (!UserManager.getInstance().getBoolean("startupinfo", false)) {
            // The flag is set right after sending the request, not on success, so attribution is
            // requested once per install even if that request fails.
            requestInstallParams();
            UserManager.getInstance().putBoolean("startupinfo", true);
        }

        OriginTracker.uploadPushToken();

        // Version tracking, attribution and the push-token upload have already run. Only the
        // dialog chain waits for the home top to be visible.
        if (!isMainPageShowing()) {
            return;
        }

        //协议检测
        checkUserProtocol();
        //获取悬浮广告的底部偏移量
        statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
    }
}
