/*
 * Shows one sort tab of article search results for a keyword, loading them page by page from
 * SearchService. newInstance packs the sort option, keyword and jump bean into the arguments, and
 * onCreate reads them back. initUi builds the list and its scroll listener, and loadData fetches
 * the page held in page. The response callback fills resultList, which the adapter shares, and
 * sets hasMore, which the scroll listener checks before asking for the next page. The keyword and
 * jump bean must be read before initUi runs, because the adapter captures them when it is built.
 */
package com.dramerex.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.search.request.SearchTypeRequest;
import com.dramerex.data.search.response.SearchContenAllResponse;
import com.dramerex.data.search.response.SearchContentResponse;
import com.dramerex.data.search.response.SearchHotResponse;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.search.adapter.PlatformMessageAdapter;
import com.dramerex.search.controller.activity.SearchContentActivity;
import com.dramerex.search.service.SearchService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchListFragment extends BaseFragment2 {
    private String keyword;

    /**
     * True only when the server reports more results than are loaded; it is cleared before each
     * load-more request so repeated idle events at the bottom cannot start a second request.
     */
    private boolean hasMore;
    private PlatformMessageAdapter adapter;
    private SearchHotResponse.NavigatesBean.SortListBean sortBean;
    private JumpUrlBean jumpUrlBean;
    /**
     * Next page to request, starting at 1; it advances only after a reply with a non-null data
     * list, so a failed page is asked for again.
     */
    private int page = 1;
    /**
     * 0 means the first load, which replaces the list and reports the page view; 2 means a
     * load-more, which appends.
     */
    private int loadType = 0;
    /**
     * Passed to the adapter at construction, so it must be changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<SearchContenAllResponse.ListBean> resultList = new ArrayList<>();
    private TextView tvAsk;
    /**
     * Once set, the scroll listener stops toggling the ask button, so it stays visible.
     */
    private boolean listEnd;

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_search_list;
    }

    /**
     * Reports a screen-view event with the result count, using the lower-cased keyword as item id
     * and title; the bean is turned into JSON with fastjson and parsed back into a JSONObject, and
     * only a JSONException is caught, so a host activity that is not SearchContentActivity throws
     * a ClassCastException.
     */
    private void trackPageView(int output) {
        try {
            AppViewScreenBean viewScreenBean = new AppViewScreenBean();
            viewScreenBean.set$title("搜索_" + keyword);
            viewScreenBean.setPage_type("搜索结果页");
            if (getActivity() != null) {
                OriginTracker.fillViewScreenOrigin(viewScreenBean, ((SearchContentActivity) getActivity()).getFilterBean());
                viewScreenBean.setOrigin(((SearchContentActivity) getActivity()).getOrigin());
            }
            if (!TextUtils.isEmpty(keyword)){
                viewScreenBean.setItem_id(keyword.toLowerCase());
                viewScreenBean.setItem_title(keyword.toLowerCase());
            }
            viewScreenBean.setItem_type("search");
            viewScreenBean.setChild_title("article");
            viewScreenBean.setBusiness_module("搜索");
            viewScreenBean.setResult_count(output);
            viewScreenBean.setPage_terms(keyword + "_article_信息流");
            viewScreenBean.set$screen_name("com.dramerex.search.controller.activity.SearchContentActivity");
            SensorsDataAPI.sharedInstance().trackViewScreen(null, new JSONObject(JSON.toJSONString(viewScreenBean, true)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提问
     */
    @SensorsDataInstrumented
    private void onAskClick(View v) {
        // Opens the question page with a jump bean derived from this fragment's, tagged with the
        // ask origin and an spm built from the original bean.
        JumpUrlBean askJumpBean = OriginTracker.copyJumpUrl(jumpUrlBean);
        askJumpBean.setOrigin_terms("去提问");
        askJumpBean.setOrigin_spm(OriginTracker.buildSpmWithResource(jumpUrlBean));
        ARouter.getInstance().build("/questanswer/home").withSerializable(JumpRouter.JUMP_URL_BEAN, askJumpBean).navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static SearchListFragment newInstance(SearchHotResponse.NavigatesBean.SortListBean o, String keyword, JumpUrlBean jumpUrlBean) {
        SearchListFragment fragment=new SearchListFragment();
        // The keys sortList, searchconten and jumpUrlBean must match the ones onCreate reads.
        Bundle bundle=new Bundle();
        bundle.putSerializable("sortList",o);
        bundle.putString("searchconten",keyword);
        bundle.putSerializable("jumpUrlBean",jumpUrlBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUi() {
        showLoadingView();
        SwipeToLoadLayout swipetoloadlayout = getRootView().findViewById(R.id.swipetoloadlayout);
        RecyclerView recyclerView = getRootView().findViewById(R.id.swipe_target);
        tvAsk = getRootView().findViewById(com.dramerex.module_operationalbible.R.id.tv_ask);
        // The layout's own pull gestures are turned off; paging comes only from the scroll
        // listener below.
        swipetoloadlayout.setRefreshEnabled(false);
        swipetoloadlayout.setLoadMoreEnabled(false);
        LinearLayoutManager gridLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dp2px(AppContext.getContext(),15.0F), DensityUtils2.dp2px(AppContext.getContext(),15.0F), ContextCompat.getColor(AppContext.getContext(),R.color.c11color),1));
        if(getActivity()!=null) {
            adapter = new PlatformMessageAdapter(getActivity(),resultList,keyword,jumpUrlBean);
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //RecyclerView不滑动空闲的状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A false result for direction 1 means the list cannot scroll further down, so
                    // it rests at the bottom.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if(hasMore){
                            //此时满足滑倒底部并且有更多数据的条件
                            loadType = 2;
                            hasMore = false;
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!listEnd) {
                    int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    // The ask button appears once the first visible row is past position 7: a
                    // first visible position of 8 shows it, 7 hides it.
                    if (firstPosition > 7) {
                        tvAsk.setVisibility(View.VISIBLE);
                    } else {
                        tvAsk.setVisibility(View.GONE);
                    }
                }
            }
        });
        tvAsk.setOnClickListener(v -> onAskClick(v));
    }

    @Override
    protected void loadData() {
        // With no sort option in the arguments nothing is requested and the loading view stays up.
        if(sortBean!=null) {
            String key = sortBean.getKey();
            // Asks for article results, 20 per page, at the current page with the tab's sort key
            // and order.
            SearchTypeRequest searchTypeRequest = new SearchTypeRequest("article", keyword, "", 20, page, key, sortBean.getOrder());
            SearchService.getInstance().searchType(searchTypeRequest, new HttpCallBack<SearchContentResponse>() {
                @Override
                public void onResponse(SearchContentResponse searchContentResponse, int i) {
                    dismissLoadingView();
                    // A null reply or a failure lets the next scroll ask for the same page again.
                    if (searchContentResponse == null && loadType == 2) {
                        hasMore = true;
                    }
                    if (searchContentResponse != null) {
                        List<SearchContenAllResponse.ListBean> data = searchContentResponse.getData();
                        if (data != null) {
                            // A load-more appends; any other load type replaces the list.
                            if (loadType != 2) {
                                resultList.clear();
                            }
                            resultList.addAll(data);
                            adapter.notifyDataSetChanged();
                            // For example, a count of 45 leaves hasMore true after pages one and
                            // two (20 and 40 items) and false once page three brings the list to
                            // 45.
                            hasMore = searchContentResponse.getCount() > resultList.size();
                            page++;
                            if (loadType == 0) {
                                trackPageView(resultList.size());
                                // On the first load, fewer than 13 results in total shows the ask
                                // button for good by setting listEnd; otherwise the button starts
                                // hidden until the list is scrolled.
                                if (searchContentResponse.getCount() < 13) {
                                    tvAsk.setVisibility(View.VISIBLE);
                                    listEnd = true;
                                } else {
                                    tvAsk.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A reply without a data list ends paging.
                            hasMore = false;
                        }
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Exception e, int i) {
                    super.onError(call, e, i);
                    // Routing errors through onResponse with null dismisses the loading view and,
                    // for a load-more, restores hasMore.
                    onResponse(null, i);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            sortBean= (SearchHotResponse.NavigatesBean.SortListBean) arguments.getSerializable("sortList");
            jumpUrlBean = (JumpUrlBean) arguments.getSerializable("jumpUrlBean");
            // A missing keyword becomes an empty string; a missing sort option leaves sortBean
            // null, which turns loadData into a no-op.
            keyword = arguments.getString("searchconten", "");
        }
    }
}
