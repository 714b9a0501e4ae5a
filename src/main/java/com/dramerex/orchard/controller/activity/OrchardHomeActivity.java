/*
 * Routed screen that hosts the orchard fragment under a bar titled 果园 and supplies screen-view
 * tracking properties. onCreate reads an optional filterBean from the intent, then adds the
 * fragment. getTrackProperties fills a tracking bean with fixed title, page and module values,
 * copies the origin fields from filterBean when present, and converts the bean to an org.json
 * object through a fastjson string.
 */
package com.dramerex.orchard.controller.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;

import app.fragment.OrchardFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 果园
 */
@Route(path = "/orchar/home")
public class OrchardHomeActivity extends BaseBarActivity {


    /**
     * Null when the intent has no filterBean extra; tracking then omits all origin fields.
     */
    private JumpUrlBean filterBean;
    private void initView(){
        setBarTitle("果园");
        OrchardFragment orchardFragment = new OrchardFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment is placed in the fra_orchard container of activity_orchard_home, so
        // initView must run after setContentView.
        ft.add(R.id.fra_orchard,orchardFragment);
        ft.commit();
    }


    @Override
    public String getScreenUrl() {
        // A fixed class-name string reported as the screen URL.
        return "com.dramerex.orchard.controller.activity.OrchardHomeActivity";
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {

        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("果园");
        appViewScreenBean.setPage_type("首页");
        appViewScreenBean.setBusiness_module("果园");

        if (null != filterBean){
            appViewScreenBean.setOrigin_module(filterBean.getOrigin_module());
            appViewScreenBean.setOrigin(filterBean.getOrigin());
            appViewScreenBean.setOrigin_tag(filterBean.getOrigin_tag());
            appViewScreenBean.setOrigin_id(filterBean.getOrigin_id());
            appViewScreenBean.setOrigin_page(filterBean.getOrigin_page());
            appViewScreenBean.setOrigin_terms(filterBean.getOrigin_terms());
        }

        // The bean is serialized with fastjson (pretty-printed) and reparsed, because the method
        // must return an org.json JSONObject.
        String str = JSON.toJSONString(appViewScreenBean, true);
        return new JSONObject(str);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orchard_home);
        // Read once here and used later whenever tracking properties are requested.
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
    }


}
