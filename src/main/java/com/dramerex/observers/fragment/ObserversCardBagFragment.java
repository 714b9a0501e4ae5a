/*
 * Shows a two-column grid of card bags for one observer group, paged through
 * ObserverApi.getCardBags, with a footer whose state follows whether more pages may come. onCreate
 * reads the arguments and registers the fragment with RxBus, and onDestroy unregisters it. A
 * tapped item opens its rights detail page or sends the user to log in. For a free item, a user
 * who does not yet follow is shown a dialog instead; its confirm asks the host to follow and marks
 * a claim as pending. The next refresh event received while the claim is pending requests the card
 * through RightsApiClient and then reloads the list from page 1.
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
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversCardBagResponse;
import com.dramerex.lib_common.decoration.DividerItemDecoration;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.events.RefreshObserverListListener;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.module.channel.R;
import com.dramerex.observers.adapter.ObserversCardBagAdapter;
import com.dramerex.observers.api.ObserverApi;
import com.dramerex.observers.controller.activity.ObserversHomeActivity;
import com.dramerex.rights.api.RightsApiClient;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.OpinionDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ObserversCardBagFragment extends BaseFragment2 implements BaseRecyclerAdapter2.OnItemClickListener , RefreshObserverListListener {

    private List<ObserversCardBagResponse> dataList = new ArrayList<>();
    /**
     * Holds the wrapper around the card-bag adapter; this wrapper is the object loadData notifies
     * after changing dataList.
     */
    private HeaderFooterAdapter adapter;

    private String groupId;
    private String observersKey;
    private String navName;
    private JumpUrlBean jumpUrlBean;
    /**
     * Next page to request. It starts at 1 and advances only after a non-null response, so an
     * append that fails or returns null asks for the same page again next time.
     */
    private int pageNum = 1;
    // 2 appends the next page, any other value replaces the list
    private int loadMode = 0;
    private boolean canLoadMore;
    private FooterViewHolder footerHolder;
    private RelativeLayout hintLayout;
    private String questionUrl;
    /**
     * Last tapped item, kept so that onRefreshObserver claims the item whose dialog was confirmed.
     */
    private ObserversCardBagResponse selectedBean;
    /**
     * Set by the dialog's confirm and cleared by the first refresh event after it, so at most one
     * claim is attempted per confirmation.
     */
    private boolean pendingReceive;


    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_observers_cardbag;
    }

    public static ObserversCardBagFragment newInstance(String navName,String  groupId, String observersKey,
                                                       String questionUrl, JumpUrlBean filterBean) {
        ObserversCardBagFragment observersCardBagFragment = new ObserversCardBagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("navName",navName);
        bundle.putString("observersKey",observersKey);
        bundle.putString("gid",groupId);
        bundle.putString("questionUrl",questionUrl);
        bundle.putSerializable("jumpUrlBean",filterBean);
        observersCardBagFragment.setArguments(bundle);
        return observersCardBagFragment;
    }

    @Override
    protected void initUi() {
        showLoadingView();
        View rootView = getRootView();
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        hintLayout = (RelativeLayout) rootView.findViewById(com.example.dramerex.R.id.hintlayout);
        TextView tv_parent_idea = (TextView) rootView.findViewById(com.example.dramerex.R.id.tv_parent_idea);
        // The parent-idea entry is made visible here and wired to onFilterClick at the end of
        // initUi.
        tv_parent_idea.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(AppContext.getContext(),2));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                2,
                25,
                getResources()
                        .getColor(com.pelvador.uilibs.R.color.c9color)));
        // The card-bag adapter is wrapped so a footer row can follow the items. The click listener
        // is set on the inner adapter, and onItemClick uses the position it reports as an index
        // into dataList.
        ObserversCardBagAdapter adapter = new ObserversCardBagAdapter(getActivity(),dataList,navName,observersKey);
        this.adapter = new HeaderFooterAdapter<>(adapter);
        View footerView = LayoutInflater.from(getActivity()).inflate(com.pelvador.uilibs.R.layout.footerview, null);
        footerHolder = new FooterViewHolder(footerView);
        // The footer starts in state 1, changes to 0 once a page comes back with fewer than 20
        // items, and goes back to 1 when a full page comes back.
        footerHolder.setState(1);
        this.adapter.addFooterView(footerView);
        recyclerView.setAdapter(this.adapter);
        adapter.setOnItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // load the next page once the list has been scrolled to the bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Appends only when the list cannot scroll further down and the last response
                    // was a full page. canLoadMore is cleared first so repeated idle events do not
                    // overlap requests.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (canLoadMore) {
                            loadMode = 2;
                            canLoadMore = false;
                            loadData();
                        }
                    }
                }
            }
        });
        tv_parent_idea.setOnClickListener((v)->onFilterClick(v));
    }



    @Override
    protected void loadData() {
        ObserverApi.getInstance().getCardBags(groupId,pageNum,0,new HttpCallBack<List<ObserversCardBagResponse>>(){
            @Override
            public void onResponse(List<ObserversCardBagResponse> result, int lastId) {
                if(result!=null){
                    dismissLoadingView();
                    if(loadMode != 2){
                        dataList.clear();
                    }
                    // result is known to be non-null here, so it is appended as is; a replacing
                    // load clears the list first.
                    dataList.addAll(result);
                    // Example: a page of 12 items stops appends and sets the footer to 0, while a
                    // page of 20 re-enables appends and sets the footer to 1.
                    if(result.size()<20) {
                        canLoadMore = false;
                        if(footerHolder!=null){
                            footerHolder.setState(0);
                        }
                    } else {
                        canLoadMore = true;
                        if(footerHolder!=null){
                            footerHolder.setState(1);
                        }
                    }
                    if(hintLayout!=null){
                        if(dataList.size()==0){
                            hintLayout.setVisibility(View.VISIBLE);
                        } else {
                            hintLayout.setVisibility(View.GONE);
                        }
                    }
                    // pageNum moves past the page just applied. A replacing load does not reset it
                    // by itself, which is why onRefreshObserver sets it to 1 before reloading.
                    pageNum++;
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                } else if(loadMode == 2){
                    canLoadMore = true;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if(loadMode == 2){
                    canLoadMore = true;
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment
        // between these two calls.
        RxBus.getInstance().register(this);
        Bundle bundle = getArguments();
        if(bundle!=null){
            navName = bundle.getString("navName","");
            observersKey = bundle.getString("observersKey","");
            groupId = bundle.getString("gid","");
            questionUrl = bundle.getString("questionUrl","");
            // The tracking bean is read from the arguments rather than from the host activity, and
            // stays null if it was not supplied.
            jumpUrlBean = (JumpUrlBean)bundle.getSerializable("jumpUrlBean");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // selectedBean is stored before branching so that a dialog confirmed later still refers to
        // this item.
        selectedBean = dataList.get(position);

        if(getActivity() instanceof ObserversHomeActivity){
            // An exact comparison with 0.0 picks out free items. Only these, and only inside
            // ObserversHomeActivity, go through the login and follow checks; all other items open
            // the detail page directly.
            if(selectedBean.getSellPrice()==0.0){
                if(!UserManager.getInstance().isLogin()){
                    ARouter.getInstance()
                            .build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(getActivity());
                } else {
                    // The host's focusInfo tells whether the user already follows. Non-followers
                    // get the dialog, whose confirm calls onReceiveClick; followers go straight to
                    // the detail page.
                    if(!((ObserversHomeActivity) getActivity()).focusInfo.isIsFollow()){
                        OpinionDialog opinionDialog = new OpinionDialog(getActivity(),"现在关注观察员，即可免费领取该权益包哦~","关注并领取");
                        opinionDialog.show();
                        opinionDialog.setConfirmListener((v)->onReceiveClick(v));
                    } else {
                        openRightsDetail( selectedBean);
                    }
                }
            } else {
                openRightsDetail( selectedBean);
            }
        } else {
            openRightsDetail( selectedBean);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        return false;
    }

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

    @Subscribe
    @Override
    public void onRefreshObserver(RefreshObserverListEvent event) {
        // Events that arrive without a pending claim are ignored. The flag is cleared before the
        // request, so a second event cannot start another claim.
        if(pendingReceive) {
            pendingReceive = false;
            if(selectedBean!=null){
                if(getActivity()!=null && getActivity() instanceof ObserversHomeActivity){
                    ((ObserversHomeActivity) getActivity()).showLoadingDialog();
                }
                // The origin is "observers_" followed by observersKey, the same form that
                // openRightsDetail sends. On success, pageNum 1 and loadMode 1 make loadData clear
                // dataList and fetch the first page again, so the list reflects the claim.
                RightsApiClient.getInstance().getCard(selectedBean.getId(),
                        "observers_"+observersKey, jumpUrlBean, new HttpCallBack<String>(){
                            @Override
                            public void onResponse(String result, int lastId) {
                                ToastUtils.show("领取成功");
                                if(getActivity()!=null && getActivity() instanceof ObserversHomeActivity){
                                    ((ObserversHomeActivity) getActivity()).dismissLoadingDialog();
                                }
                                pageNum = 1;
                                loadMode = 1;
                                loadData();
                            }
                        });
            }
        }
    }

    @SensorsDataInstrumented
    private void onReceiveClick(View v) {
        // The host is only asked to change its follow state here. The claim itself waits for the
        // next refresh event, which onRefreshObserver acts on while this flag is set. The casts
        // rely on onItemClick showing the dialog only when the host is ObserversHomeActivity.
        pendingReceive = true;
        ((ObserversHomeActivity) getActivity()).followAction = "领取权益包";
        ((ObserversHomeActivity) getActivity()).changeFollowState(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the rights detail route with the item id, an origin built from observersKey and the
     * tracking bean, then reports a detail-page analytics event for the same item.
     */
    private void openRightsDetail( ObserversCardBagResponse bagResponse){
        ARouter.getInstance().build("/app/rightsdetial")
                .withInt("id", bagResponse.getId())
                .withString("origin","observers_"+observersKey)
                .withSerializable("filterBean", jumpUrlBean)
                .navigation();

        // The event identifies the item by id and title. page_terms joins
        // AnalyticsTracker.otherLabel, a fixed label followed by observersKey, and navName with
        // hyphens.
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("观察员");
        topEventsBean.setItem_title(bagResponse.getTitle());
        topEventsBean.setPage_type("详情页");
        topEventsBean.setItem_type("cardbag");
        topEventsBean.setItem_id(String.valueOf(bagResponse.getId()));
        topEventsBean.setPage_terms(AnalyticsTracker.otherLabel+"-观察员"+observersKey+"-"+navName);
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }
}
