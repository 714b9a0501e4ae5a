/*
 * Shows a paged list of article messages for the code and key passed in its arguments, and opens a
 * web detail screen when an item is tapped. onCreateView reads the arguments, builds the views and
 * sends the first page request through OrchardRequestManager. Pull-to-refresh and the retry view
 * reset page to 1 and reload. Scrolling to the bottom appends the next page. loadType, page,
 * hasMore and requestSeq are shared between these triggers and the response callback, which uses
 * loadType to decide between replacing and appending, and requestSeq to decide whether the reply
 * is still current.
 */
package com.torvador;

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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.orchard.response.OrchardMoreArticalResponse;
import com.dramerex.data.orchard.response.OrchardOfficialDtoBean;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.orchard.api.OrchardRequestManager;
import com.torvador.adapter.OrchardMessageRecyclerAdapter;
import com.dramerex.web.WebDetialActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrchardArticleFragment extends Fragment implements   View.OnClickListener,OnRefreshListener, OrchardMessageRecyclerAdapter.OnItemClickListener, AnalyticsMarker {

    /**
     * Backing list handed to the adapter by reference; replies clear and refill it in place and
     * then notify the adapter, so it must not be reassigned.
     */
    private List<OrchardOfficialDtoBean.messageBean> messages=new ArrayList<>();
    private View noWifiView;
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    /**
     * 0 for the first load, 1 for refresh or retry, 2 for a bottom-of-list load; only 2 makes the
     * reply append to messages instead of replacing them.
     */
    private int loadType =0;
    /**
     * Also serves as the paging guard: it is cleared when a bottom load starts, so further idle
     * events at the bottom start no duplicate request until the reply sets it again.
     */
    private boolean hasMore=true;
    /**
     * Sent with the next request: 1 on first load and after refresh or retry, then incremented
     * after each successful reply, so the first bottom load asks for page 2.
     */
    private int page=1;//页数
    /**
     * Counts page requests; only the reply to the latest one is applied.
     */
    private int requestSeq = 0;
    private SwipeToLoadLayout swipeLayout;
    private OrchardMessageRecyclerAdapter adapter;
    private String code;
    private String key;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.circlehomefragment, null);
        // Arguments must be read before initData runs, because the request sends code and key.
        getArgumentsParams();
        Log.e("code","-------"+code);
        initViews(view);
        initData();
        return view;
    }
    private void initViews(View view) {
        loadingLayout = view.findViewById(R.id.loadinglayout);
        ImageView loadingView = view.findViewById(R.id.loadingview);
        loadingView.setBackgroundResource( com.pelvador.uilibs.R.drawable.loading_bg);
         // The cast relies on loading_bg being an animation drawable; the animation runs until the
         // first reply stops it and hides the overlay.
         loadingAnimation = (AnimationDrawable)loadingView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        swipeLayout = (SwipeToLoadLayout)view.findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        // The layout's own load-more is disabled; paging is driven by the scroll listener below
        // instead.
        swipeLayout.setLoadMoreEnabled(false);

        RecyclerView swipeTarget = (RecyclerView)view.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        LinearLayoutManager manager = new LinearLayoutManager(AppContext.getContext());
        swipeTarget.setLayoutManager(manager);
        adapter = new OrchardMessageRecyclerAdapter(AppContext.getContext(), this, messages);
        swipeTarget.setAdapter(adapter);
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int nowScrollState = RecyclerView.SCROLL_STATE_IDLE;
                int newScrollState = newState;
                // 如果是正在向下滚动且向下滚动到底部
                if (hasMore && (newScrollState == nowScrollState && !ViewCompat.canScrollVertically(recyclerView, 1))) {
                    //划到底部
                    if (hasMore) {

                        if (null != adapter.footerHolder) {
                            // State 1 puts the footer in its loading look; the reply sets it back
                            // to 0.
                            adapter.footerHolder.setState(1);

                        }
                        loadType = 2;
                        hasMore = false;
                        initData();
                    }
                }
            }
        });
        adapter.setOnItemClickListener(this);
    }
    public static OrchardArticleFragment newInstance(String code,String key){
        OrchardArticleFragment mFragment=new OrchardArticleFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("code",code);
        mBundle.putString("key",key);
        mFragment.setArguments(mBundle);
       return mFragment;
    }
    private void getArgumentsParams() {
        Bundle mBundle = getArguments();
        if (null != mBundle) {
            // 获取Bundle中的参数
            code = mBundle.getString("code","");
            key=mBundle.getString("key","");
        }
    }
    private void initData() {
        // Each call takes a new id, and the callback drops any reply whose id is no longer the
        // latest. Example: a bottom load gets id 3, then a refresh gets id 4; if reply 3 arrives
        // late it is ignored, so it is not appended to the refreshed list.
        final int requestId = ++requestSeq;
        OrchardRequestManager.getInstance().fetchMoreArticles(code, key, page, new HttpCallBack<OrchardMoreArticalResponse>() {
         public void onResponse(OrchardMoreArticalResponse articalResponse, int id) {
             if (requestId != requestSeq) {
                 return;
             }
             if(articalResponse.isResult()){
                 List<OrchardOfficialDtoBean.messageBean> list=  articalResponse.getData();
                 // A first load or refresh replaces the list; a bottom load keeps the existing
                 // items and only resets the footer.
                 if (loadType != 2) {
                     messages.clear();
                 } else {
                   if (null != adapter.footerHolder) {
                       adapter.footerHolder.setState(0);
                   }
                 }
                 // page advances on every successful reply, including one with an empty list.
                 page++;
                 // An empty page stops bottom loading until the next refresh or retry; any
                 // non-empty page allows another load.
                 if (list.size() == 0) {
                     hasMore = false;
                 }else{
                     hasMore = true;
                 }
                 messages.addAll(list);
                 adapter.notifyDataSetChanged();

             }else{
                 ToastUtils.showMessage(articalResponse.getMessage());
                 // When a bottom load fails, hasMore is restored so the user can scroll again to
                 // retry. page was not advanced, so the same page is requested again.
                 if (loadType == 2) {
                     if (null != adapter.footerHolder) {
                         adapter.footerHolder.setState(0);
                     }
                     hasMore = true;
                 }
             }
             // Runs after success and failure alike: it ends the refresh spinner and removes the
             // initial loading overlay.
             swipeLayout.setRefreshing(false);
             loadingAnimation.stop();
             loadingLayout.setVisibility(View.GONE);

         }
     });

    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowifiview:
                //重新加载
                noWifiView.setVisibility(View.GONE);
                // A retry behaves like a refresh: it reloads from page 1 and replaces the list.
                loadType =1;
                hasMore = true;
                page = 1;
                initData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 1. It resets hasMore so that bottom loading works again after
        // an earlier empty page.
        loadType =1;
        hasMore = true;
        page = 1;
        initData();
    }

    @Override
    public void onItemClick(int position) {
        // position is used directly as an index into messages.
        OrchardOfficialDtoBean.messageBean itemBean= messages.get(position);
        Intent intent = new Intent(AppContext.getContext(), WebDetialActivity.class);
        // The id is passed as a string extra.
        intent.putExtra("messageId", "" + itemBean.getId());
        startActivity(intent);

        // 页面名称-页面区域-点击行为
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click","article", String.valueOf(itemBean.getId()),itemBean.getTitle(),
                "app_android", DramerexApplication.getInstance().moduleName + "-果园更多文章"));
        // 内容营销监测--app上报

        TopEventsBean event =new TopEventsBean();
        // A second analytics record, built from the same item's id and title with a module, page
        // type and page label, is reported separately from the click event above.
        event.setBusiness_module("果园");
        event.setPage_type("列表页");
        event.setItem_id(""+itemBean.getId());
        event.setItem_type("article");
        event.setItem_title(itemBean.getTitle());
        event.setPage_terms(DramerexApplication.getInstance().moduleName+"果园更多文章");
        AnalyticsTracker.getInstance().reportTopEvent(event);
    }

    @SensorsDataInstrumented
    public  void onPause() {
        super.onPause();
        resumed=false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    public  void onResume() {
        super.onResume();
        resumed=true;
        // Rebinds all rows on every resume.
        if(adapter !=null)
            adapter.notifyDataSetChanged();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    public  void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    public  void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    public  void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
