/*
 * Lists the followed items of type "teacher_yuKe" with pull-to-refresh and opens a tapped item
 * through the router. initUi builds the views and an adapter over the shared items list. loadData
 * replaces that list on a non-null reply, and every reply stops the refresh spinner. Load-more is
 * disabled, so each request returns the whole list.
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
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.mine.adapter.MineFocusLectureAdapter;
import com.dramerex.mine.api.MineApi;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherFocusFragment extends BaseFragment2 implements OnRefreshListener, BaseRecyclerAdapter2.OnItemClickListener {

    private SwipeToLoadLayout swipeLayout;
    private List<MineFocusResponse> items = new ArrayList<>();
    private MineFocusLectureAdapter adapter;
    private View noWifiView;

    private void initView(View view) {

        // Shown first so the overlay stays until a non-null reply dismisses it.
        showLoadingView();
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        RecyclerView swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        // The 15dp spacing is converted to pixels for the current display before it reaches the
        // decoration; the divider color comes from c11color.
        swipeTarget.addItemDecoration(new SpaceItemDecoration(
                DensityUtils2.dp2px(AppContext.getContext(), 15),
                DensityUtils2.dp2px(AppContext.getContext(), 15),
                ContextCompat.getColor(AppContext.getContext(), R.color.c11color), 1));
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MineFocusLectureAdapter(getActivity(), items);
        swipeTarget.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        // A null reply keeps the previous items and the loading overlay, but the spinner still
        // stops.
        MineApi.getInstance().getFocus("teacher_yuKe", new HttpCallBack<List<MineFocusResponse>>() {
            @Override
            public void onResponse(List<MineFocusResponse> mineFocusResponses, int code) {
                if (mineFocusResponses != null) {
                    dismissLoadingView();
                    // Refilled in place because the adapter holds this same list.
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
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The tapped row's url goes to the /app/arouter/filter route as linkUrl, with the activity
        // as navigation context.
        MineFocusResponse mineFocusResponse = items.get(position);
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", mineFocusResponse.getUrl()).navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onRefresh() {
       // Pull-to-refresh reruns the whole request without showing the loading overlay again.
       loadData();
    }
}
