/*
 * Shows the topic list screen: one TopicListFragment inside fra_topic under a bar titled with the
 * topic label. onCreate sets the layout, reads the launching JumpUrlBean, then adds the fragment.
 * The tracking properties combine fixed labels with that bean's origin data.
 */
package com.dramerex.community.controller.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.dramerex.circle.fragment.TopicListFragment;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.example.dramerex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多话题
 */
@Route(path = "/app/topiclist")
public class MoreTopicActivity extends BaseBarActivity {

    /**
     * Taken from the filterBean extra and null when the intent lacks it; only getTrackProperties
     * reads it.
     */
    private JumpUrlBean jumpUrl;

    /**
     * Adds a TopicListFragment to fra_topic unless one was already restored there.
     */
    private void initView() {
        setBarTitle("话题");
        if (getSupportFragmentManager().findFragmentById(R.id.fra_topic) != null) {
            return;
        }
        TopicListFragment topicListFragment = new TopicListFragment();
        FragmentTransaction suppFragmentManager = getSupportFragmentManager().beginTransaction();
        suppFragmentManager.add(R.id.fra_topic, topicListFragment);
        suppFragmentManager.commit();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("话题");
        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("话题");
        OriginTracker.fillViewScreenOrigin(appViewScreenBean, jumpUrl);

        // Pretty-printed fastjson text is reparsed into the org.json type the override returns.
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, since the fragment needs the fra_topic container from this layout.
        setContentView(R.layout.activity_more_topic);

        // The cast assumes that the extra, when present, is a JumpUrlBean.
        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
    }

    @Override
    public String getScreenUrl() {
        // A literal class name used as the screen identifier; it does not follow a rename of the
        // class.
        return "com.dramerex.community.controller.activity.MoreTopicActivity";
    }
}
