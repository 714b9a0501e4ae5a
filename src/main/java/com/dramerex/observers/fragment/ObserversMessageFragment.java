/*
 * Shows a paged list of an observer's messages in a RecyclerView, with a footer that either asks
 * the user to follow the observer or offers a question entry. loadData fetches one page and sets
 * `page`, `hasMore` and the footer's visibility. The scroll listener and the RxBus refresh event
 * both call loadData, and `loadType` tells it whether to append to the list or replace it. The
 * follow state is read from the host ObserversHomeActivity's `focusInfo`. For users who don't
 * follow, that state shortens the page and hides the rest of the list behind the follow prompt.
 */
package com.dramerex.observers.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversMessageResponse;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.lib_common.decoration.SpaceItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.RefreshObserverListListener;
import com.dramerex.module.channel.R;
import com.dramerex.observers.adapter.ObserversMessageAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：  观察员消息列表
 */
public class ObserversMessageFragment extends BaseFragment2 implements BaseRecyclerAdapter2.OnItemClickListener, RefreshObserverListListener {

    private String navName;
    private String observersKey;
    private String tag;
    private String gid;
    /**
     * Passed to ObserversMessageAdapter in initView. It is changed in place and then announced
     * through the wrapping adapter's notifyDataSetChanged.
     */
    private List<ObserversMessageResponse.DataBean> messages = new ArrayList<>();
    private HeaderFooterAdapter adapter;
    /**
     * Next page to request. It is incremented after each non-null response and reset to 1 on
     * refresh.
     */
    private int page = 1;
    /**
     * True only when the last page came back with at least 20 items. The scroll listener clears it
     * before loading so a second idle event cannot start the same page again.
     */
    private boolean hasMore;
    /**
     * Set to 1 by refresh and 2 by scroll paging, and 0 before either. Only 2 keeps the current
     * list; any other value clears it before the new page is added.
     */
    private int loadType = 0;
    /**
     * Read from the "questionUrl" argument. Both the filter and ask clicks navigate only when it
     * is non-empty.
     */
    private String linkUrl;
    /**
     * Bound from the footer view in initFocusHeader. It stays null until initUi runs, which is why
     * loadData checks it before use.
     */
    private LinearLayout focusHintLayout;
    private RelativeLayout hintLayout;
    private LinearLayout ideaLayout;
    private JumpUrlBean jumpUrlBean;

