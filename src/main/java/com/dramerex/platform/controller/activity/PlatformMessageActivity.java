/*
 * Shows a paged list of announcements for the platform named by the "key" extra, using "title" for
 * the bar title and for analytics. initData requests page pageNum and, on success, either replaces
 * or appends to messages depending on loadMode, then advances pageNum. Pull-to-refresh resets to
 * page 1 in replace mode, and a scroll listener switches to append mode when the list reaches its
 * bottom. hasMore gates further appends and goes with the footer state. messages is shared by
 * reference with the item adapter, so each change is followed by notifyDataSetChanged on the
 * wrapping header/footer adapter.
 */
package com.dramerex.platform.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.platform.response.PlatformMessageBean;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.platform.adapter.PlatformMessageAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方公告
 */

@Route(path = "/app/platformmessage")
public class PlatformMessageActivity extends BaseBarActivity implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {

    /**
     * Wraps the item adapter so a footer view can follow the messages; change notifications go
     * through this wrapper.
     */
    private HeaderFooterAdapter adapter;

    /**
     * Footer state is set to 1 when the list is built and to 0 once a response shows there is
     * nothing more to load.
     */
    private FooterViewHolder footerHelper;
    private SwipeToLoadLayout swipeLayout;
    private View nowifiView;

    /**
     * Backing list handed to PlatformMessageAdapter by reference; it is changed in place and never
     * replaced.
     */
    private List<PlatformMessageBean> messages = new ArrayList<>();

    /**
     * Both are read from the intent in onCreate and may be null or empty, in which case the bar
     * title and tracking fall back to a fixed label.
     */
    private String key;
    private String title;

    /**
     * 0 means the next response replaces the list and 2 means it is appended; the scroll listener
     * sets it to 2 and only onRefresh sets it back to 0.
     */
    private int loadMode = 0;
    /**
     * Page that the next request asks for; starts at 1 and is incremented after every non-null
     * response.
     */
    private int pageNum = 1;

    /**
     * Cleared before each load-more request so that repeated idle scroll events cannot start a
     * second request while one is running; the response or error handler sets it again.
     */
    private boolean hasMore = true;

    /**
     * Single-element arrays for tracking, built only when both key and title are non-empty;
     * otherwise they stay null and are left out of getTrackProperties.
     */
    private String[] itemTags;
    private String[] itemTagKeys;


    private void initData() {
        PlatformApi.getInstance().getPlatformMessages(key, pageNum, new HttpCallBack<List<PlatformMessageBean>>() {
            @Override
            public void onResponse(List<PlatformMessageBean> response, int id) {
                // A null response leaves the list, the page counter and hasMore unchanged.
                if (response != null) {
                    // Incremented before the list update, so the next request asks for the
                    // following page.
                    pageNum++;
                    if (loadMode != 2) {
                        messages.clear();
                    }

                    messages.addAll(response);
                    swipeLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    hideLoading();


                    // More pages are assumed only when at least ten messages are held and the last
                    // page was non-empty; e.g. a first page of 7 gives size 7 and ends paging,
                    // while a page of 10 followed by an empty page ends it on the second response.
                    if(messages.size() >= 10 && response.size() != 0){
                        hasMore = true;
                    }else {
                        if (footerHelper != null) {
                            footerHelper.setState(0);
                        }
                        hasMore = false;
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                swipeLayout.setRefreshing(false);
                hideLoading();
                // The no-network view appears only when the device is offline. A failed load-more
                // restores hasMore, so a later scroll can retry.
                if (loadMode == 2) {
                    hasMore = true;
                }
                if (!NetworkUtils.isNetworkConnected(PlatformMessageActivity.this)) {
                    nowifiView.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public String getScreenUrl() {
        return PlatformMessageActivity.class.getName();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_message);
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(title)) {
            itemTags = new String[]{title};
            itemTagKeys = new String[]{key};
        }

        // initView must run before initData because the response callback uses swipeLayout,
        // adapter and footerHelper, which initView creates.
        initView();
        initData();
    }

    private void initView() {
        if (!TextUtils.isEmpty(title)) {
            setBarTitle(title);
        } else {
            setBarTitle("官方公告");
        }
        // Both the success and the error path of initData dismiss this loading indicator.
        showLoading();

        nowifiView = findViewById(R.id.nowifiview);
        nowifiView.setOnClickListener(v -> onNoWifiClick(v));
        swipeLayout = findViewById(R.id.swipe_toload_layout);
        RecyclerView recyclerView = findViewById(com.pelvador.uilibs.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                0,
                0,
                ContextCompat.getColor(this, com.pelvador.uilibs.R.color.c11color),
                1));
        swipeLayout.setOnRefreshListener(this);
        // The swipe layout is used only for pull-to-refresh; further pages are loaded by the
        // scroll listener below.
        swipeLayout.setLoadMoreEnabled(false);

        BaseRecyclerAdapter2 baseAdapter = new PlatformMessageAdapter(this, messages, "list",
                key, title);

        adapter = new HeaderFooterAdapter<>(baseAdapter);
        View footerView = LayoutInflater.from(this).inflate(com.pelvador.uilibs.R.layout.footerview, null);
        footerHelper = new FooterViewHolder(footerView);
        footerHelper.setState(1);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);

        // The listener is registered on the inner adapter, not the wrapper, and onItemClick uses
        // the position it reports as an index into messages.
        baseAdapter.setOnItemClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 滚动停止
                    // canScrollVertically with direction 1 is false once the list cannot scroll
                    // further down, that is, when its end is reached.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1) && hasMore) {
                        loadMode = 2;
                        hasMore = false;
                        initData();
                    }

                }
            }
        });
    }

    @SensorsDataInstrumented
    private void onNoWifiClick(View v) {
        hideNoWifiAndReload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hideNoWifiAndReload() {
        nowifiView.setVisibility(View.GONE);
        initData();
    }


    @Override
    public void onRefresh() {
        // Mode 0 makes the next response replace all held messages, and pageNum 1 restarts paging
        // from the first page.
        loadMode = 0;
        pageNum = 1;
        initData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean properties = new AppViewScreenBean();
        if (!TextUtils.isEmpty(title)) {
            properties.set$title(title);
        } else {
            properties.set$title("官方公告");
        }
        properties.setPage_type("列表页");
        if (itemTags != null) {
            properties.setItem_tag(itemTags);
        }
        if (itemTagKeys != null) {
            properties.setItem_tag_key(itemTagKeys);
        }
        properties.setItem_type("platform_zone");


        properties.setBusiness_module("雨果会员");
        // The bean is serialized with fastjson, pretty-printed because of the true flag, and
        // parsed back into the org.json JSONObject that this override returns.
        String json = JSON.toJSONString(properties, true);
        return new JSONObject(json);
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // Opens the "/app/web" route with only the message id, passed as a string extra.
        PlatformMessageBean platformMessageBean = messages.get(position);
        ARouter.getInstance().build("/app/web")

                .withString("messageId", String.valueOf(platformMessageBean.getId()))
                .navigation(this);
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
