/*
 * Shows a paged list of live sessions for one group. Everything it needs (nav name, key, gid,
 * question URL and the JumpUrlBean) comes from the arguments set by newInstance and read in
 * onCreate. initUi builds the list with a spacing decoration and a status footer, and wires a
 * bottom-scroll listener that requests the next page. loadData fetches through ObserverApi.getLive
 * and replaces or appends to dataList depending on loadMode, then notifies the wrapper adapter.
 * Tapping an item opens the live video detail route for that item.
 */
package com.dramerex.observers.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversLiveResponse;
import com.dramerex.data.observers.response.ObserversLiveResponse.DataBean;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.module.channel.R;
import com.dramerex.observers.adapter.ObserversLiveSubscribeAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ObserversLiveFragment extends BaseFragment2 implements BaseRecyclerAdapter2.OnItemClickListener {

    private HeaderFooterAdapter adapter;

    private String navName;

    private String observersKey;

    private String questionUrl;

    private JumpUrlBean jumpUrlBean;

    /**
     * Shared with the adapter built in initUi; loadData clears and appends to it in place rather
     * than assigning a new list.
     */
    private List<DataBean> dataList = new ArrayList<>();

    /**
     * Next page to request: it starts at 1 and advances after each non-null response.
     */
    private int page = 1;

    /**
     * Set to status 1 when the footer is created, and switched to 0 by loadData on a short page;
     * nothing in this class sets it back.
     */
    private FooterViewHolder footerHelper;

    /**
     * Set to 2 only by the bottom-scroll listener; any other value makes the next response replace
     * the list.
     */
    private int loadMode = 0;

    private RelativeLayout emptyLayout;

    /**
     * Load-more gate: cleared when a load-more starts, and set again by a full page, a null body
     * or an error during load-more.
     */
    private boolean hasMore;
    private String gid;

    /**
     * Unlike the strings, jumpUrlBean is stored as a Serializable and cast back in onCreate.
     */
    public static ObserversLiveFragment newInstance(String navName, String gid, String observersKey, String questionUrl, JumpUrlBean jumpUrlBean) {
        ObserversLiveFragment fragment = new ObserversLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("navName", navName);
        bundle.putString("observersKey", observersKey);
        bundle.putString("gid", gid);
        bundle.putString("questionUrl", questionUrl);
        bundle.putSerializable("jumpUrlBean",jumpUrlBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_observers_live;
    }

    @Override
    protected void initUi() {
        // The first response of any kind, even one with a null body, dismisses this loading view.
        showLoadingView();
        View view = getRootView();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        emptyLayout = view.findViewById(com.example.dramerex.R.id.hintlayout);
        TextView tv_parent_idea = view.findViewById(com.example.dramerex.R.id.tv_parent_idea);
        tv_parent_idea.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration needs a Context to convert the two 15dp values and resolve the colour, so
        // it is added only while an activity is present.
        if (getActivity()!=null) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dp2px(getActivity(), 15.0F), DensityUtils2.dp2px(getActivity(), 15.0F),
                    ContextCompat.getColor(getActivity(), com.pelvador.uilibs.R.color.c11color), 1, true));
        }
        // navName, observersKey and jumpUrlBean are the values onCreate read from the arguments.
        ObserversLiveSubscribeAdapter adapt = new ObserversLiveSubscribeAdapter(getActivity(), dataList, navName,
                observersKey,jumpUrlBean);
        adapter = new HeaderFooterAdapter<>(adapt);
        View footView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footerview, null);
        this.footerHelper = new FooterViewHolder(footView);
        footerHelper.setStatus(1);
        adapter.addFootView(footView);
        recyclerView.setAdapter(adapter);
        adapt.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped and the list cannot scroll further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //加载更多逻辑
                    if (hasMore) {
                        loadMode = 2;
                        // Cleared before the request so repeated idle events at the bottom do not
                        // send the same page twice.
                        hasMore = false;
                        loadData();
                    }
                }
            }
        });
        tv_parent_idea.setOnClickListener(this::onFilterClick);
    }

    @SensorsDataInstrumented
    private void onFilterClick(View view) {
        // Logged-in users open questionUrl through the filter route when it is non-empty; anyone
        // else goes to login with jumpUrlBean under "fliterBean".
        if (UserManager.getInstance().isLogin()){
            if (!TextUtils.isEmpty(questionUrl)) {
                ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrlBean).withString("linkUrl", questionUrl).navigation(getActivity());
            }
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void loadData() {
        // Requests the current page for gid; the third argument is fixed at 2.
        ObserverApi.getInstance().getLive(gid,page,2, new HttpCallBack<ObserversLiveResponse>() {
            @Override
            public void onResponse(ObserversLiveResponse body, int code) {
                dismissLoadingView();
                if (body != null) {
                    List<DataBean> itemList = body.getData();
                    // A first load replaces the list, while load-more (mode 2) appends to it.
                    if (loadMode != 2) {
                        dataList.clear();
                    }
                    // A page under 20 items ends paging and switches the footer to status 0. For
                    // example, 20 items keep hasMore true and 12 items end it.
                    if (itemList.size()<20){
                        hasMore = false;
                        if (footerHelper!=null) {
                            footerHelper.setStatus(0);
                        }
                    }else {
                        hasMore = true;
                    }
                    // page advances only on a non-null body, so a null body during load-more
                    // retries the same page.
                    page++;
                    dataList.addAll(itemList);
                    if (emptyLayout !=null){
                        // The empty layout tracks the combined list, not just the page just
                        // received.
                        if (dataList.size() ==0){
                            emptyLayout.setVisibility(View.VISIBLE);
                        }else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // During load-more a null body restores hasMore so the next bottom scroll
                    // retries. Otherwise, the empty layout appears when nothing has been loaded
                    // yet.
                    if (loadMode == 2) {
                        hasMore = true;
                    } else if (emptyLayout != null && dataList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed load-more re-enables paging; a failed first load leaves hasMore false.
                if (loadMode == 2) {
                    hasMore = true;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            navName = bundle.getString("navName", "");
            observersKey = bundle.getString("observersKey", "");
            gid = bundle.getString("gid", "");
            questionUrl = bundle.getString("questionUrl", "");
            // The cast mirrors putSerializable in newInstance; a missing entry leaves jumpUrlBean
            // null.
            jumpUrlBean = (JumpUrlBean) bundle.getSerializable("jumpUrlBean");
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // pos indexes dataList directly, and the item id is passed to the detail route as
        // "chatroomid".
        DataBean item = dataList.get(pos);
        ARouter.getInstance().build("/live/video/detail").withSerializable("jumpurldata", jumpUrlBean).withInt("chatroomid", item.getId ( )).navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // Long clicks are not consumed.
        return false;
    }
}
