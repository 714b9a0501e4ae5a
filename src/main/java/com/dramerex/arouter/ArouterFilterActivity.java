/*
 * Acts as an invisible routing step. It takes a link string and an optional JumpUrlBean from the
 * launching intent, decides whether login must come first, and then forwards to a mini-app
 * container, to an in-app page through JumpRouter, or to a WeChat mini program. onCreate screens
 * the link and may send the user to the login route before anything else. dispatchLink then
 * classifies the link, copies its query data into the shared jumpUrl bean, and runs handleMiniLink
 * and buildOriginSpm to complete the bean before routing. While login is still pending the
 * activity stays alive, and either the login result under request code 99 or a login-state event
 * over RxBus finishes the job.
 */
package com.dramerex.arouter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.utils.LogUtils;
import com.dramerex.lib_common.util.storage.AppPreferences;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.manager.LinkLoginManager;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.dramerex.module.channel.presenter.ChannelHomePresenter;
import com.dramerex.utils.ConverLinkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

/**
 * 界面跳转中转过滤站
 *
 * @function 负责处理单独嵌入的界面的跳转
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/arouter/filter")
public class ArouterFilterActivity extends Activity implements LoginStateChangeListener {
    /**
     * Stays -1 until dispatchLink classifies the link, and the closing checks at the end of
     * dispatchLink read it. With an empty link it stays -1, which is neither 5 nor 99, so the
     * activity closes.
     */
    private int linkType = -1;
    /**
     * Holds the raw intent value for the login check and the presenter, then is replaced by the
     * converted link before dispatchLink reads it.
     */
    private String linkUrl;
    //需要登录则传true，再跳转;不需要登录直接传false;
    private boolean needLogin, fromSplash;
    /**
     * Set by dispatchLink when linkType appears in JumpUrlParser.specialTypes. It is never reset,
     * so a repeated dispatch after login keeps it true.
     */
    private boolean isLoginType;//标记本次跳转是否是加载了需要登录的类型
    /**
     * Shared route bean that onCreate, dispatchLink, handleMiniLink and buildOriginSpm fill in and
     * that the chosen destination receives. After onCreate's fallback it is never null.
     */
    private JumpUrlBean jumpUrl;//跳转地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration lets onLoginStateChange receive events, and onDestroy removes it, so the
        // two calls must stay paired.
        RxBus.getInstance().register(this);
        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        linkUrl = getIntent().getStringExtra("linkUrl");
        // A caller may pass only a link, so an empty bean keeps the later setters working.
        if (null == jumpUrl) {
            jumpUrl = new JumpUrlBean();
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            Uri uri = Uri.parse(linkUrl);
            // Opaque URIs such as scheme:data have no query to read, and getQueryParameter throws
            // on them, so the activity closes instead.
            if (uri.isOpaque()) {
                //非法链接
                finish();
                return;
            }
            // An origin given in the link overrides the one carried in the intent bean, and it
            // feeds the login check below.
            String origin = uri.getQueryParameter("origin");
            if (!TextUtils.isEmpty(origin)) {
                jumpUrl.setOrigin(origin);
            }
        }
        ChannelHomePresenter handler = new ChannelHomePresenter();
        handler.initRequests();
        // The presenter receives the raw link, before any conversion.
        handler.handlePath(linkUrl);
        // When the link needs login and the user is signed out, the activity opens login, tells
        // LinkLoginManager to wait, and closes without converting or routing the link.
        if (LinkLoginManager.getInstance().needLogin(linkUrl, jumpUrl.getOrigin(), jumpUrl) && !AppPreferences.getInstance().isLogin()) {
            ARouter.getInstance().build("/user/login").navigation(this);
            LinkLoginManager.getInstance().setWaitingLogin(true);
            finish();
            return;
        }
        // Conversion happens only after the login gate, so dispatchLink and the log both see the
        // converted form.
        linkUrl = ConverLinkUtils.INSTANCE.converLink(linkUrl);
        // These are read after the early exit, and they only steer dispatchLink's login gate and
        // its closing delay.
        needLogin = getIntent().getBooleanExtra("needLogin", false);
        fromSplash = getIntent().getBooleanExtra("comefromsplash", false);
        LogUtils.log("ArouterFilterActivity_linkUrl", "" + linkUrl);
        dispatchLink();
    }

    /**
     * 解析小程序跳转
     *
     * @param uriBuilder
     */

    private void handleMiniLink(Uri.Builder uriBuilder) {
        // getBooleanQueryParameter works as a presence test here. It is false when the parameter
        // is absent or equals false or 0, so both miniLink and ghId must be present for this
        // branch; otherwise the ygId branch is tried.
        if (uriBuilder.build().getBooleanQueryParameter("miniLink", false) && uriBuilder.build().getBooleanQueryParameter("ghId", false)) {
            //使用Link参数的时候，需要传入miniLink，ghId两个参数
            String miniLink = uriBuilder.build().getQueryParameter("miniLink");
            String ghId = uriBuilder.build().getQueryParameter("ghId");
            String minipType = uriBuilder.build().getQueryParameter("minipType");
            String ygEnv = uriBuilder.build().getQueryParameter("ygEnv");
            if (!TextUtils.isEmpty(miniLink) && !TextUtils.isEmpty(ghId)) {
                try {
                    jumpUrl.setMiniPath(miniLink);
                    jumpUrl.setMiniId(ghId);
                    // Unless the link marks the mini program type as weixin, the app config may
                    // swap a WeChat mini program for a mini-app.
                    if (TextUtils.isEmpty(minipType) || !minipType.equals("weixin")) {
                        //尝试获取微信替换文章
                        AppUpdateResponse response = DramerexApplication.getInstance().appConfigResponse;
                        if (null == response) {
                            String configJson = AppPreferences.getInstance().getString("system_config_info");
                            if (!TextUtils.isEmpty(configJson)) {
                                response = JsonUtils.parseClass(configJson, AppUpdateResponse.class);
                            }
                        }
                        if (null != response) {
                            AppUpdateResponse.UniappConfig config = response.getUniapp();
                            if (null != config && config.isRewriteAllWxApp()) {
                                //需要强制替换
                                List<AppUpdateResponse.YgUniappsInfo> list = config.getAppList();
                                if (null != list && list.size() > 0) {
                                    //微信文章
                                    String weixinArtGhid = "";
                                    for (AppUpdateResponse.YgUniappsInfo info : list) {
                                        // The first entry whose WeChat id equals ghId wins. For
                                        // example, ghId g1 matching an entry with ygAppid u1
                                        // yields u1.
                                        if (!TextUtils.isEmpty(info.getWxGhid()) && info.getWxGhid().equals(ghId)) {
                                            weixinArtGhid = info.getYgAppid();
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(weixinArtGhid)) {
                                        jumpUrl.setMiniPath(miniLink);
                                        jumpUrl.setUniAppId(weixinArtGhid);
                                        // Clearing miniId stops dispatchLink from also launching
                                        // the WeChat mini program, and the non-empty uniAppId
                                        // sends it to the mini-app route.
                                        jumpUrl.setMiniId("");
                                        if (!TextUtils.isEmpty(ygEnv)) {
                                            jumpUrl.setYgEnv(ygEnv);
                                        }
                                    }
                                    // Returns whether or not a match was found. Without a match,
                                    // miniPath and miniId stay set, and dispatchLink launches the
                                    // mini program after its normal jump.
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (uriBuilder.build().getBooleanQueryParameter("miniLink", false) && uriBuilder.build().getBooleanQueryParameter("ygId", false)) {
            //使用Link参数的时候，需要传入miniLink，ygId两个参数
            String miniLink = uriBuilder.build().getQueryParameter("miniLink");
            String ygId = uriBuilder.build().getQueryParameter("ygId");
            String ygEnv = uriBuilder.build().getQueryParameter("ygEnv");
            if (!TextUtils.isEmpty(miniLink) && !TextUtils.isEmpty(ygId)) {
                jumpUrl.setMiniPath(miniLink);
                jumpUrl.setUniAppId(ygId);
                if (!TextUtils.isEmpty(ygEnv)) {
                    jumpUrl.setYgEnv(ygEnv);
                }
            }
        }
    }

    /**
     * 当入参的origin_mpdule没有拼接成origin_spm的时候手动拼接
     */
    private void buildOriginSpm() {
        try {
            // Runs only when no origin_spm arrived and origin_module is set. The parts are joined
            // with dots, and the id gets an i prefix and the terms an m prefix if missing. For
            // example, module home, page feed, id 12 and terms 3 give home.feed.i12.m3.
            if (TextUtils.isEmpty(jumpUrl.getOrigin_spm())) {
                String originModule = jumpUrl.getOrigin_module();
                String originPage = jumpUrl.getOrigin_page();
                String originItem = jumpUrl.getOrigin_item();
                String originId = jumpUrl.getOrigin_id();
                String originTerms = jumpUrl.getOrigin_terms();
                String originSpm = "";
                if (!TextUtils.isEmpty(originModule)) {
                    if (!TextUtils.isEmpty(originPage)) {
                        originModule = originModule + "." + originPage;
                    }
                    if (!TextUtils.isEmpty(originItem)) {
                        originModule = originModule + "." + originItem;
                    }
                    if (!TextUtils.isEmpty(originId)) {
                        if (originId.startsWith("i")) {
                            originModule = originModule + "." + originId;
                        } else {
                            originModule = originModule + ".i" + originId;
                        }
                    }
                    originSpm = originModule;
                    if (!TextUtils.isEmpty(originTerms)) {
                        if (originTerms.startsWith("m")) {
                            originSpm = originSpm + "." + originTerms;
                        } else {
                            originSpm = originSpm + ".m" + originTerms;
                        }
                    }
                }
                if (!TextUtils.isEmpty(originSpm)) {
                    jumpUrl.setOrigin_spm(originSpm);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 链接分发
     */
    private void dispatchLink() {
        // With an empty link nothing is routed, and only the closing checks at the end run.
        if (!TextUtils.isEmpty(linkUrl)) {
            linkType = JumpUrlParser.getJumpType(this, linkUrl);
            int typeId = JumpUrlParser.getTypeIdFromUrl(linkUrl, linkType);
            // A linear scan marks link types that require login.
            for (int i = 0; i < JumpUrlParser.specialTypes.length; i++) {
                if (JumpUrlParser.specialTypes[i] == linkType) {
                    isLoginType = true;
                    break;
                }
            }
            // Routing proceeds unless the caller asked for login, the type requires it and the
            // user is signed out. In that case login opens with request code 99, and
            // onActivityResult or onLoginStateChange takes over.
            if (!needLogin || !isLoginType || AppPreferences.getInstance().isLogin()) {
                if (null == jumpUrl) {
                    jumpUrl = new JumpUrlBean();
                }
                jumpUrl.setItemId(typeId);
                jumpUrl.setType(linkType);
                jumpUrl.setLink(linkUrl);
                // Both fields start as the full link, and a path query parameter below replaces
                // only link.
                jumpUrl.setFullLink(linkUrl);
                Uri.Builder uriBuilder = Uri.parse(linkUrl).buildUpon();
                if (!uriBuilder.build().isOpaque()) {
                    OriginTracker.readOriginFromUri(uriBuilder, jumpUrl);
                    OriginTracker.readSpmResource(uriBuilder, jumpUrl);
                    // A nested path parameter is itself a link. It becomes the target, and its own
                    // origin and spm parameters are read after the outer ones, so they can
                    // overwrite them.
                    if (uriBuilder.build().getBooleanQueryParameter("path", false)) {
                        String path = uriBuilder.build().getQueryParameter("path");
                        if (!TextUtils.isEmpty(path)) {
                            jumpUrl.setLink(path);
                            Uri.Builder tempBuilder = Uri.parse(path).buildUpon();
                            OriginTracker.readOriginFromUri(tempBuilder, jumpUrl);
                            OriginTracker.readSpmResource(tempBuilder, jumpUrl);
                        }
                    }
                    //处理小程序逻辑
                    handleMiniLink(uriBuilder);
                    //处理origin_spm为空的情况
                    buildOriginSpm();
                    //跳转
                    if (!TextUtils.isEmpty(jumpUrl.getUniAppId())) {
                        // A non-zero closeUniTime suppresses the mini-app launch, but the activity
                        // still closes.
                        if (DramerexApplication.getInstance().closeUniTime == 0) {
                            ARouter.getInstance().build("/unimp/filter").withSerializable(JumpRouter.filterBeanKey, jumpUrl).navigation(ArouterFilterActivity.this);
                        }
                        finish();
                    } else {
                        JumpRouter.openJumpUrl(this, jumpUrl);
                        // The launch runs 100 ms after openJumpUrl. Finish is requested at once,
                        // and the posted openMiniProgram reads jumpUrl when it fires.
                        if (!TextUtils.isEmpty(jumpUrl.getMiniPath()) && !TextUtils.isEmpty(jumpUrl.getMiniId())) {
                            Handler h = new Handler();
                            h.postDelayed(this::openMiniProgram, 100);
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            } else {
                ARouter.getInstance().build("/user/login").withBoolean("installLogin", true).navigation(this, 99);
            }
        }
        // When no login is pending, types 5 and 99 keep the activity open and any other type
        // closes it, 150 ms later when launched from the splash. When login is pending, the
        // activity closes only if the user is already signed in; otherwise it waits for the login
        // result.
        if (!needLogin || !isLoginType) {
            //对于特殊跳转类型暂不处理
            if (linkType != 5 && linkType != 99) {
                if (fromSplash) {
                    new Handler().postDelayed(this::finish, 150L);
                } else {
                    finish();
                }
            }
        } else if (AppPreferences.getInstance().isLogin()) {
            finish();
        }
    }

    /**
     * 拉起小程序
     */
    private void openMiniProgram() {
        // Reads the bean when the delayed call fires, after dispatchLink has set miniPath and
        // miniId.
        WxMiniProgramLauncher.launchPath(jumpUrl.getMiniPath(), jumpUrl.getMiniId(), jumpUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request from dispatchLink uses 99. Its data is passed back to this
        // activity's caller with result code 11, and then the activity closes.
        if (requestCode == 99) {
            setResult(11, data);
            finish();
        }
    }

    @Override
    @Subscribe
    public void onLoginStateChange(LoginState state) {
        // When the caller asked for login, any login-state event re-runs dispatchLink. Once the
        // user is signed in, its gate lets routing proceed with the link kept from onCreate.
        if (needLogin) {
            dispatchLink();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the Sensors push tracking helper; the link is not re-read from
        // it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
