/*
 * Lists card bags in a two-column grid, loaded in pages from RightsApiClient. A first load, a
 * pull-to-refresh that resets to page 1 and a scroll to the bottom that loads the next page all
 * share initData. loadType decides whether a response replaces or extends the list, and hasMore
 * guards against overlapping loads. Tapping an item opens its detail route by id.
 */
package com.dramerex.rightspackage.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.rights.adapter.CardBagAdapter;
import com.dramerex.rights.api.RightsApiClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RightsPackageActivity extends BaseBarActivity implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener{
    private SwipeToLoadLayout refreshLayout;
    private HeaderFooterAdapter adapter;


    /**
     * The same list instance is given to CardBagAdapter, so it is changed in place and the adapter
     * is then notified.
     */
    private List<CardBageResponse> cardBages = new ArrayList<>();
    private JumpUrlBean filterBean;
    /**
     * Allows the next scroll-triggered load. Cleared while a load-more is running and after an
     * empty page.
     */
    private boolean hasMore = true;
//    0：首次加载，1：下拉刷新，2：加载更多
    private int loadType = 0;
    /**
     * The next page to request. It advances only after a non-null response, so a failed request
     * retries the same page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_rights_package);
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
        initData();
    }

    private void initData() {
        // Shared by first load, refresh and load-more; loadType tells the callback which one is
        // running.
        RightsApiClient.getInstance().getCardBags(page,-1, new HttpCallBack<List<CardBageResponse>>() {
            @Override
            public void onResponse(List<CardBageResponse> cardBageResponses, int code) {
                if(cardBageResponses != null){
                    // First load and refresh replace the list, and load-more appends to it.
                    if(loadType != 2){
                        cardBages.clear();
                    }
                    cardBages.addAll(cardBageResponses);
                    adapter.notifyDataSetChanged();
                    // An empty page stops further load-more. For example, if page 3 returns no
                    // items, hasMore becomes false and page becomes 4 until a refresh resets it.
                    hasMore=cardBageResponses.size() != 0;
                    page ++;
                }else if(loadType == 2){
                    // A failed load-more puts the flag back so paging can be attempted again.
                    hasMore = true;
                }
                dismissLoadingDialog();
                // Ends the pull-to-refresh animation on every response, including a null one.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initView() {
        setBarTitle("权益专区");
        refreshLayout = findViewById(com.example.dramerex.R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        // The layout's own load-more is off; paging is driven by the scroll listener below.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);


        //设置布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(AppContext.getContext(), 2));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                2,26,getResources().getColor(R.color.c8color)));
        //设置adapter
        BaseRecyclerAdapter2 baseRecyclerAdapter2 = new CardBagAdapter(AppContext.getContext(),cardBages);
        adapter = new HeaderFooterAdapter(baseRecyclerAdapter2);
        //添加头部
        TextView header = new TextView(this);
        header.setBackgroundColor(getResources().getColor(R.color.c8color));
        // A 15-pixel strip in the divider colour, added as a header above the grid.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 15);
        header.setLayoutParams(params);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //newState==0:当前屏幕停止滚动  ViewCompat.canScrollVertically(recyclerView,1)为false:表示到达底部
                if(newState ==RecyclerView.SCROLL_STATE_IDLE
                        && hasMore && !ViewCompat.canScrollVertically(recyclerView,1)){
                    loadType = 2;
                    // Cleared before the request so repeated idle scroll events at the bottom
                    // cannot start overlapping loads. A response restores it, and a null response
                    // sets it back to true so paging can be retried.
                    hasMore = false;
                    initData();

                }
            }
        });

        // The listener goes on the inner adapter, not the header wrapper.
        baseRecyclerAdapter2.setOnItemClickListener(this);
        View myRightsBtn = findViewById(com.example.dramerex.R.id.tv_right);
        myRightsBtn.setOnClickListener(this::onMyRightsClick);


    }

    @SensorsDataInstrumented
    private void onMyRightsClick(View view) {
        ARouter.getInstance().build("/app/myrights")
                .navigation(RightsPackageActivity.this);
        // Closes this list after opening the user's rights page.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public String getScreenUrl() {
        return "com.dramerex.rightspackage.controller.activity.RightsPackageActivity";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Page-view properties for analytics. The origin comes from the filterBean extra and is
        // set only when it is non-empty.
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("权益专区");
        appViewScreenBean.setPage_type("权益列表页");
        if(filterBean != null){
            String from = filterBean.getOrigin();
            if(!TextUtils.isEmpty(from)){
                appViewScreenBean.setOrigin(from);
            }
        }
        appViewScreenBean.setBusiness_module("星河会员");
        return  new JSONObject(JSON.toJSONString(appViewScreenBean,true));
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Does not touch hasMore; the refresh response recomputes it from the size of the first
        // page.
        loadType = 1;
        page = 1;
        initData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        // i indexes cardBages directly, the same list the inner adapter displays.
        CardBageResponse cardBageResponse = cardBages.get(i);
        ARouter.getInstance().build("/app/rightsdetial")
                .withInt("id",cardBageResponse.getId())
                .withString("origin","cardbag,list")
                .navigation(RightsPackageActivity.this);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
        return false;
    }
}
