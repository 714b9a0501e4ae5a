/*
 * Shows the platforms the user follows as a pull-to-refresh list and opens a tapped entry's link.
 * initUi finds the views under the root view, shows the loading view and binds the adapter to
 * focusList. loadData requests the "platform" focus list from MineApi, refills that same list and
 * notifies the adapter, and onRefresh simply repeats loadData. Item taps route the entry's URL
 * through ARouter.
 */
package com.dramerex.mine.ui.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.mine.adapter.MineFocusPlatformAdapter;
import com.dramerex.mine.api.MineApi;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformFocusFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {
    private SwipeToLoadLayout refreshLayout;
    private View noWifiView;
    /**
     * The same list instance is handed to the adapter when it is created and is later refilled in
     * place, never reassigned.
     */
    private List<MineFocusResponse> focusList = new ArrayList<>();
    private MineFocusPlatformAdapter adapter;

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.minefocusfragment;
    }

    private void initView(View view) {
        showLoadingView();
        refreshLayout = view.findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
        RecyclerView swipeTarget = view.findViewById(R.id.swipe_target);
        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        // Only pull-down refresh is enabled, since getFocus takes no page and the whole list
        // arrives in one response.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        swipeTarget.addItemDecoration(new SpaceItemDecoration(15, 15, ContextCompat.getColor(AppContext.getContext(), R.color.c8color), 20));
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineFocusPlatformAdapter(getActivity(), focusList);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        MineApi.getInstance().getFocus("platform", new HttpCallBack<List<MineFocusResponse>>() {
            @Override
            public void onResponse(List<MineFocusResponse> response, int id) {
                // A null response keeps the previous rows and leaves the loading view showing; the
                // refresh indicator is stopped either way.
                if (response != null) {
                    dismissLoadingView();
                    focusList.clear();
                    focusList.addAll(response);
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(View parent, RecyclerView.ViewHolder holder, int position) {
        MineFocusResponse focus = focusList.get(position);
        // The tapped row's URL is passed as the linkUrl extra to the /app/arouter/filter route,
        // started from the hosting activity.
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", focus.getUrl()).navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View parent, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
