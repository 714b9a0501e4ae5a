/*
 * Shows rights orders for one status filter and pages them like the platform order list:
 * pull-to-refresh reloads page 1 and replaces the list, and reaching the bottom appends the next
 * page. The status comes from the fragment arguments, where -1 sends no filter, and
 * refreshGeneration discards replies that a later refresh has overtaken. RxBus order cancel-or-pay
 * events always refresh; payment-success events refresh only when orderType is unset or "Rights".
 */
package com.dramerex.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.mine.response.RightsOrderResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.events.OrderCancelOrPayListener;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.mine.adapter.RightsOrderAdapter;
import com.dramerex.mine.api.MineApi;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名描述：权益订单
 */
public class RightsOrderFragment extends BaseFragment2 implements OnRefreshListener, OrderCancelOrPayListener, PaySurcessListener {

    private SwipeToLoadLayout swipeLayout;
    private HeaderFooterAdapter adapter;
    private int page = 1;
    private List<RightsOrderResponse.RightsOrder> orders = new ArrayList<>();
    /**
     * 0 and 1 both replace the list when the reply arrives; only 2 appends.
     */
    private int loadMode = 0;
    private FooterViewHolder loadMoreFooter;
    /**
     * Cleared before a load-more and set again from the reply's size, so only one load-more runs
     * at a time.
     */
    private boolean hasMore = true;
    private int refreshGeneration;
    /**
     * -1 means all orders. It is read from the arguments in onCreate and stays at 0 when there are
     * no arguments.
     */
    private int status;
    /**
     * Set by the hosting fragment; it decides which payment-success events cause a refresh.
     */
    private String orderType;

    private void initView(View view) {
        showLoadingView();
        view.findViewById(R.id.nowifiview);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        RecyclerView swipeTarget = (RecyclerView) view.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        swipeTarget.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        RightsOrderAdapter rightsAdapter = new RightsOrderAdapter(AppContext.getContext(), orders);
        adapter = new HeaderFooterAdapter<>(rightsAdapter);
        View footerView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footerview, null);
        loadMoreFooter = new FooterViewHolder(footerView);
        loadMoreFooter.setLoadState(1);
        adapter.addFooterView(footerView);
        swipeTarget.setAdapter(adapter);
        //滑到底部时加载更多
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滚动且已经滚到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    if (hasMore) {
                        loadMode = 2;
                        hasMore = false;
                        loadData();
                    }
                }
            }
        });
    }

    /**
     * The status travels in the arguments bundle, so it is restored with the fragment instead of
     * living only in the field.
     */
    public static RightsOrderFragment newInstance(int status) {
        RightsOrderFragment rightsOrderFragment = new RightsOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        rightsOrderFragment.setArguments(bundle);
        return rightsOrderFragment;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {

        // -1 becomes null, so no status value is passed to getRightsOrders; 0 and 1 are sent as
        // given.
        Integer statusFilter = this.status != -1 ? status : null;
        final int generation = refreshGeneration;
        final int mode = loadMode;
        final int requestedPage = page;

        MineApi.getInstance().getRightsOrders(page, statusFilter, new HttpCallBack<RightsOrderResponse>() {

            @Override
            public void onResponse(RightsOrderResponse response, int code) {
                // Drops replies from before the latest refresh, so a slow load-more cannot append
                // to a list that was reset.
                if (generation != refreshGeneration) {
                    return;
                }
                if (response != null) {
                    List<RightsOrderResponse.RightsOrder> data = response.getData();
                    if (mode != 2) {
                        orders.clear();
                    }
                    // 10 or more rows means another page may exist, and 9 or fewer ends paging.
                    // For example, 4 rows set footer state 0 and hasMore to false.
                    if (data.size() > 9) {
                        hasMore = true;
                        if (loadMoreFooter != null) {
                            loadMoreFooter.setLoadState(1);
                        }
                    } else {
                        hasMore = false;
                        if (loadMoreFooter != null) {
                            loadMoreFooter.setLoadState(0);
                        }
                    }
                    orders.addAll(data);
                    page = requestedPage + 1;
                    // The redraw and the spinner stop wait until the views exist; a null reply
                    // leaves both the spinner and the loading overlay as they are.
                    if (adapter != null&&swipeLayout!=null) {
                        adapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(false);
                    }
                    dismissLoadingView();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.getInstance().register(this);
        //获取传过来的值
        Bundle bundle = getArguments();
        if (bundle!=null){
            // -1, the no-filter value, is the default when the key is absent.
            status = bundle.getInt("status",-1);
        }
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

    @Subscribe
    @Override
    public void onPaySurcessListener(PaySurcessEvent event) {
        // TextUtils.isEmpty also covers null, so every payment success refreshes until
        // setOrderType is called.
        if(TextUtils.isEmpty(orderType)||orderType.equals("Rights")){
            onRefresh();
        }
    }

    /**
     * Mode and page are reset and the generation bumped before loadData captures them.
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
    public void operationSuccess(OrderCancelOrPayEvent event) {
        onRefresh();
    }

    public void setOrderType(String orderType){
        this.orderType=orderType;
    }
}
