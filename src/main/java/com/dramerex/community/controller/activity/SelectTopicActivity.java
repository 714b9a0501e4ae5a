/*
 * Lets the user pick a topic from a circle's paged topic list and returns the choice to the
 * caller. All fetching goes through loadTopics. loadType tells its callback whether to replace the
 * list (first open, pull-down refresh, or the no-network retry) or append to it (scroll to the
 * bottom). lastTopicId is the paging cursor returned by the server, with -1 meaning no further
 * pages. loadingMore keeps scroll-triggered requests from overlapping.
 */
package com.dramerex.community.controller.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.topic.adapter.TopicAdapter;
import com.dramerex.community.api.CircleApi;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.data.community.response.TopicListResponBean;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import okhttp3.Call;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;

/**
 * 已加入圈子话题选择
 */
public class SelectTopicActivity extends BaseActivity
        implements View.OnClickListener, OnRefreshListener, TopicAdapter.OnTopicSelectListener {
    /**
     * Built in initRecycler over the same topics list the callback fills, so notifyDataSetChanged
     * reflects each change.
     */
    TopicAdapter topicAdapter;
    private SwipeToLoadLayout refreshLayout;
    private AnimationDrawable loadingAnimation;
    private View loadingLayout;
    private View noWifiLayout;
    /**
     * Both ids default to -1 when the intent lacks them; circleId is sent as a string with every
     * request.
     */
    private int topicId;//所选中的话题id
    private int circleId;
    // 0是新开启，1是下滑刷新，2是上拉加载
    int loadType = 0;
    /**
     * The cursor for the next request. 0 asks for the first page; after each successful response
     * it holds the server's last topic id, or -1 when nothing is left.
     */
    int lastTopicId = 0;
    /**
     * True from the moment a scroll-triggered load starts until its response or error arrives.
     */
    private boolean loadingMore = false;
    private ArrayList<TopicBean> topics = new ArrayList();
    /**
     * Whole seconds since the epoch, taken at the latest onResume and logged in onStop.
     */
    private long resumeTime;

    /**
     * Sends the cursor, not a page number, to getTopicList. The callback touches refreshLayout,
     * topicAdapter, loadingAnimation and loadingLayout, so those must exist before the first call.
     */
    private void loadTopics(int lastTopicId) {
        CircleApi.getInstance().getTopicList(String.valueOf(circleId), String.valueOf(lastTopicId), new HttpCallBack<TopicListResponBean>() {
            @Override
            public void onResponse(TopicListResponBean response, int id) {
                // Cleared first, so the next scroll can issue a request even after a failed state.
                loadingMore = false;
                if (response.getState() == 1) {
                    // The cursor changes only on state 1; on any other state it keeps its previous
                    // value.
                    SelectTopicActivity.this.lastTopicId = response.getLastTopicId();
                    // For loadType 0 or 1 the old list is dropped before the new page is added, so
                    // a refresh replaces entries instead of duplicating them. For loadType 2 the
                    // page is appended.
                    if (loadType != 2) {
                        topics.clear();
                        if (loadType == 1) {
                            refreshLayout.setRefreshing(false);
                        }
                    }
                    // When no pages remain, the footer (if bound) is set to state 0, and the
                    // scroll listener stops requesting more.
                    if (SelectTopicActivity.this.lastTopicId == -1) {
                        if (topicAdapter.footerHolder != null) {
                            topicAdapter.footerHolder.setLoadState(0);
                        }
                    }

                    topics.addAll(response.getTopicList());
                    topicAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getMessage());
                    if (loadType == 1) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                // Runs in both branches, hiding the first-load overlay whether or not the state
                // was 1.
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Reset so a later scroll can try again; the views are then handed to
                // JsonHelper.postFaild.
                loadingMore = false;
                JsonHelper.postFaild(SelectTopicActivity.this, loadingAnimation, loadingLayout, refreshLayout, noWifiLayout);
            }
        });
    }

    private void initRecycler() {
        refreshLayout = (SwipeToLoadLayout) findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        refreshLayout.setOnRefreshListener(this);
        // The layout's own load-more is switched off; paging is driven by the scroll listener
        // below.
        refreshLayout.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(this, topics, topicId);
        recyclerView.setAdapter(topicAdapter);
        topicAdapter.setListener(this);
        // 滑到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //当recyclerView滚动状态改变时
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically with direction 1 is false once the list cannot move further
                // down, so this fires when scrolling stops at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {//滑到底
                    // Example: after a response with lastTopicId 57 and no load running, this
                    // sends 57 as the cursor. Once the server has returned -1, or while
                    // loadingMore is true, nothing is sent.
                    if (lastTopicId != -1 && !loadingMore) {
                        loadingMore = true;
                        loadType = 2;
                        if (topicAdapter.footerHolder != null)
                            topicAdapter.footerHolder.setLoadState(1);
                        loadTopics(lastTopicId);
                    }
                }
            }
        });
    }

    private void initLoadingView() {
        loadingLayout = findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView loadingView = (ImageView) findViewById(com.example.dramerex.R.id.loadingview);
        loadingView.setBackgroundResource(R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        findViewById(com.example.dramerex.R.id.goBack).setOnClickListener(this);
        noWifiLayout = (View) findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.selecttopicactivity);
        // Passed to the adapter when the list is built; -1 is used when the extra is absent.
        topicId = getIntent().getIntExtra("topicId", -1);
        circleId = getIntent().getIntExtra("circleId", -1);
        // Order matters: the loading views and the list must exist before loadTopics, whose
        // callback uses them.
        initLoadingView();
        initRecycler();
        loadTopics(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first ACTION_DOWN of a Back press finishes the screen; the event still goes on
        // to super.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSelect(int position, MessageBean bean) {
        // The position indexes topics directly. The chosen topic's title and id go back with
        // result code 1 before the screen closes.
        TopicBean topicBean = topics.get(position);
        Intent data = new Intent();
        data.putExtra("topicTitle", topicBean.getTopicTitle());
        data.putExtra("topicId", topicBean.getTopicId());
        setResult(1, data);
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh restarts from cursor 0. With loadType 1, the response replaces the
        // list and stops the spinner.
        loadType = 1;
        loadTopics(0);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.goBack:
                finish();
                break;
            // Retry from the no-network view: hides that view, shows the loading overlay again and
            // reloads from the first page as a refresh.
            case com.example.dramerex.R.id.nowifiview:
                noWifiLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                loadType = 1;
                loadTopics(0);
                break;
        }
        // Runs after the switch for every click, so both views are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("选择话题");
        appViewScreenBean.setPage_type("其他");
        appViewScreenBean.setBusiness_module("社区");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dividing by 1000 truncates to whole seconds; for example, 125,900 ms becomes 125.
        resumeTime = System.currentTimeMillis() / 1000;
    }


    @Override
    protected void onStop() {
        super.onStop();
        String noPostModule = DramerexApplication.getInstance().moduleName;
        String selectTopic = "selectTopic";
        // Logs the visit with the app's current module name, the fixed page key selectTopic and
        // the resume time; the last two arguments are fixed at 0 and an empty string.
        DocumentDbHelper.recordPageView(noPostModule, selectTopic, resumeTime, 0, "");
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/community/selecttopic?id=9000088";
    }

}
