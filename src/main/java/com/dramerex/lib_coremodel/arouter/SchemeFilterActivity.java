/*
 * Pass-through screen for incoming deep-link URIs and vivo push taps. It copies attribution
 * parameters from the intent into a JumpUrlBean for routing and into a ShareEventsBean for
 * analytics, then hands a target link to the /app/arouter/filter route. Deep links and shortcut
 * paths open /app/main first and start the filter route 300 ms later on a Handler, so finish()
 * waits for that callback. Push taps route at once. Every branch ends in finish().
 */
package com.dramerex.lib_coremodel.arouter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Both markers come from the analytics SDKs and opt this short-lived activity out of their
 * automatic page tracking; its events are sent explicitly through AnalyticsTracker.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class SchemeFilterActivity extends Activity implements IIgnoreAutoTrace {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Passes the new intent to the Sensors Data push helper before it is handled, so
        // push-click tracking can see it.
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        // Extras come from getIntent(), which both callers also pass in as intent, so action, data
        // and extras are read from the same object.
        String shortCutpath = getIntent().getStringExtra("shortCutpath");
        // 1 marks "no vivo extra": without vivo_push_messageId the deep-link path runs, while any
        // other stored value, 0 included, takes the push path even when a data URI is present.
        long vivoMessageId = getIntent().getLongExtra("vivo_push_messageId",1);
        if (vivoMessageId!=1){
            Log.e("SchemeFilterActivity","-----vivoMessageId="+vivoMessageId);
            vivoPushClick();
        }else {
            // Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs such as
            // mailto:x, so those, like a missing URI, end the activity without routing.
            if (uri == null || uri.isOpaque()) {
                finish();
            } else {
                intentArouter(uri,shortCutpath);
            }
        }
    }


    /**
     * Picks the target in priority order: a non-empty shortcut path, then the miniLink parameter,
     * then the path parameter; with none of them only the main screen is opened.
     */
    private void intentArouter(Uri uri,String shortCutpath) {
        // This branch does no attribution parsing and sends no event; the raw extra becomes
        // linkUrl with no filterbean attached.
        if (!TextUtils.isEmpty(shortCutpath)){
            //先打开首页，延迟后再跳转目标页
            ARouter.getInstance().build("/app/main").navigation(this);
            Log.e("shortCutpath","接收到url--------"+shortCutpath);
            // new Handler() binds to the current (main) thread's looper; the callback holds the
            // activity until it runs, and finish() is deferred to it.
            new Handler().postDelayed(() -> {
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", shortCutpath).navigation(this);
                finish();
            }, 300);
        }else {
            if (uri != null) {
                String path = uri.getQueryParameter("path");//归因path字段
                String live = uri.getQueryParameter("miniLink");

                String c_origin = uri.getQueryParameter("origin");
                String c_originmodule = uri.getQueryParameter("origin_module");
                String c_originpage = uri.getQueryParameter("origin_page");
                String c_originid = uri.getQueryParameter("origin_id");
                String c_originterm = uri.getQueryParameter("origin_terms");
                String c_utm = uri.getQueryParameter("utm");
                String c_spm = uri.getQueryParameter("spm");
                JumpUrlBean jumpUrlBean=new JumpUrlBean();
                //埋点时存储
                ShareEventsBean shareEventsBean=new ShareEventsBean();
                jumpUrlBean.setPcWebLink(uri.toString());
                //归因存储
                if (!TextUtils.isEmpty(c_origin)) {
                    jumpUrlBean.setOrigin(c_origin);
                    shareEventsBean.setOrigin(c_origin);
                }
                if (!TextUtils.isEmpty(c_originmodule)) {
                    jumpUrlBean.setOrigin_module(c_originmodule);
                    shareEventsBean.setOrigin_module(c_originmodule);
                }
                if (!TextUtils.isEmpty(c_originpage)) {
                    jumpUrlBean.setOrigin_page(c_originpage);
                    shareEventsBean.setOrigin_page(c_originpage);
                }
                if (!TextUtils.isEmpty(c_originid)) {
                    jumpUrlBean.setOrigin_id(c_originid);
                    shareEventsBean.setOrigin_id(c_originid);
                }
                if (!TextUtils.isEmpty(c_originterm)) {
                    jumpUrlBean.setOrigin_terms(c_originterm);
                    shareEventsBean.setOrigin_terms(c_originterm);
                }

                if (!TextUtils.isEmpty(c_originterm)) {
                    jumpUrlBean.setOrigin_terms(c_originterm);
                    shareEventsBean.setOrigin_terms(c_originterm);
                }
                // The jump bean keeps spm raw, while the analytics bean gets whatever
                // OriginTracker.parseShareSpm extracts from it.
                if(!TextUtils.isEmpty(c_spm)){
                    jumpUrlBean.setOrigin_spm(c_spm);
                    OriginTracker.parseShareSpm(shareEventsBean,c_spm);
                }
                if (!TextUtils.isEmpty(c_utm)){
                    jumpUrlBean.setUtm(c_utm);
                    shareEventsBean.setUtm(c_utm);
                    // Also stored through UserManager under dramerexAppUtm; a utm inside path,
                    // read below, overwrites both this and the bean values.
                    UserManager.getInstance().put("dramerexAppUtm",c_utm);
                }


                if (!TextUtils.isEmpty(path)) {
                    Uri linkUri = Uri.parse(path);
                    // A relative value like /detail?id=1 is hierarchical and gets read; an opaque
                    // one is skipped because getQueryParameter would throw on it.
                    if (!linkUri.isOpaque()){
                        String origin = linkUri.getQueryParameter("origin");
                        String utm = linkUri.getQueryParameter("utm");
                        String linkSPM = linkUri.getQueryParameter("spm");

                        if (!TextUtils.isEmpty(origin)) {
                            jumpUrlBean.setOrigin(origin);
                            shareEventsBean.setOrigin(origin);
                        }
                        if (!TextUtils.isEmpty(utm)){
                            jumpUrlBean.setUtm(utm);
                            shareEventsBean.setUtm(utm);
                            UserManager.getInstance().put("dramerexAppUtm",utm);
                        }
                        if (!TextUtils.isEmpty(linkSPM)){
                            jumpUrlBean.setOrigin_spm(linkSPM);
                            OriginTracker.parseShareSpm(shareEventsBean,linkSPM);
                        }

                    }
                }
                // Sent once per deep link, before any navigation and whether or not a target
                // follows.
                AnalyticsTracker.getInstance().trackEvent("AppWakeUp",shareEventsBean);
                ARouter.getInstance().build("/app/main").navigation(this);
                Log.i("SchemeFilterActivity","接收到url--------"+path);
                // miniLink outranks path, and then the whole incoming URI, not path, becomes
                // linkUrl; both targets carry the jump bean as filterbean.
                if (!TextUtils.isEmpty(live)) {
                    new Handler().postDelayed(() -> {
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", uri.toString()).withSerializable("filterbean",jumpUrlBean).navigation(this);
                        finish();
                    }, 300);
                } else if (!TextUtils.isEmpty(path)) {
                    new Handler().postDelayed(() -> {
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", path).withSerializable("filterbean",jumpUrlBean).navigation(this);
                        finish();
                    }, 300);
                } else {
                    // Neither target is present: only the main screen was opened, so the activity
                    // finishes at once.
                    finish();
                }

            } else {
                finish();
            }
        }

    }
    /**
     * Uses the url, id and title extras. An empty url means nothing is routed or tracked;
     * otherwise the filter route opens straight away and a click event typed app_push is sent. The
     * final finish() runs in every case.
     */
    private void vivoPushClick(){
        if(getIntent()!=null){
            String url=getIntent().getStringExtra("url");
            String item_id=getIntent().getStringExtra("id");
            String item_title=getIntent().getStringExtra("title");
            Log.d("SchemeFilterActivity","vivo推送点击了："+url);
            if(!TextUtils.isEmpty(url)){

                ShareEventsBean shareEventsBean=new ShareEventsBean();
                JumpUrlBean jumpUrlBean=new JumpUrlBean();
                if(!TextUtils.isEmpty(url)){
                    Uri linkUri = Uri.parse(url);
                    // Only origin and utm are read from the pushed link, and unlike the deep-link
                    // path utm is not stored through UserManager.
                    String origin = linkUri.getQueryParameter("origin");
                    if(!TextUtils.isEmpty(origin)) {
                        jumpUrlBean.setOrigin(origin);
                        shareEventsBean.setOrigin(origin);
                    }
                    shareEventsBean.setItem_type("app_push");
                    String utm = linkUri.getQueryParameter("utm");
                    if(!TextUtils.isEmpty(utm)){
                        jumpUrlBean.setUtm(utm);
                        shareEventsBean.setUtm(utm);
                    }
                }
                // Push links are recorded with setLink, whereas deep links use setPcWebLink.
                jumpUrlBean.setLink(url);
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", url).withSerializable("filterbean",jumpUrlBean).navigation(this);
                // id and title are set after navigation, so they reach only the analytics event,
                // not the filterbean.
                if(!TextUtils.isEmpty(item_id)) {
                    shareEventsBean.setItem_id(item_id);
                }
                if(!TextUtils.isEmpty(item_title)) {
                    shareEventsBean.setItem_title(item_title);
                }
                AnalyticsTracker.getInstance().trackEvent("click",shareEventsBean);

            }
        }
        finish();

    }
}
