/*
 * Acts as a pass-through screen that shows nothing itself. Once created, it opens the embedded web
 * page at UrlConfig.passportFeedbackUrl through the ARouter route /app/arouter/filter and then
 * finishes. Before navigating, it builds view-screen tracking properties from the launching
 * JumpUrlBean, falling back to an empty bean.
 */
package com.dramerex.community.controller.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opts this screen out of the analytics SDK's automatic view-screen event.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/mine/problem")
public class ProblemActivity extends PostDetialWebActivity {


    /**
     * Read in onCreate under JumpRouter.filterBeanKey; getTrackProperties passes it to
     * OriginTracker.
     */
    private JumpUrlBean jumpUrl;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean screenBean = new AppViewScreenBean();
        OriginTracker.fillViewScreenOrigin(screenBean, jumpUrl);

        return new JSONObject(JSON.toJSONString(screenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        // Falls back to a fresh bean so the tracking call below receives a non-null bean.
        if (jumpUrl == null) {
            jumpUrl = new JumpUrlBean();
        }

        // A JSONException while building the properties is only printed and does not stop the
        // redirect.
        try {
            getTrackProperties();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 直接跳转到内嵌的h5界面
        ARouter.getInstance().build("/app/arouter/filter").
                withString("linkUrl", UrlConfig.passportFeedbackUrl)
                .navigation(this);
        // Finishing right after navigating removes this screen from the back stack, so Back from
        // the web page skips it.
        finish();


    }

}