    /**
     * Builds the list and attaches the footer, which carries the follow prompt and the question
     * entry. It also wires paging on scroll and the filter click on the parent idea text.
     */
    private void initView(View inflate) {
        showLoadingView();
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        hintLayout = inflate.findViewById(com.example.dramerex.R.id.hintlayout);
        TextView textView = inflate.findViewById(com.example.dramerex.R.id.tv_parent_idea);
        textView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both 15 values are converted from dp to pixels for the current screen density before
        // being passed to the divider decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils2.dp2px(AppContext.getContext(), 15.0f),
                DensityUtils2.dp2px(AppContext.getContext(), 15.0f),
                ContextCompat.getColor(AppContext.getContext(), com.pelvador.uilibs.R.color.c11color), 1, true));
        BaseRecyclerAdapter2 messageAdapter = new ObserversMessageAdapter(getActivity(), messages, navName, observersKey);
        adapter = new HeaderFooterAdapter(messageAdapter);
        // Inflated with no parent and then added as the adapter's footer. initFocusHeader must run
        // on it before loadData can toggle its two sections.
        View footView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footview_observershome, null);
        initFocusHeader(footView);
        adapter.addFooterView(footView);
        recyclerView.setAdapter(adapter);
        messageAdapter.setOnItemClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A direction of 1 tests for downward scrolling, so this branch runs once the
                    // list has settled at its bottom edge.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {  //判断有无下一页
                            loadType = 2;
                            hasMore = false;
                            loadData();
                        }
                    }
                }
            }
        });

        textView.setOnClickListener(this::onFilterClick);
    }

    /**
     * Binds the footer's two sections: the follow-to-see-history prompt and the question entry.
     * loadData then shows at most one of them.
     */
    private void initFocusHeader(View inflate) {
        focusHintLayout = inflate.findViewById(com.pelvador.uilibs.R.id.ly_focusobserver);
        TextView tvFocusTopic = inflate.findViewById(com.pelvador.uilibs.R.id.tv_focusobservers);
        TextView textView = inflate.findViewById(com.pelvador.uilibs.R.id.tv_title_toast);
        textView.setText("关注观察员，查看更多历史文章");
        tvFocusTopic.setOnClickListener(this::onViewHistoryClick);

        ideaLayout = inflate.findViewById(com.pelvador.uilibs.R.id.ly_idea);
        TextView ideaText = inflate.findViewById(com.pelvador.uilibs.R.id.tv_idea);
        ideaText.setOnClickListener(this::onAskClick);
    }

    @SensorsDataInstrumented
    private void onViewHistoryClick(View v) {
        if (getActivity() != null && getActivity() instanceof ObserversHomeActivity) {
            ((ObserversHomeActivity)getActivity()).followAction = "查看历史文章";
            ((ObserversHomeActivity)getActivity()).changeFollowState(true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAskClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(linkUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean",jumpUrlBean)
                        .withString("linkUrl",linkUrl)
                        .navigation(getActivity());
            }
        } else {
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",jumpUrlBean)
                    .navigation(this.getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFilterClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            if (!TextUtils.isEmpty(linkUrl)) {
                ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl",linkUrl)
                        .withSerializable("filterbean",jumpUrlBean)
                        .navigation(getActivity());
            }
        } else {
            ARouter.getInstance().build("/user/login")
                    .withSerializable("fliterBean",jumpUrlBean)
                    .navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Argument keys here must match the reads in onCreate. Note that `url` is stored under
     * "questionUrl" and later becomes linkUrl.
     */
    public static ObserversMessageFragment newInstance(String navName, String gid, String observersKey, String tag, String url, JumpUrlBean jumpUrlBean) {
        ObserversMessageFragment fragment = new ObserversMessageFragment();
        Bundle args = new Bundle();
        args.putString("navName", navName);
        args.putString("observersKey", observersKey);
        args.putString("tag", tag);
        args.putString("gid", gid);
        args.putString("questionUrl",url);
        args.putSerializable("jumpUrlBean",jumpUrlBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_observer_message;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {

        int pageSize = 20;
        if (getActivity() != null && getActivity() instanceof ObserversHomeActivity) {
            FocusInfoResponse focusInfo = ((ObserversHomeActivity)getActivity()).focusInfo;
            if (focusInfo != null && !focusInfo.isIsFollow()) {
                pageSize = 6;
            }
        }

        ObserverApi.getInstance().getMessages(gid, page, tag, pageSize, new HttpCallBack<ObserversMessageResponse>() {
            @Override
            public void onResponse(ObserversMessageResponse response, int code) {
                // A null response leaves the loading view, the list and `page` unchanged.
                if (response != null) {
                    dismissLoadingView();
                    List<ObserversMessageResponse.DataBean> data = response.getData();

                    if (loadType != 2) {
                        messages.clear();
                    }

                    // Example with 20 items: hasMore becomes true and both footer sections are
                    // hidden. Example with 12 items from a follower: hasMore becomes false and the
                    // question entry is shown. With a non-follower, the follow prompt is shown
                    // instead.
                    if (data.size() < 20) {
                        hasMore = false;

                        if (getActivity() != null && getActivity() instanceof ObserversHomeActivity
                                && focusHintLayout != null) {
                            FocusInfoResponse focusInfo = ((ObserversHomeActivity)getActivity()).focusInfo;
                            if (focusInfo == null) {
                                focusHintLayout.setVisibility(View.GONE);
                                ideaLayout.setVisibility(View.VISIBLE);
                            } else if (!focusInfo.isIsFollow()) {
                                focusHintLayout.setVisibility(View.VISIBLE);
                                ideaLayout.setVisibility(View.GONE);
                            } else {
                                focusHintLayout.setVisibility(View.GONE);
                                ideaLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        hasMore = true;

                        if (focusHintLayout != null && ideaLayout != null) {
                            focusHintLayout.setVisibility(View.GONE);
                            ideaLayout.setVisibility(View.GONE);
                        }
                    }
                    page++;

                    messages.addAll(data);
                    if (hintLayout != null) {
                        // The hint layout covers the empty case. It is checked after appending, so
                        // an empty append page still shows the items already loaded.
                        if (messages.size() == 0) {
                            hintLayout.setVisibility(View.VISIBLE);
                        } else {
                            hintLayout.setVisibility(View.GONE);

                            // Fewer than 6 items overrides the earlier choice. Example: a
                            // non-follower gets 4 items, the follow prompt is set visible above,
                            // then swapped here for the question entry.
                            if (messages.size() < 6
                                    && focusHintLayout != null && ideaLayout != null) {
                                focusHintLayout.setVisibility(View.GONE);
                                ideaLayout.setVisibility(View.VISIBLE);
                            }
                            if (getActivity() instanceof ObserversHomeActivity) {
                                ObserversHomeActivity observersHomeActivity = (ObserversHomeActivity) getActivity();
                                if (observersHomeActivity != null) {
                                    FocusInfoResponse focusInfo = observersHomeActivity.focusInfo;
                                    // A non-follower page of 6 is cut to 5 by dropping the last
                                    // item. The footer keeps the follow prompt, because a size of
                                    // 6 skipped the override just above.
                                    if (focusInfo != null && !focusInfo.isIsFollow() && messages.size() == 6) {
                                        messages.remove(5);
                                    }
                                }
                            }
                        }

                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Reads the arguments written by newInstance, with empty strings as defaults. Registers on
     * RxBus so onRefreshObserver receives refresh events until onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            navName = args.getString("navName", "");
            observersKey = args.getString("observersKey", "");
            tag = args.getString("tag", "");
            gid = args.getString("gid", "");
            linkUrl = args.getString("questionUrl","");
            jumpUrlBean = (JumpUrlBean)args.getSerializable("jumpUrlBean");
        }
        RxBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the clicked position as an index into messages and opens the web route with that
        // message's id.
        ObserversMessageResponse.DataBean dataBean = messages.get(position);
        ARouter.getInstance().build("/app/web")
                .withSerializable("jumpurldata",jumpUrlBean)
                .withString("messageId",dataBean.getId() + "")
                .withSerializable("jumpurldata",jumpUrlBean)
                .navigation(this.getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    @Subscribe
    @Override
    public void onRefreshObserver(RefreshObserverListListener.RefreshObserverListEvent event) {
        loadType = 1;
        page = 1;
        loadData();
    }

}
