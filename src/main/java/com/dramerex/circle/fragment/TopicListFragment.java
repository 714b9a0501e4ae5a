/*
 * Shows the community topic list in a RecyclerView, with pull-to-refresh, paging when scrolled to
 * the bottom, a same-day cache check and stay-time statistics. loadData either parses cached JSON
 * or calls requestTopics. Both paths end in handleTopicList, which replaces or appends topics
 * depending on loadMode and clears the loading state. Network errors reach showNetworkError on the
 * UI thread, which falls back to the cache or to the no-network view. Visibility callbacks,
 * onResume and onStop share startTime, hasBeenVisible and statsSent so that one stay record is
 * saved per visible interval.
 */
package com.dramerex.circle.fragment;

import app.post.TopicAdapter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.community.api.CircleApi;
import com.dramerex.community.controller.activity.TopicDeitalActivity;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.data.community.response.TopicListResponBean;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.utils.RxjavaUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Call;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import utils.JsonHelper;

/**
 * 需求:社区-话题消息
 */
public class TopicListFragment extends BaseFragment implements OnRefreshListener,View.OnClickListener, TopicAdapter.OnTopicClickListener, AnalyticsMarker {


    private boolean visibleToUser;
    private long startTime;
    /**
     * Set when the page is shown through setUserVisibleHint and cleared when it is hidden.
     * onResume only starts a new stay interval while this is true, and onStop only saves one while
     * it is true.
     */
    private boolean hasBeenVisible;
    private boolean statsSent; // 防止重复上报

    public  TopicListFragment(){}

    TopicAdapter topicAdapter;

    private View loadingView,noWifiView;

    private RecyclerView recyclerView;

    /**
     * Paging cursor taken from the last successful response. A value of -1 stops scroll paging and
     * sets the footer to state 0.
     */
    int  lastTopicId;

    private int loadMode=0; //0表初始加载,1表下拉刷新,2表上拉加载

    private SwipeToLoadLayout swipeLayout;

    private ArrayList<TopicBean> topics=new ArrayList<>();

    private AnimationDrawable loadingAnimation;

    /**
     * Prevents stacked page requests. It is cleared when a page request starts, and set again by
     * handleTopicList, onRefresh, the retry click, or a network error outside paging.
     */
    private boolean canLoadMore=true;

    /**
     * On success, stores an empty cache string and the current time, then takes the new cursor.
     * Modes 0 and 1 replace the list, while mode 2 appends to it. Example: with 20 topics shown, a
     * page of 10 in mode 2 gives 30, but the same response after a refresh gives 10. A failed
     * response only shows its message as a toast. Whatever the result, the refresh indicator, the
     * loading view and the paging guard are reset.
     */
    private void handleTopicList(TopicListResponBean topicListResponBean){
        if (topicListResponBean.isSuccess()) {
            // 清空缓存内容，记录请求时间
            UserManager.getInstance().putString("topiclist", "");
            UserManager.getInstance().putLong("topiclistlongtime", System.currentTimeMillis());

            lastTopicId=topicListResponBean.getLastTopicId();
            if (loadMode != 2) {
                topics.clear();
                if (loadMode == 1) {
                    swipeLayout.setRefreshing(false);
                }
            }
            if (lastTopicId == -1){
                FooterViewHolder footerHolder = topicAdapter.footerHolder;
                if (footerHolder != null){
                    footerHolder.setState(0);
                }
            }
            topics.addAll(topicListResponBean.getTopicList());
            topicAdapter.notifyDataSetChanged();
        }else {
            ToastUtils.show(topicListResponBean.getMessage());
        }
        swipeLayout.setRefreshing(false);
        loadingAnimation.stop();
        loadingView.setVisibility(View.GONE);
        canLoadMore = true;
    }

    /**
     * The saved time is written by each successful response. When daysSince returns 0, cached JSON
     * is used if the key holds any; otherwise the first page is requested.
     */
    protected void loadData() {
        long savedTime = UserManager.getInstance().getLong("topiclistlongtime", 0);
        int daysSinceSave = DateUtils.daysSince(savedTime);
        if (daysSinceSave == 0){
            // 当天的数据直接从本地读取
            String cachedJson = UserManager.getInstance().getString("topiclist", "");
            if (cachedJson.isEmpty()){
                requestTopics(0); // 缓存为空时请求
            } else {
                parseCachedTopics(cachedJson);
            }
        }else {
            // 跨天走网络请求
            requestTopics(0);
        }
    }

