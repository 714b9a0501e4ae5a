/*
 * Shows the user's courses for one typeKey and pages through them. onCreate builds a base URL that
 * ends in "?page=", and initData appends the current page number. Each initData call takes a new
 * requestSeq value, and a response is applied only if no later call has started since. onRefresh
 * resets the page to 1 and sets loadType 1, the scroll listener requests the next page with
 * loadType 2, and a course tap opens its web page and reports two analytics events.
 */
package app.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.dramerex.data.mine.response.MineCourseResponse;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.mine.api.MineApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import app.post.MyCourseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends Fragment implements View.OnClickListener, OnRefreshListener, MyCourseAdapter.OnCourseClickListener {
    /**
     * Shared with the adapter; initData appends to or clears this same instance before calling
     * notifyDataSetChanged.
     */
    private List<YuKeRecomedCourseBean> courseList = new ArrayList<>();
    /**
     * 下拉刷新布局
     */
    private SwipeToLoadLayout swipeLayout;
    /**
     * 无网络视图，点击重刷
     */
    private View noWifiView;
    /**
     * 课程适配器
     */
    private MyCourseAdapter adapter;
    /**
     * 课程状态类型
     */
    private String typeKey;

    /**
     * Example: a typeKey of "abc" gives yukeMyUrl + "abc?page=", and page 2 is requested as that
     * string + "2".
     */
    private String requestUrl;

    /**
     * 是否还有更多数据
     */
    boolean hasMore = true;
    /**
     * 当前页码
     */
    private int page = 1;

    /**
     * 加载方法
     * 0 代表第一次加载
     * 1 代表下拉刷新，
     * 2代表正常 上啦加载
     */

    private int loadType = 0;

    /**
     * Increases with every initData call; a callback whose captured value differs is discarded.
     */
    private int requestSeq = 0;
    /**
     * 空视图
     */
    private View emptyView;

    /**
     * 加载页面
     */
    private View loadingLayout;
    /**
     * Started in initView and stopped by the first applied response.
     */
    private AnimationDrawable loadingAnim;


    /**
     * 课程状态传递
     */
    public static MyCourseFragment newInstance(String typekey) {

        // typeKey is the only argument; onCreate reads it back.
        MyCourseFragment myCourseFragment = new MyCourseFragment();

        Bundle bundle = new Bundle();

        bundle.putString("typekey", typekey);

        myCourseFragment.setArguments(bundle);

        return myCourseFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("onCreate", "MyCourseFragment-----------");
//获取参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeKey = bundle.getString("typekey", "");
        }
        // A null or empty typeKey adds no path segment before the page query.
        if (typeKey != null && !typeKey.isEmpty()) {
            requestUrl = UrlConfig.yukeMyUrl + typeKey + "?page=";
        } else {
            requestUrl = UrlConfig.yukeMyUrl + "?page=";
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.mycoursefragment, null);
        initView(rootview);
        // The first request starts as soon as the view is built, while the loading animation is
        // running.
        initData();

        return rootview;
    }

    private void initData() {
        // Example: a load-more takes seq 3, then a refresh takes seq 4; when the seq 3 response
        // arrives, 3 != 4, so it is ignored entirely, including the spinner and animation
        // handling.
        final int seq = ++requestSeq;

        MineApi.getInstance().getCourses(requestUrl + page, new HttpCallBack<MineCourseResponse>() {
            @Override
            public void onResponse(MineCourseResponse result, int statusCode) {
                if (seq != requestSeq) {
                    return;
                }
                // A null or unsuccessful result allows paging again after a failed load-more;
                // the loading animation and refresh spinner stop in every case (below).
                if ((result == null || !result.isResult()) && loadType == 2) {
                    hasMore = true;
                }
                if (result != null) {
                    if (result.isResult()) {
                        List<YuKeRecomedCourseBean> resultList = result.getData();
                        // An empty page ends paging and shows footer state 4.
                        if (resultList.size() == 0) {
                            hasMore = false;
                            if (adapter.footerHolder != null) {
                                adapter.footerHolder.setLoadState(4);
                            }
                        } else {
                            hasMore = true;
                        }
                        // A refresh clears the list only once its response arrives, so the old
                        // rows stay visible until then.
                        if (loadType == 1) {
                            courseList.clear();
                        }
                        // After a refresh reset page to 1, a successful response leaves page at 2
                        // for the next load-more.
                        page++;
                        courseList.addAll(resultList);

                        // The empty view follows the merged list, so an empty later page does not
                        // hide earlier rows.
                        if (courseList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not the result was usable, so a null or failed response still
                // hides the loading layer and the refresh spinner.
                loadingAnim.stop();
                loadingLayout.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
            }

        });


    }

    private void initView(View rootview) {

        loadingLayout = rootview.findViewById(R.id.loadinglayout);
        ImageView loadingview = (ImageView) rootview.findViewById(R.id.loadingview);
        loadingview.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        // The cast requires that the loading_bg drawable is an animation drawable.
        loadingAnim = (AnimationDrawable) loadingview.getBackground();
        // The loading layer is visible from the start and hidden by the first applied response.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.start();

        noWifiView = rootview.findViewById(R.id.nowifiview);
        // Tapping this view hides it and repeats the request with the current page and loadType.
        noWifiView.setOnClickListener(this);
        emptyView = rootview.findViewById(R.id.nullstudylayout);
        TextView emptytextview = (TextView) rootview.findViewById(R.id.nulltextview);
        emptytextview.setText("暂无课程");
        swipeLayout = rootview.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = rootview.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        swipeLayout.setOnRefreshListener(this);
        // The layout's own load-more is disabled; paging runs through the scroll listener below.
        swipeLayout.setLoadMoreEnabled(false);//关闭加载更多，设置为false
        swipeLayout.setRefreshEnabled(true);
        adapter = new MyCourseAdapter(getActivity(), courseList, typeKey);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Load-more needs an idle scroll at the bottom with paging armed; unlike the
                    // hot post list there is no minimum row count. Paging is disarmed before the
                    // request to block duplicates.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadType = 2;
                            if (adapter.footerHolder != null) {
                                adapter.footerHolder.setLoadState(1);
                            }
                            hasMore = false;
                            initData();
                        }
                    }

                }
            }
        });

    }

    @Override
    public void onCourseAction(int position, MessageBean msg) {

        // Opens the course's link URL in the web detail screen, then reports a click event tagged
        // with the app's module name plus "-我的课程" and a top event with the same id and title.
        YuKeRecomedCourseBean recomedCourseBean = courseList.get(position);
//跳转课程详情
        Intent intent_detail = new Intent(getActivity(), ActivityWebDetial.class);
        intent_detail.putExtra("activityurl", recomedCourseBean.getLinkurl());
        startActivity(intent_detail);
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click"
                , "yuke", String.valueOf(recomedCourseBean.getId()), recomedCourseBean.getTitle(), "app_android", DramerexApplication.getInstance().moduleName + "-我的课程"));
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("雨课");
        topEventsBean.setPage_type("列表页");
        topEventsBean.setItem_type("yuke");
        topEventsBean.setItem_id(String.valueOf(recomedCourseBean.getId()));
        topEventsBean.setItem_title(recomedCourseBean.getTitle());
        topEventsBean.setPage_terms("我的课程");
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the no-network view triggers a reload; every click is still tracked.
        if (v.getId() == R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            initData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // A refresh requests page 1 with loadType 1, so its response clears the list before
        // appending.
        loadType = 1;
        page = 1;
        initData();
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume starts.
        MobclickAgent.onPageEnd("MyCourseFragment");
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyCourseFragment");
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
