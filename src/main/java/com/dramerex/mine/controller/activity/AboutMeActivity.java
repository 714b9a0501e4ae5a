/*
 * Shows the about page, setting the bar title and filling a text view with "V" plus the app
 * version. It also supplies this page's analytics properties and screen identifier. onResume
 * stamps the resume time in whole seconds, and onStop passes that stamp to
 * DocumentDbHelper.recordPageStay under the key "aboutMe", so each stay is measured from the
 * latest resume.
 */
package com.dramerex.mine.controller.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.example.dramerex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 关于我们 ~
 */
@Route(path = "/mine/aboutcifnews")
public class AboutMeActivity extends BaseBarActivity {
    /**
     * Resume time in seconds since the epoch, written in onResume and read in onStop; it is 0
     * until the first resume.
     */
    private long startTime;
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Builds the analytics properties by serializing the bean to JSON text with fastjson and
        // reparsing that text into an org.json object.
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("关于我");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("用户中心");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    private void initView() {
        setBarTitle("关于我们");
        TextView versionTextView = findViewById(R.id.textView8);
        Button aboutMeImage = findViewById(R.id.bt_debug);
        // Prefixing "V" turns a version string such as 2.3.1 into the label V2.3.1.
        versionTextView.setText("V"+ AppUtils.getAppVersion(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime=System.currentTimeMillis()/1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        DocumentDbHelper.recordPageStay(DramerexApplication.getInstance().moduleName,"aboutMe",startTime,0,"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        initView();
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/mine/aboutme?id=9000061";
    }
}
