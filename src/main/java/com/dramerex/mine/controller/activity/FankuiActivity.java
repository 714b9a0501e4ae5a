/*
 * Opens the feedback form by routing to the filter page with a form link, then closes itself at
 * once. onCreate first reads the jump bean from the intent, using an empty bean if the extra is
 * absent, so getTrackProperties always has an object to fill the origin fields from. The layout is
 * set before the redirect.
 */
package com.dramerex.mine.controller.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.example.dramerex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 意见反馈
 */
@Route(path = "/mine/feedback")
public class FankuiActivity extends BaseBarActivity {


    /**
     * Source information from the intent, used to fill the origin fields of the analytics
     * properties; onCreate guarantees it is non-null.
     */
    private JumpUrlBean jumpUrlBean;

    @SuppressLint("SetJavaScriptEnabled")
    private void openFilterPage() {

        setBarTitle("意见反馈");
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", UrlConfig.formBaseUrl+"5662")
                .navigation(FankuiActivity.this);
        // Finishing right after navigation keeps this activity off the back stack, so pressing
        // back from the form skips it.
        finish();

    }




    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrlBean);
        appViewScreenBean.set$title("意见反馈");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra may be missing or may hold null; the check that follows covers both cases.
        if (intent.hasExtra(JumpRouter.filterBeanKey)) {
            jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra(JumpRouter.filterBeanKey);
        }
        if(null == jumpUrlBean){
            jumpUrlBean = new JumpUrlBean();
        }
        try {
            getTrackProperties();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_feedback);
        openFilterPage();
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/fankui?id=9000064";
    }
}
