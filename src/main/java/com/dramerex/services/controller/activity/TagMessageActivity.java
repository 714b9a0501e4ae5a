/*
 * Shows a list of articles for one tag or theme, fetched page by page from a URL built from the
 * launch intent, and opens an article's web page when it is tapped. onCreate reads the extras,
 * builds the list, then starts the first load. Every load goes through initData, whose callback
 * clears or appends to the shared articles list depending on refreshMode, advances page and
 * decides whether more pages remain. Pull to refresh restarts from page 1, while reaching the
 * bottom after scrolling stops fetches the next page. On leaving, the type extra decides whether a
 * result is returned or the welcome route is opened.
 */
package com.dramerex.services.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.services.response.TagMessageResponse;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseBarActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.x.adapter.ArticleListAdapter;
import com.dramerex.x.api.ServiceApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Automatic screen tracking is switched off here; instead, trackPageView reports a screen view
 * after the first successful load.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/tagandthremmessage")
public class TagMessageActivity extends BaseBarActivity implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {

    private String requestUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_message);
        // Extras are read first because initData needs tagName and requestUrl. The views are set
        // up before initData because its callback updates the adapter and the swipe layout.
        readIntentExtras();
        initView();
        //初始化文章列表数据
        initData();

    }

    /**
     * 读取传入参数
     */
    private void readIntentExtras() {
        tagName = getIntent().getStringExtra("tagName");
        int messageType = getIntent().getIntExtra("messageType", 0);
        type = getIntent().getIntExtra("type",0);
        // messageType 0, which is also the value when the extra is missing, selects the tag URL;
        // any other value selects the theme URL. A missing tagName is appended as the text "null".
        if (messageType == 0) {
            requestUrl = UrlConfig.tagUrl + tagName;


        } else {
            requestUrl = UrlConfig.themeUrl + tagName;

        }
    }


    private View noWifiView;
    private SwipeToLoadLayout swipeLayout;
    private FooterViewHolder footerHolder;
    private HeaderFooterAdapter adapter;
    private List<TagMessageResponse.Articles> articles = new ArrayList<>();
    private String tagName;
    /**
     * Starts true. The scroll listener clears it before it loads, and it is set again only when a
     * response holds more than 14 articles.
     */
    private boolean hasMore = true;
    private int page = 1;
    /**
     * Starts at 0 for the first load; onRefresh sets it to 1 and the scroll listener sets it to 2.
     * Only mode 2 keeps the current articles, and only mode 0 reports a screen view.
     */
    private int refreshMode = 0;
    private int type;


    /**
     * Callers that start with type 111 receive result code 2 with "gotype" set; the result is set
     * here, before finishing delivers it.
     */
    @Override
    public void finish() {
        if (type == 111) {
            Intent intent = new Intent();
            intent.putExtra("gotype", true);
            setResult(2, intent);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless a type 111 caller gets the result (see finish), the welcome route is opened if
        // the main page is not open.
        if (type != 111) {
            if (!DramerexApplication.getInstance().mainPageIsOpen) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/welcome").navigation(TagMessageActivity.this);
            }
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    private void onNoWifiClick(View v) {
        retryLoad();
    }

    /**
     * 重新加载数据
     */
    private void retryLoad() {
        // Retries with the current page and refreshMode unchanged, since page advances only in a
        // successful response and resets only in onRefresh.
        noWifiView.setVisibility(View.GONE);
        initData();
    }

    /**
     * 上报数据
     *
     * @param title
     */
    private void trackPageView(String title) {
        // Any exception while building or sending the properties is printed and swallowed, so
        // reporting does not interrupt loading.
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", title)
                    .put("business_module", "服务市场")
                    .put("page_type", "列表页")
                    .put("device_type", "android");
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取文章数据
        ServiceApi.getInstance().getTagMessage(tagName, page,requestUrl, new HttpCallBack<TagMessageResponse>() {
            @Override
            public void onResponse(TagMessageResponse response, int id) {
                // A null response changes nothing, so the loading view and refresh indicator stay
                // as they were.
                if (response != null) {
                    //标题
                    setBarTitle(response.getName());
                    List<TagMessageResponse.Articles> tagArticles = response.getArticles();

                    // Only a next-page load (mode 2) appends; the first load and a refresh replace
                    // the list.
                    if (refreshMode != 2) {
                        articles.clear();
                    }
                    articles.addAll(tagArticles);
                    // More than 14 articles counts as a full page: 15 keeps hasMore true, while 14
                    // or fewer ends paging and switches the footer to state 4.
                    if (tagArticles.size() > 14) {
                        hasMore = true;
                    } else {
                        hasMore = false;
                        if (footerHolder != null) {
                            footerHolder.updateState(4, 20);
                        }
                    }
                    // After page 1 arrives, page becomes 2, which the next scroll-triggered load
                    // requests.
                    page++;
                    adapter.notifyDataSetChanged();
                    //设置刷新结束
                    swipeLayout.setRefreshing(false);
                    hideLoading();
                    if (refreshMode == 0) {
                        //上报神策
                        trackPageView(response.getName());
                    }
                }
            }
        });
    }

    /**
     * 初始化ui
     */
    private void initView() {
        showLoading();
        noWifiView = findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this::onNoWifiClick);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //swipeLayout下拉刷新
        swipeLayout.setOnRefreshListener(this);
        //swipeLayout上拉加载更多禁止
        swipeLayout.setLoadMoreEnabled(false);
        int leftPadding = 0;
        int rightPadding = 0;
        int widthSize = 1;
        recyclerView.addItemDecoration(new SpaceItemDecoration(leftPadding, rightPadding, ContextCompat.getColor(TagMessageActivity.this, R.color.c11color), widthSize));
        ArticleListAdapter articleListAdapter = new ArticleListAdapter(TagMessageActivity.this, articles);
        // The wrapper adds the footer below the articles; the callback's notifyDataSetChanged goes
        // to this wrapper.
        adapter = new HeaderFooterAdapter<>(articleListAdapter);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footerview, null);
        footerHolder = new FooterViewHolder(footerView);
        footerHolder.setState(1);
        adapter.addFooterView(footerView);
        recyclerView.setAdapter(adapter);
        // When scrolling stops at the very bottom and hasMore is true, the next page is loaded.
        // hasMore is cleared first, so further idle events cannot start another request until the
        // response sets it again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //滚动状态：已经停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滑动到了最后一个item
                    if (!recyclerView.canScrollVertically(1) && hasMore) {
                        refreshMode = 2;
                        hasMore = false;
                        initData();
                    }
                }
            }

        });
        articleListAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        // The listener is attached to the inner article adapter, so position indexes the articles
        // list directly; the id is turned into a string for the messageId extra.
        TagMessageResponse.Articles article = articles.get(position);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/web")
                .withString("messageId", "" + article.getId())
                .navigation(TagMessageActivity.this);
    }

    @Override
    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and replaces the list; mode 1 skips the screen-view report.
        refreshMode = 1;
        page = 1;
        initData();
    }

}
