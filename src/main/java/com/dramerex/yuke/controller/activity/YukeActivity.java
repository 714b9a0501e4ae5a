/*
 * Hosts a single YuKeHomeFragment, built from the "key" extra, inside fra_mine under a bar titled
 * with the "title" extra, or "雨课" when that is empty. The same title rule feeds
 * getTrackProperties, together with origin fields from the "filterbean" extra. When type is 111,
 * result code 2 with gotype true is set at creation, so the caller sees it however the screen
 * closes.
 */
package com.dramerex.yuke.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.yuke.fragment.YuKeHomeFragment;
import com.example.dramerex.R;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/yuke/courseactivity")
public class YukeActivity extends BaseBarActivity {


    private int type;
    private String title;
    private JumpUrlBean filterBean;

    private void showCourseFragment(String from) {
        // replace rather than add, so recreating the activity leaves one fragment in fra_mine
        // instead of stacking copies.
        YuKeHomeFragment courseFragment = YuKeHomeFragment.newInstance(from);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fra_mine, courseFragment);
        transaction.commit();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {

        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        // An empty or null title falls back to "雨课", matching the bar title chosen in onCreate.
        if (!TextUtils.isEmpty(title)) {
            appViewScreenBean.set$title(title);
        } else {

            appViewScreenBean.set$title("雨课");
        }

        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("雨课");

        OriginTracker.fillViewScreenOrigin(appViewScreenBean, filterBean);
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuke);
        String from = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterbean");
        // The result is set before any user action, so even a system back press returns code 2 to
        // the caller.
        if (type == 111) {
            Intent result = new Intent();
            result.putExtra("gotype", true);
            setResult(2, result);
        }
        if (!TextUtils.isEmpty(title)) {
            setBarTitle(title);
        } else {
            setBarTitle("雨课");
        }
        showCourseFragment(from);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public String getScreenUrl() {
        // A plain class-name string is returned as the screen URL.
        return "com.dramerex.yuke.controller.activity.YukeActivity";
    }


}
