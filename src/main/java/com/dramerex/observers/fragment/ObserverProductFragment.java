/*
 * Shows a two-column grid of a provider's goods for one observer group, fetched page by page
 * through ObserverApi.getGoods. onCreate reads the arguments written by newInstance, including the
 * provider id, and takes the tracking bean from an ObserversHomeActivity host. initUi then builds
 * the grid with OrchardServiceAdapter over dataList. loadData requests pageNum and either replaces
 * or extends dataList depending on loadMode, and the scroll listener advances pageNum before each
 * append. A row tap opens the product URL, and the parent-idea view opens the question page or the
 * login screen.
 */
package com.dramerex.observers.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversServiceData;
import com.dramerex.data.orchard.response.OrchardProductsBean;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.dramerex.orchard.adapter.OrchardServiceAdapter;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ObserverProductFragment extends BaseFragment2 implements BaseRecyclerAdapter2.OnItemClickListener {

    private String groupId;
    private String observersKey;
    private String navName;
    /**
     * Empty when no provider was given; loadData then makes no request and shows the empty hint.
     */
    private String providerId;
    private JumpUrlBean jumpUrlBean;
    private int pageNum = 1;
    // 2 appends the next page, any other value replaces the list
    private int loadMode = 0;
    private String questionUrl;
    /**
     * Set from the size of each response and cleared by the scroll listener before an append, so
     * only one append is started per full page.
     */
    private boolean canLoadMore;
    private OrchardServiceAdapter adapter;
    private List<OrchardProductsBean.ProductsList> dataList = new ArrayList<>();
    private RelativeLayout hintLayout;

    private void initView(View view) {
        showLoadingView();
        hintLayout = (RelativeLayout) view.findViewById(R.id.hintlayout);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.dramerex.module.channel.R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter receives whatever jumpUrlBean holds at this moment. Assigning the field
        // again later does not change what was passed here.
        adapter = new OrchardServiceAdapter(AppContext.getContext(), dataList,jumpUrlBean);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At the bottom, and only after a full previous page, pageNum is bumped before
                    // loadData so the request names the next page. For example, after page 2 the
                    // append asks for page 3.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (canLoadMore) {
                            canLoadMore = false;
                            loadMode = 2;
                            pageNum++;
                            loadData();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(this);
        // Clicks on the parent-idea view go through onFilterClick, which also reports the click to
        // analytics.
        view.findViewById(R.id.tv_parent_idea).setOnClickListener((v)->onFilterClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_observer_product;
    }

    /**
     * The provider id travels in the arguments along with the other values; without it, loadData
     * shows only the empty hint.
     */
    public static ObserverProductFragment newInstance(String navName, String groupId, String observersKey, String questionUrl, String providerId) {
        ObserverProductFragment observersNewsFragment = new ObserverProductFragment();
        Bundle bundle = new Bundle();
        bundle.putString("navName",navName);
        bundle.putString("observersKey",observersKey);
        bundle.putString("gid",groupId);
        bundle.putString("questionUrl",questionUrl);
        bundle.putString("providerId",providerId);
        observersNewsFragment.setArguments(bundle);
        return observersNewsFragment;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    /**
     * pageNum is advanced before an append load, so each append asks for the next page.
     */
    @Override
    protected void loadData() {
        // TextUtils.isEmpty treats null and "" alike, so missing arguments and an empty provider
        // id both take the branch that shows the empty hint.
        if(!TextUtils.isEmpty(providerId)){
            ObserverApi.getInstance().getGoods(pageNum,groupId,providerId,new HttpCallBack<ObserversServiceData>(){
                @Override
                public void onResponse(ObserversServiceData result, int lastId) {
                    // A null result leaves the list, loading view and canLoadMore unchanged.
                    if(result!=null){
                        dismissLoadingView();
                        List<OrchardProductsBean.ProductsList> data = result.getData();
                        if(loadMode != 2){
                            dataList.clear();
                        }
                        if(data!=null){
                            // A page of 20 or more items allows another append. A shorter page or
                            // null data stops further appends until a replacing load returns a
                            // full page.
                            canLoadMore = data.size() >= 20;
                            dataList.addAll(data);
                        } else {
                            canLoadMore = false;
                        }
                        // The hint reflects the whole list, so it stays hidden when an appended
                        // page is empty but earlier rows remain.
                        if(hintLayout!=null){
                            if(dataList.size()>0){
                                hintLayout.setVisibility(View.GONE);
                            } else {
                                hintLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if(adapter!=null){
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else {
            // No request is made here, so the loading view is dismissed immediately and the hint
            // is made visible regardless of dataList.
            dismissLoadingView();
            hintLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            navName = bundle.getString("navName","");
            observersKey = bundle.getString("observersKey","");
            groupId = bundle.getString("gid","");
            questionUrl = bundle.getString("questionUrl","");
            providerId = bundle.getString("providerId","");
        }
        if(getActivity() instanceof ObserversHomeActivity && ((ObserversHomeActivity) getActivity()).trackJumpUrl != null){
            jumpUrlBean = ((ObserversHomeActivity) getActivity()).trackJumpUrl;
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // position is used directly as an index into dataList, and the item's URL becomes the link
        // passed to the filter route.
        OrchardProductsBean.ProductsList serviceDetailsResponse = dataList.get(position);
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean",jumpUrlBean)
                .withString("linkUrl",serviceDetailsResponse.getUrl())
                .navigation(getActivity());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

    /**
     * Logged-in users go to the filter route with questionUrl as the link, but only when
     * questionUrl is non-empty; otherwise nothing opens. Logged-out users go to the login route,
     * where the tracking bean is passed under the key "fliterBean". The click is reported to the
     * analytics helper on both paths.
     */
    @SensorsDataInstrumented
    private void onFilterClick(View v) {
        if (UserManager.getInstance().isLogin()) {
            if(!TextUtils.isEmpty(questionUrl)){
                ARouter.getInstance()
                        .build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withString("linkUrl", questionUrl)
                        .navigation(getActivity());
            }
        } else {
            ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", jumpUrlBean)
                    .navigation(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
