/*
 * Shows a paged list of courses for one platform, optionally narrowed to one course type, and
 * sends analytics when an item is tapped. onCreate reads the arguments from newInstance and builds
 * a request URL prefix ending in "?page=". onCreateView builds the views and fires the first
 * request. Each response merges into the courses list that the adapter holds by reference. The
 * fields page, loadType and hasMore are shared between the pull-to-refresh handler, the
 * bottom-of-list scroll listener and the response callback, and they decide whether a response
 * replaces or extends the list and whether another page may be requested.
 */
package com.dramerex.yuke.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.YuKeRecomedCourseBean;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.yuke.response.PlatformCourseResponse;
import com.dramerex.lib_common.utils.AppContextUtils;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.dramerex.yuke.adapter.YukeCourseListAdapter;
import com.dramerex.yuke.api.YukeApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

public class PlatformCourseFragment extends Fragment
        implements View.OnClickListener, OnRefreshListener, YukeCourseListAdapter.OnItemClickListener {

    /**
     * Full-screen loading overlay; it is shown and animated from initView until the first response
     * arrives.
     */
    private View loadingLayout;

    private View noWifiView;
    private AnimationDrawable loadingAnimation;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private YukeCourseListAdapter adapter;
    /**
     * The adapter is given this exact list instance, so it must only be changed in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<YuKeRecomedCourseBean> courses = new ArrayList<>();
    /**
     * Gate for loading more: it is cleared just before a load-more request and set again by the
     * response, so only one load-more request runs at a time.
     */
    private boolean hasMore = true;
    /**
     * Next page number to request; it starts at 1 and goes up after every successful response, so
     * after the first load it is 2.
     */
    private int page = 1;
    /**
     * 0 for the first load, 1 for pull-to-refresh (the response clears the list first), 2 for
     * load-more (the response appends).
     */
    private int loadType = 0;
    private OkHttpClient userInfoHolder;

    /**
     * Prefix ending in "?page="; initData appends the page number to it.
     */
    private String requestUrl = "";
    private String typeKey;
    private String platformKey;


    /**
     * Requests page `page` by concatenating it onto requestUrl; the callback updates the list, the
     * paging state and the loading indicators. There is no separate refresh request: onRefresh and
     * the scroll listener only set loadType and page, then call this.
     */
    private void initData() {
        YukeApi.getInstance().getPlatformCourse(requestUrl + page, new HttpCallBack<PlatformCourseResponse>() {
            @Override
            public void onResponse(PlatformCourseResponse response, int id) {
                if (response != null && response.isResult()) {
                    List<YuKeRecomedCourseBean> detailList = response.getData();

                    // An empty page ends paging, and the footer is put into state 4; a non-empty
                    // page re-enables the scroll listener.
                    if (detailList.size() == 0) {
                        hasMore = false;
                        if (adapter.footerHolder != null) {
                            adapter.footerHolder.setState(4);
                        }
                    } else {
                        hasMore = true;
                    }
                    // The list is cleared only for a refresh, and only once the new data has
                    // arrived, so the old rows stay visible while the refresh runs; the first load
                    // and load-more append.
                    if (loadType == 1) {
                        courses.clear();
                    }

                    // The page counter advances even when the page came back empty.
                    ++page;
                    courses.addAll(detailList);
                    if (courses.size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else if (loadType == 2) {
                    hasMore = true;
                }
                // The overlay and the refresh spinner are dismissed after every response, whether
                // or not it succeeded.
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Finds the views, starts the loading animation, and connects the list, adapter, refresh
     * listener and paging scroll listener. It must run before initData, because the callback uses
     * these views.
     */
    private void initView(View view) {
        loadingLayout = view.findViewById(R.id.loadinglayout);
        ImageView loadingView = view.findViewById(R.id.loadingview);
        loadingView.setBackgroundResource(R.drawable.loading_bg);
        // The cast holds because the animation drawable was set as the background on the line
        // above.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        emptyLayout = view.findViewById(R.id.nullstudylayout);
        swipeLayout = view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = view.findViewById(R.id.swipe_target);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextUtils.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeLayout.setOnRefreshListener(this);
        // The layout's own load-more is turned off; paging is driven by the scroll listener below
        // instead.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setRefreshEnabled(true);
        adapter = new YukeCourseListAdapter(AppContextUtils.getContext(), courses, platformKey, typeKey);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                       int newState) {
                // This fires when scrolling stops and the list cannot move further down (direction
                // 1 means downward).
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {//1:下
                    if (hasMore) {
                        loadType = 2;
                        if (adapter.footerHolder != null) {
                            adapter.footerHolder.setState(1);
                        }
                        // Cleared before the request, so further idle events at the bottom do not
                        // start duplicate requests.
                        hasMore = false;
                        initData();
                    }
                }
            }
        });

    }

    /**
     * Keys are stored under "platformkey" and "typekey" and read back in onCreate; an empty
     * typeKey selects the all-types URL.
     */
    public static PlatformCourseFragment newInstance(String platformKey, String typeKey) {
        PlatformCourseFragment fragment = new PlatformCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("platformkey", platformKey);
        bundle.putString("typekey", typeKey);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * `position` indexes courses directly; the jump type and target id are both parsed from the
     * item's link URL.
     */
    @Override public void onItemClick(int position, MessageBean messageBean) {
        YuKeRecomedCourseBean bean = courses.get(position);
        String jumpUrl = bean.getLinkurl();
        int type = JumpUrlParser.getJumpType(AppContextUtils.getContext(), jumpUrl);
        int id = JumpUrlParser.getTypeIdFromUrl(jumpUrl, type);

        // Navigation happens first; the two analytics reports follow.
        JumpUtils.gotoUrl(getActivity(), type, jumpUrl,id);

        //类型统计
        if (typeKey.isEmpty()) {
            // The four branches differ only in the label suffix: an empty typeKey gives "全部",
            // "live" gives "直播课", "skill" gives "实操课", and any other value gives "精品课". For
            // example, platformKey "p1" with "live" gives moduleName + "-p1-直播课".
            String page = "-" + platformKey + "-全部";
            // 模块数据点击统计 item点击量
            AnalyticsTracker.getInstance()
                    .reportEventClick(new EventClickRequest("click", "yuke", String.valueOf(bean.getId()),
                            bean.getTitle(), "app_android", DramerexApplication.getInstance().moduleName + page));
        } else if (typeKey.equals("live")) {
            String page = "-" + platformKey + "-直播课";
            // 模块数据点击统计 item点击量
            AnalyticsTracker.getInstance()
                    .reportEventClick(new EventClickRequest("click", "yuke", String.valueOf(bean.getId()),
                            bean.getTitle(), "app_android", DramerexApplication.getInstance().moduleName + page));
        } else if (typeKey.equals("skill")) {
            String page = "-" + platformKey + "-实操课";
            // 模块数据点击统计 item点击量
            AnalyticsTracker.getInstance()
                    .reportEventClick(new EventClickRequest("click", "yuke", String.valueOf(bean.getId()),
                            bean.getTitle(), "app_android", DramerexApplication.getInstance().moduleName + page));
        } else {
            String page = "-" + platformKey + "-精品课";
            // 模块数据点击统计 item点击量
            AnalyticsTracker.getInstance()
                    .reportEventClick(new EventClickRequest("click", "yuke", String.valueOf(bean.getId()),
                            bean.getTitle(), "app_android", DramerexApplication.getInstance().moduleName + page));
        }

        //指定数据采集点击数量
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("雨课");
        topEventsBean.setPage_type("列表页");
        topEventsBean.setItem_type("yuke");
        topEventsBean.setItem_id(String.valueOf(bean.getId()));
        topEventsBean.setItem_title(bean.getTitle());

        // The same typeKey-to-label mapping as above, here written into the page_terms field of
        // the top-event record.
        if (typeKey.isEmpty()) {
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-" + platformKey + "-全部");
        } else if (typeKey.equals("live")) {
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-" + platformKey + "-直播课");
        } else if (typeKey.equals("skill")) {
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-" + platformKey + "-实操课");
        } else {
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-" + platformKey + "-精品课");
        }
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Tapping the no-network view hides it and repeats the request with the current page and
        // loadType.
        switch (v.getId()) {
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                initData();
                break;
        }
        // Called after the click is handled, so the click is counted whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate","-----------");
        Bundle bundle = getArguments();
        if (bundle != null) {
            platformKey = bundle.getString("platformkey", "");
            typeKey = bundle.getString("typekey", "");
            // Example: platformKey "p1" with an empty typeKey gives yukePlatformUrl + "p1?page=",
            // and with "skill" gives yukePlatformUrl + "p1/type/skill?page="; the first initData
            // then asks for "...?page=1".
            if (typeKey.isEmpty()) {
                requestUrl = UrlConfig.yukePlatformUrl + platformKey + "?page=";
            } else {
                requestUrl = UrlConfig.yukePlatformUrl + platformKey + "/type/" + typeKey + "?page=";
            }

        }
        MobclickAgent.onPageStart("PlatformCourseFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the returned view is not attached to the
        // container here.
        View view = inflater.inflate(R.layout.platformcoursefragment, null);

        userInfoHolder = HttpClientManager.getInstance().getClient();

        initView(view);
        // The first request fires only after initView, because its callback touches the views
        // built there.
        initData();
        return view;
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 with loadType 1 makes the next response replace the list instead of
        // appending to it.
        loadType = 1;
        page = 1;
        this.initData();
    }

    /**
     * The null checks let this be called before onCreateView has created the views.
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * This override and the lifecycle overrides below call super and then forward the event to the
     * Sensors Data fragment tracking helper.
     */
    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
