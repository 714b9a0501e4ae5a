/*
 * Shows the subjects the user follows in a pull-to-refresh list and opens a tapped subject's URL
 * through the filter route. initUi builds the list on focusList, and loadData, which a refresh
 * also calls, fetches the "subject" focus list into that same list. loadData's callback uses
 * refreshLayout and adapter, so initUi has to run before any reply arrives.
 */
package com.dramerex.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.mine.adapter.MineFocusSpecialAdapter;
import com.dramerex.mine.api.MineApi;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

public class MineFocusFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {


    private SwipeToLoadLayout refreshLayout;
    private MineFocusSpecialAdapter adapter;

    private List<MineFocusResponse> focusList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.minefocusfragment;
    }


    @Override
    protected void initUi() {
        initView(getRootView());
    }

    /**
     * The loading view shown here is dismissed only when a non-null reply arrives.
     */
    private void initView(View view) {
        showLoadingView();
        refreshLayout = view.findViewById(R.id.swipe_toload_layout);

        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new MineFocusSpecialAdapter(getActivity(), focusList));
        adapter.setOnItemClickListener(this);

    }


    @Override
    protected void loadData() {
        // A null reply leaves the old list and the loading view in place but still stops the
        // refresh spinner.
        MineApi.getInstance().getFocus("subject", new HttpCallBack<List<MineFocusResponse>>() {
            @Override
            public void onResponse(List<MineFocusResponse> baseResponse, int position) {
                if (baseResponse != null) {
                    dismissLoadingView();
                    // focusList is the list the adapter was given, so it is refilled in place.
                    focusList.clear();
                    focusList.addAll(baseResponse);
                    adapter.notifyDataSetChanged();
                }

                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        MineFocusResponse response = focusList.get(position);

        // Only the item's URL is passed, as linkUrl, with no tracking bean attached.
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", response.getUrl())
                .navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull-refresh repeats the same request.
        loadData();
    }
}
