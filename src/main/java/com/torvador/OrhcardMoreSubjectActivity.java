/*
 * Shows a paged list of subjects for the code given in the intent, fetched through
 * OrchardRequestManager.fetchMoreSubjects with the current offset. SubjectAdapter is wrapped in a
 * HeaderFooterAdapter that carries a load-more footer. The initData callback replaces the list, or
 * appends to it when loadType is 2, and sets offset, hasMore and the footer state from the reply.
 * Pull-to-refresh resets offset to 0, the scroll listener asks for the next page at the bottom,
 * and item clicks open the subject detail screen and report two click events.
 */
package com.torvador;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.SubjectBeans;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.orchard.response.OrchardMoreSubjectResponse;
import com.dramerex.home.controller.activity.SubjectDetialActivity;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.orchard.adapter.SubjectAdapter;
import com.dramerex.orchard.api.OrchardRequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrhcardMoreSubjectActivity extends BaseBarActivity implements View.OnClickListener, OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    private SwipeToLoadLayout swipeLayout;
    private View loadingView;
    /**
     * This list is shared with SubjectAdapter, so the reply callback changes it in place.
     */
    private List<SubjectBeans> subjectList = new ArrayList<>();
    private int loadType = 0;
    /**
     * Cleared before a bottom-of-list request and set again when the reply ends, so repeated idle
     * events send one request.
     */
    private boolean hasMore = true;
    /**
     * Sent with each request and replaced by the offset in the reply; -1 marks the last page.
     */
    private int offset = 0;
    /**
     * Counts page requests; only the reply to the latest one is applied.
     */
    private int requestSeq = 0;
    private String subjectCode;
    private HeaderFooterAdapter headerAdapter;
    private FooterViewHolder loadMoreHelper;
    /**
     * Read from the intent and used only to add origin fields to the tracked page properties.
     */
    private JumpUrlBean filterBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_orhcard_more_report);
        subjectCode = getIntent().getStringExtra("code");
        filterBean=(JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
        initRecyclerView();
        // initRecyclerView must run first because the callback uses loadMoreHelper, headerAdapter
        // and swipeLayout.
        initData();
    }


    /**
     * 初始化recycleview
     */
    private void initRecyclerView() {
        swipeLayout = findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseRecyclerAdapter2 adapter = new SubjectAdapter(this, subjectList);
        // Because of this wrapping, changes are announced on headerAdapter rather than on the
        // inner adapter.
        headerAdapter = new HeaderFooterAdapter<>(adapter);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        loadMoreHelper = new FooterViewHolder(footerView);
        // The footer starts in state 1, and each data reply switches it to either 1 or 4.
        loadMoreHelper.setLoadState(1);
        headerAdapter.addFooterView(footerView);
        recyclerView.setAdapter(headerAdapter);
        // The listener is set on the inner adapter, and onItemClick uses the position directly as
        // an index into subjectList.
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once the last page is reached (offset -1), no more requests are sent even if
                // hasMore is true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && offset != -1) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                        loadType = 2;
                        hasMore = false;
                        // Sends the offset stored from the last reply.
                        initData();
                    }
                }
            }
        });
    }

    private void initData() {
        // Replies to requests older than the latest one are dropped.
        final int requestId = ++requestSeq;
        OrchardRequestManager.getInstance().fetchMoreSubjects(offset, subjectCode, new HttpCallBack<OrchardMoreSubjectResponse>() {
            @Override
            public void onResponse(OrchardMoreSubjectResponse response, int id) {
                if (requestId != requestSeq) {
                    return;
                }
                // A response with data null leaves the list and the loading view as they are; in
                // every case refreshing ends at the bottom of this method.
                if (response.isResult()) {
                    OrchardMoreSubjectResponse.SubjectResponse data = response.getData();
                    if (data != null) {
                        offset = data.getOffset();
                        // Any loadType other than 2 replaces the list, which covers the first
                        // load, refresh and retry.
                        if (loadType != 2) {
                            subjectList.clear();
                        }
                        List<SubjectBeans> subjectBeans = data.getList();
                        subjectList.addAll(subjectBeans);
                        if (offset == -1) {
                            hasMore = false;
                            // On the last page the footer switches to state 4, with 40 passed as
                            // the second argument.
                            loadMoreHelper.setLoadState(4, 40);
                        } else {
                            hasMore = true;
                            loadMoreHelper.setLoadState(1);
                        }
                        // The loading view is hidden only after a reply that carries data.
                        hideLoadingView();
                        headerAdapter.notifyDataSetChanged();

                    }

                } else {
                    ToastUtils.show(response.getMessage());
                }
                // After a failed result or missing data, hasMore is restored so that a later
                // bottom scroll can retry.
                if (!response.isResult() || response.getData() == null) {
                    hasMore = true;
                }
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The loading view is shown before the first request is sent.
        showLoadingView();
        // The view stored in loadingView is the no-network view; a tap on it triggers the retry in
        // onClick.
        loadingView = findViewById(com.example.dramerex.R.id.nowifiview);
        loadingView.setOnClickListener(this);
        setBarTitle("专题");

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.nowifiview:
                loadingView.setVisibility(View.GONE);
                // The retry keeps the current offset, and loadType 1 makes its page replace the
                // list. After a failed first load the offset is still 0, so the first page is
                // loaded.
                loadType = 1;
                initData();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("专题");
        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("专题");
        // Origin details from filterBean are added before the bean is serialised.
        OriginTracker.applyOrigin(appViewScreenBean,filterBean);
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public void onRefresh() {
        loadType = 1;
        hasMore = true;
        // Resetting offset makes the request fetch the first page, and loadType 1 makes that page
        // replace the list.
        offset = 0;
        initData();
    }


    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/orchard/orchardmoresubject?id=9000053";
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SubjectBeans bean = subjectList.get(position);
        Intent intent = new Intent(this, SubjectDetialActivity.class);
        intent.putExtra("subjectId", bean.getSubjectId());
        startActivity(intent);
        // The click is reported twice: once as a click request and once as a top event, with the
        // same subject id, title and page terms.
        AnalyticsTracker.getInstance().reportEventClick(
                new EventClickRequest("click", "guoyuan", String.valueOf(bean.getSubjectId()),
                        bean.getSubjectTitle(), "app_android",
                        DramerexApplication.getInstance().moduleName+"-果园-更多专题")
        );
        //上报事件
        TopEventsBean eventsBean = new TopEventsBean();
        eventsBean.setBusiness_module("果园");
        eventsBean.setPage_type("列表页");
        eventsBean.setItem_id(String.valueOf(bean.getSubjectId()));
        eventsBean.setItem_type("subject");
        eventsBean.setItem_title(bean.getSubjectTitle());
        eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-果园-更多专题");
        AnalyticsTracker.getInstance().reportTopEvent(eventsBean);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
