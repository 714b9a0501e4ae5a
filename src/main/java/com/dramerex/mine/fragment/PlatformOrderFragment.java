/*
 * Shows platform orders page by page, with pull-to-refresh at the top and an automatic load-more
 * when the list is scrolled to the bottom. loadMode, page, hasMore and refreshGeneration are
 * shared by the scroll listener, onRefresh and the request callback. A refresh resets to page 1
 * and replaces the list; a load-more appends the next page. Payment-success and order-update
 * events from RxBus trigger the same refresh while the fragment is registered, between onCreate
 * and onDestroy.
 */
package com.dramerex.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.mine.response.MyPlatformOrderResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.events.UpdateOrderSuccessListener;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.mine.adapter.PlatformOrderAdapter;
import com.dramerex.mine.api.MineApi;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformOrderFragment extends BaseFragment2 implements OnRefreshListener, UpdateOrderSuccessListener, PaySurcessListener {


    private SwipeToLoadLayout swipeLayout;
    private HeaderFooterAdapter adapter;
    private FooterViewHolder loadMoreFooter;
    /**
     * The next page to request; it is set only from the page a reply answered, plus one.
     */
    private int page = 1;
    private List<MyPlatformOrderResponse.PlatformOrderBean> orders = new ArrayList<>();
    /**
     * 2 appends the reply to the list and any other value replaces the list; the value is captured
     * when the request starts.
     */
    private int loadMode = 1;
    /**
     * Cleared before each load-more so the scroll listener cannot start a second request while one
     * is in flight; the reply sets it again.
     */
    private boolean hasMore = true;
    /**
     * Bumped by each refresh; a reply whose captured value differs is discarded.
     */
    private int refreshGeneration;

    private void initView(View view) {
        showLoadingView();
        view.findViewById(R.id.nowifiview);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        swipeLayout.setLoadMoreEnabled(false);
        RecyclerView swipeTarget = (RecyclerView) view.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        PlatformOrderAdapter orderAdapter = new PlatformOrderAdapter(getActivity(), orders);
        // The order adapter is wrapped so the load-more footer can sit below the orders.
        adapter = new HeaderFooterAdapter<>(orderAdapter);
        View footerView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footerview, null);
        loadMoreFooter = new FooterViewHolder(footerView);
        loadMoreFooter.setLoadState(1);
        adapter.addFooterView(footerView);
        swipeTarget.setAdapter(adapter);
        //滑到底部时加载更多
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling has stopped and the list cannot move further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 已经不能再向下滚动
                    if (!recyclerView.canScrollVertically(1)) {
                        if (hasMore) {
                            loadMode = 2;
                            if (loadMoreFooter != null) {
                                loadMoreFooter.setLoadState(1);
                            }
                            hasMore = false;
                            loadData();
                        }
                    }
                }
            }
        });
    }

    public static PlatformOrderFragment newInstance() {
        return new PlatformOrderFragment();
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    /**
     * Captures generation, mode and page before the call so the callback acts on what was asked.
     * For example, a load-more for page 3 is in flight when the user pulls to refresh:
     * refreshGeneration goes from 0 to 1 and page to 1, so the page 3 reply sees 0 != 1 and is
     * dropped instead of being appended to the refreshed list.
     */
    @Override
    protected void loadData() {
        final int generation = refreshGeneration;
        final int mode = loadMode;
        final int requestedPage = page;
        MineApi.getInstance().getPlatformOrders(page, "", new HttpCallBack<MyPlatformOrderResponse>() {

            @Override
            public void onResponse(MyPlatformOrderResponse response, int code) {
                if (generation != refreshGeneration) {
                    return;
                }
                if (response != null) {
                    dismissLoadingView();
                    List<MyPlatformOrderResponse.PlatformOrderBean> data = response.getData();
                    if (mode != 2) {
                        orders.clear();
                    }
                    // Fewer than 10 rows is taken as the last page. For example, 7 rows set footer
                    // state 0 and stop further load-more, while exactly 10 leave hasMore true.
                    if (data.size() < 10) {
                        if (loadMoreFooter != null) {
                            loadMoreFooter.setLoadState(0);
                        }
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    orders.addAll(data);
                    // After page 1 arrives, the next load-more asks for page 2.
                    page = requestedPage + 1;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The spinner also stops for a null reply, but not for a discarded stale one,
                // which returned earlier.
                if (swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platformorder;
    }

    /**
     * Called through RxBus when a payment succeeds; reloads from page 1.
     */
    @Subscribe
    @Override
    public void onPaySurcessListener(PaySurcessEvent event) {
        onRefresh();
    }

    /**
     * Mode and page are reset and the generation bumped before loadData captures them, which is
     * why this order is needed.
     */
    @Override
    public void onRefresh() {
        loadMode = 1;
        page = 1;
        refreshGeneration++;
        loadData();
    }

    @Subscribe
    @Override
    public void updateOrder(UpdateOrderSuccessEvent event) {
        onRefresh();
    }
}
