/*
 * Loads the user's "theme" follows of one kind and shows them in a pull-to-refresh list. initUi
 * builds the list around focusList and the adapter from createAdapter. loadData fetches by
 * getSmallType and replaces focusList's contents in place, and each pull-down calls loadData
 * again. Subclasses change only the kind and the adapter, as SeriesFocusFragment does for
 * "series".
 */
package com.dramerex.mine.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.mine.adapter.FocusColumnAdapter;
import com.dramerex.mine.api.MineApi;
import com.example.dramerex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the columns the user follows (the "theme" follows of kind "column"), refreshed by pull-down;
 * each row opens its link.
 */
public class ColumnFocusFragment extends BaseFragment2 implements OnRefreshListener {
    private SwipeToLoadLayout refreshLayout;
    /**
     * Cleared and refilled in place, never replaced, because the adapter holds this same list.
     */
    private final List<MineFocusResponse> focusList = new ArrayList<>();
    private RecyclerView.Adapter<?> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.minefocusfragment;
    }

    @Override
    protected void initUi() {
        // The loading view stays up until the first non-null response.
        showLoadingView();
        View view = getRootView();
        refreshLayout = view.findViewById(R.id.swipeToLoadLayout);
        RecyclerView swipeTarget = view.findViewById(R.id.swipe_target);
        // Load-more is off, and each response replaces the whole list instead of appending.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = createAdapter(focusList);
        swipeTarget.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        MineApi.getInstance().getFocusBySubType("theme", getSmallType(), new HttpCallBack<List<MineFocusResponse>>() {
            @Override
            public void onResponse(List<MineFocusResponse> response, int id) {
                // A null response keeps the old rows and the loading view.
                if (response != null) {
                    dismissLoadingView();
                    focusList.clear();
                    focusList.addAll(response);
                    adapter.notifyDataSetChanged();
                }
                // Stopping the spinner outside the null check ends a pull-down even when the
                // response is null.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The follow kind sent with "theme"; subclasses override it.
     */
    protected String getSmallType() {
        return "column";
    }

    /**
     * Called once from initUi with focusList, so the adapter shows the same list this fragment
     * refills.
     */
    protected RecyclerView.Adapter<?> createAdapter(List<MineFocusResponse> list) {
        return new FocusColumnAdapter(getActivity(), list);
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
