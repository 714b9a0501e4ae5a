/*
 * Lists the followed items of type "observer" with pull-to-refresh and opens a tapped item through
 * the router. initUi sets up the views and an adapter over the shared items list. loadData, run
 * for the first load and by each pull-to-refresh, replaces that list with the server reply.
 * Load-more is disabled, so the list is always the full result of one request.
 */
package com.dramerex.mine.fragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.mine.adapter.MineFocusLectureListAdapter;
import com.dramerex.mine.api.MineApi;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

public class ObserverFocusFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {

    private SwipeToLoadLayout swipeLayout;
    private List<MineFocusResponse> items = new ArrayList<>();
    private MineFocusLectureListAdapter adapter;
    private View noWifiView;

    /**
     * showLoadingView comes first so the overlay stays up until a non-null reply dismisses it.
     */
    private void initView(View view) {

        showLoadingView();
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        RecyclerView swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        swipeTarget.addItemDecoration(new SpaceItemDecoration(15,
                15,
                ContextCompat.getColor(AppContext.getContext(), R.color.c8color), 20));
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineFocusLectureListAdapter(getActivity(), items);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        // A null reply keeps the previous items and the loading overlay, but the refresh spinner
        // is stopped either way.
        MineApi.getInstance().getFocus("observer", new HttpCallBack<List<MineFocusResponse>>() {
            @Override
            public void onResponse(List<MineFocusResponse> mineFocusResponses, int code) {
                if (mineFocusResponses != null) {
                    dismissLoadingView();
                    // Clear then addAll keeps the list instance that the adapter holds, so
                    // notifyDataSetChanged sees the new rows.
                    items.clear();
                    items.addAll(mineFocusResponses);
                    adapter.notifyDataSetChanged();
                }
                swipeLayout.setRefreshing(false);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.minefocusfragment;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an index into items; the item's url is passed as linkUrl to
        // the /app/arouter/filter route, with the activity as navigation context.
        MineFocusResponse mineFocusResponse = items.get(position);
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", mineFocusResponse.getUrl()).navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
