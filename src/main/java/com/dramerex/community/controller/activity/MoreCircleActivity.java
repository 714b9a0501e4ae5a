/*
 * Shows the circle list screen: one MoreCircleFragment inside fra_circle under a titled bar.
 * onCreate sets the layout, reads the JumpUrlBean the screen was opened with, then adds the
 * fragment. The tracking properties combine fixed labels with that bean's origin data.
 */
package com.dramerex.community.controller.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.circle.fragment.MoreCircleFragment;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.example.dramerex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多圈子
 */
@Route(path = "/app/circle/more")
public class MoreCircleActivity extends BaseBarActivity {


    /**
     * Origin data from the launching intent's filterBean extra. It is null when the extra is
     * absent and is handed to OriginTracker as it is.
     */
    private JumpUrlBean jumpUrl;

    /**
     * Adds the fragment only when none was restored, so recreation after process death does not
     * stack a second MoreCircleFragment in fra_circle.
     */
    private void initView() {
        setBarTitle("更多圈子");
        if (getSupportFragmentManager().findFragmentById(R.id.fra_circle) != null) return;
        MoreCircleFragment moreCircleFragment = new MoreCircleFragment();
        FragmentTransaction suppFragmentManager = getSupportFragmentManager().beginTransaction();
        suppFragmentManager.add(R.id.fra_circle, moreCircleFragment);
        suppFragmentManager.commit();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("更多圈子");
        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("社区");
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrl);

        // fastjson serializes the bean with pretty formatting, and the text is parsed back into an
        // org.json JSONObject, the type this method must return.
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because the fragment is added into the layout's
        // fra_circle container.
        setContentView(R.layout.activity_more_circle);

        // The cast assumes that the extra, when present, holds a JumpUrlBean.
        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");

        initView();
    }

    @Override
    public String getScreenUrl() {
        // The screen identifier is the fully qualified class name written as a literal, so it does
        // not follow a rename or move of the class.
        return "com.dramerex.community.controller.activity.MoreCircleActivity";
    }
}
