/*
 * Lists topics for the code passed in the launching intent, paged by an offset the server returns,
 * and opens a topic detail screen on tap. onCreate reads code and the filterBean used for screen
 * tracking, sets up the title bar and a recycler view with a footer row, and sends the first
 * request. Pull-to-refresh and the retry view reset offset to 0 and replace the list. An idle
 * scroll at the bottom appends the next page when hasMore allows it. The response callback drops
 * stale replies by comparing requestSeq, then updates offset, hasMore, the footer and the list.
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

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.community.controller.activity.TopicDeitalActivity;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.data.orchard.response.OrchardMoreTopicResponse;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.orchard.adapter.TopicAdapter;
import com.dramerex.orchard.api.OrchardRequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrhcardMoreTopicActivity extends BaseBarActivity implements View.OnClickListener,OnRefreshListener,BaseRecyclerAdapter2.OnItemClickListener {
  private   SwipeToLoadLayout swipeLayout;
    private String code;
    /**
     * Origin data from the launching intent, merged into the screen-view properties by
     * getTrackProperties.
     */
    private JumpUrlBean filterBean;
    private List<TopicBean> topiclist = new ArrayList<>();
    /**
     * 0 for the first load, 1 for refresh or retry, 2 for a bottom-of-list load; only 2 makes the
     * reply append.
     */
    private int loadType = 0;
    /**
     * Cleared when a bottom load starts, so repeated idle events start no duplicate request; the
     * reply sets it again.
     */
    private boolean hasMore =true;
    /**
     * Sent with the next request and replaced by the offset each reply carries; 0 starts from the
     * beginning and -1 marks the last page.
     */
    private int offset=0;
    /**
     * Incremented for every page request; only the response to the latest request is applied.
     */
    private int requestSeq = 0;
    private HeaderFooterAdapter adapter;
    private FooterViewHolder footerHolder;
    private View mNowifiview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_orhcard_more_report);
        code = getIntent().getStringExtra("code");
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
        initRecyclerView();
        initData();
    }
    private void initRecyclerView() {
        swipeLayout=findViewById(com.example.dramerex.R.id.swipeLayout);
        RecyclerView swipeTarget=findViewById(R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));

        TopicAdapter mAdapter = new TopicAdapter(this, topiclist);
        // The topic adapter is wrapped so a footer row can follow the items; the footer starts in
        // state 1.
        adapter = new HeaderFooterAdapter<TopicAdapter>(mAdapter);
        final View footerView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
         footerHolder = new FooterViewHolder(footerView);
        footerHolder.setState(1);
        adapter.addFooterView(footerView);
        swipeTarget.setAdapter(adapter);

        // The click listener goes on the inner adapter, so the positions it reports index
        // topiclist without the footer.
        mAdapter.setOnItemClickListener(this);
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int nowScrollState = RecyclerView.SCROLL_STATE_IDLE;
                int newScrollState = newState;
                // 如果是正在向下滚动且向下滚动到底部
                if ((newScrollState == nowScrollState && !ViewCompat.canScrollVertically(recyclerView, 1))) {
                    // hasMore is cleared before the request so that only one bottom load is in
                    // flight at a time.
                    if (hasMore) {
                        loadType = 2;
                        hasMore = false;
                        initData();
                    }
                }
            }
        });
    }

    private void initData() {
        // Responses to older requests are dropped, so a refresh started mid-request is not
        // merged with the earlier request's response.
        final int requestId = ++requestSeq;
        OrchardRequestManager.getInstance().fetchMoreTopics(offset, code, new HttpCallBack<OrchardMoreTopicResponse>() {
                 public void onResponse(OrchardMoreTopicResponse topicResponse, int id) {
                     if (requestId != requestSeq) {
                         return;
                     }
                     if(topicResponse.isResult()){
                         OrchardMoreTopicResponse.TopicResponse data=  topicResponse.getData();
                         if(null!=data){
                             // The server's offset is stored before the list changes, so the next
                             // bottom load continues from where this page ended.
                             offset=data.getOffset();
                             if(loadType!=2){//第一次请求或者刷新数据时
                                 topiclist.clear();
                             }
                             List<TopicBean> list = data.getList();
                             topiclist.addAll(list);
                             if (offset == -1) {//-1代表最后一页
                                 hasMore=false;
                                 // The footer switches to state 4 here; a refresh resets it to
                                 // state 1.
                                 footerHolder.setState(4,40);
                             } else {
                                 hasMore=true;
                             }

                             // The loading view is hidden only on a successful reply that carries
                             // data.
                             hideLoading();
                             adapter.notifyDataSetChanged();
                         }
                     }else{
                         ToastUtils.showToast(topicResponse.getMessage());
                     }
                     // After a failed reply, or one without data, hasMore is restored so a later
                     // bottom scroll retries. offset was not updated in that case, so the same
                     // page is requested again.
                     if (!topicResponse.isResult() || topicResponse.getData() == null) {
                         hasMore = true;
                     }
                     // Ends the refresh spinner in every case.
                     swipeLayout.setRefreshing(false);
                 }
             }
        );
    }


    private void initView() {

        initTitleBar();
        mNowifiview = findViewById(com.example.dramerex.R.id.nowifiview);

        mNowifiview.setOnClickListener(this);
        setBarTitle("话题");

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("话题");
        appViewScreenBean.setPage_type("列表页");
        appViewScreenBean.setBusiness_module("话题");
        OriginTracker.fillOrigin(appViewScreenBean,filterBean);
        // The bean is serialized with fastjson and the text is reparsed into an org.json object.
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/orchard/orchardmoretopic?id=9000054";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.nowifiview:
                //重新加载
                mNowifiview.setVisibility(View.GONE);
                // A retry reloads from the first page.
                loadType = 1;
                // A retry restarts from offset 0 and, with loadType 1, replaces the list.
                offset = 0;
                initData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onRefresh() {
        loadType=1;
        offset = 0;
        hasMore=true;
        // Returns the footer to state 1, clearing the last-page state 4 that an earlier reply may
        // have set.
        footerHolder.setState(1);
        initData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
       // position is used directly as an index into topiclist.
       TopicBean itemBean= topiclist.get(position);
        Intent intent=new Intent(this, TopicDeitalActivity.class);
        intent.putExtra("topicid",itemBean.getTopicId());
        intent.putExtra("topicTitle",itemBean.getTopicTitle());
        startActivity(intent);

        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "guoyuan", String.valueOf(itemBean.getTopicId()),itemBean.getTopicTitle(),
                "app_android", DramerexApplication.getInstance().moduleName + "-果园-更多话题"));

        TopEventsBean event =new TopEventsBean();
        event.setBusiness_module("果园");
        event.setPage_type("列表页");
        event.setItem_id(""+itemBean.getTopicId());
        event.setItem_type("topic");
        event.setItem_title(itemBean.getTopicTitle());
        event.setPage_terms(DramerexApplication.getInstance().moduleName+"-果园-更多话题");
        AnalyticsTracker.getInstance().reportTopEvent(event);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returns false, so long clicks are not consumed.
        return false;
    }
}