    /**
     * Parses the JSON inside RxjavaUtils.transformer and passes the result to handleTopicList, the
     * same handler a network response uses. Errors reach an empty onError and are dropped, so
     * handleTopicList is not called and the loading view stays as it was.
     */
    private void parseCachedTopics(String json) {
        RxjavaUtils.transformer(emitter -> {emitter.onNext(JsonUtils.parseClass(json, TopicListResponBean.class)); },
                new Subscriber<TopicListResponBean>() {
                    @Override
                    public void onNext(TopicListResponBean data) {
                        handleTopicList(data);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

    // 0 表示刷新，上拉加载时传 lastTopicId
    private  void requestTopics(int lastTopicId){
        // Both the first page and later pages use this call. On error, JsonHelper.postFaild is
        // given the loading views and the swipe layout first, and then the network error is shown
        // on the UI thread.
        CircleApi.getInstance().getTopicList("-1", String.valueOf(lastTopicId), new HttpCallBack<TopicListResponBean>() {
            @Override
            public void onResponse(TopicListResponBean data, int id) {
                handleTopicList(data);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                JsonHelper.postFaild(getActivity(), loadingAnimation, loadingView, swipeLayout, null);
                showNetworkErrorAsync();
            }
        });
    }



    /**
     * Paging is driven by the scroll listener below, which is why load-more is disabled on
     * swipeLayout. The adapter is built over the topics field, so later clear and addAll calls
     * appear after notifyDataSetChanged.
     */
    private void initView(View mView) {
        loadingView = mView.findViewById(R.id.loadinglayout);
        ImageView loadingImage = (ImageView) mView.findViewById(R.id.loadingview);
        loadingImage.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = mView.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        swipeLayout = (SwipeToLoadLayout) mView.findViewById(R.id.swipeToLoadLayout);
        recyclerView=(RecyclerView)mView.findViewById(com.pelvador.uilibs.R.id.swipe_target);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        topicAdapter = new TopicAdapter(getActivity(), topics, this, "首页");

        recyclerView.setAdapter(topicAdapter);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        topicAdapter.setListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A page is requested only when all of these hold: scrolling has stopped, the list
                // cannot scroll further down, no page request is pending, and the cursor is not
                // -1. canLoadMore is cleared before the request, so further idle events at the
                // bottom do not repeat it.
                if(canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1) && lastTopicId != -1){
                    FooterViewHolder footerHolder = topicAdapter.footerHolder;
                    if (footerHolder != null){
                        footerHolder.setState(1);
                    }
                    loadMode=2;
                    canLoadMore = false;
                    requestTopics(lastTopicId);
                }
            }
        });
    }

    /**
     * A failed page load only shows a toast and keeps the list that is already shown. For initial
     * and refresh loads, it falls back to cached JSON if any exists, or shows the no-network view
     * if not, and then re-enables paging.
     */
    private void showNetworkError() {
        ToastUtils.show("网络不给力");

        if (loadMode != 2) {
            String cachedJson = UserManager.getInstance().getString("topiclist", "");
            if (cachedJson.isEmpty()){
                noWifiView.setVisibility(View.VISIBLE);
            }else {
                parseCachedTopics(cachedJson);
            }
            canLoadMore = true;
            swipeLayout.setRefreshing(false);
        }
    }

    private void showNetworkErrorAsync(){
        if (getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(()->  showNetworkError());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A retry is treated as a fresh initial load from cursor 0.
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                loadMode=0;
                canLoadMore = true;
                requestTopics(0);

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.circlehomefragment, null);
        initView(mView);
        loadData();
        return  mView;
    }

    @Override
    public void onRefresh() {
        canLoadMore = true;
        loadMode=1;
        requestTopics(0);
    }

    /**
     * Opens the topic detail screen with the topic id and title. It then reports the click twice:
     * once with page terms built from the application's moduleName, and once as a top event using
     * otherLabel.
     */
    @Override
    public void onItemClick(int position) {
        TopicBean bean = topics.get(position);
        Integer topicId = bean.getTopicId();
        Intent intent = new Intent(getActivity(), TopicDeitalActivity.class);
        intent.putExtra("topicid",topicId);
        intent.putExtra("topicTitle", bean.getTopicTitle());
        startActivity(intent);


        String page_terms = DramerexApplication.getInstance().moduleName + "-话题";
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "topic", topicId + "", bean.getTopicTitle(), "app_android", page_terms));



        // ========== 上报事件 ==========
        TopEventsBean eventBean = new TopEventsBean();
        eventBean.setBusiness_module("社区");
        eventBean.setPage_type("首页");
        eventBean.setItem_type("topic");
        eventBean.setItem_id(String.valueOf(topicId));
        eventBean.setItem_title(bean.getTopicTitle());
        eventBean.setPage_terms(AnalyticsTracker.otherLabel + "-话题");
        AnalyticsTracker.getInstance().reportTopEvent(eventBean);
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
    }
    // ========== 页面可见时，重置计时与统计状态 ==========
    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        // Rebinds every row whenever the page resumes.
        if (topicAdapter != null) {
            topicAdapter.notifyDataSetChanged();
        }
        // Starts a new stay interval when returning to a page already shown in the community
        // module. Example: shown at 1000 s, stopped at 1060 s, so a record starting at 1000 is
        // saved. Resumed at 1100 s, startTime becomes 1100 and statsSent is cleared, so the next
        // onStop saves again.
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (hasBeenVisible && moduleName.equals("社区")){
            Log.e("话题onResume","-----"+hasBeenVisible);
            statsSent=false;
            startTime = System.currentTimeMillis() / 1000;
        }

    }

    // ========== 页面停止时，保存停留记录 ==========
    @Override
    public void onStop(){
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (!moduleName.equals("社区")){
            return;
        }
        // statsSent allows at most one save per interval, until onResume or a new visible hint
        // clears it.
        if (hasBeenVisible && !statsSent){
            Log.e("话题onStop","---存储");
            statsSent=true;
            DocumentDbHelper.saveStayTime("社区","communityTopic",startTime,0,"");
        }
    }

    // ========== fragment 切换时，记录开始时间或保存停留记录 ==========
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (topicAdapter != null && isVisibleToUser){
            topicAdapter.notifyDataSetChanged();
        }
        // Becoming visible starts an interval and clears statsSent.
        if (isVisibleToUser){
            hasBeenVisible = true;
            statsSent = false; // 重置标志
            startTime = System.currentTimeMillis()/1000;
            Log.e("话题setUserVisibleHint","---"+startTime);
        }else {
            // Becoming hidden saves the interval only if one was started. It then clears
            // hasBeenVisible so that onResume and onStop ignore that interval. Unlike onStop, this
            // path saves whatever moduleName is.
            if (hasBeenVisible ){
                Log.e("话题setUserVisibleHint","---存储");
                hasBeenVisible = false;
                statsSent =true;
                DocumentDbHelper.saveStayTime("社区","communityTopic",startTime,0,"");
            }
        }
    }
}
