/*
 * Builds the recommended home page. One request fetches the detail data. bindRecommendData turns
 * its sections into an ordered list of typed items, which HomeDetailAdapter renders inside a
 * header/footer wrapper. initData is the single load path, called from loadData, pull-to-refresh
 * and the reload button. When the user is logged out, initData also fetches coupons for a count
 * badge. onCreate reads the navigation arguments into the JumpUrlBean shared with the adapter.
 * RxBus events whose message matches the nav title put the refresh layout into its refreshing
 * state. setUserVisibleHint, onResume and onStop time each period the page is visible and record
 * it once.
 */
package com.dramerex.yuke.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.CouponsBean;
import beans.YuKeAdBean;
import beans.YuKePlatformsBean;
import beans.YuKeRecomedBannelBean;
import beans.YuKeRecomedCourseBean;
import beans.YuKeRecomedInfoBean;
import beans.YuKeRecomedLiveBean;
import beans.YuKeTeacherBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.data.yuke.response.CouponsResponseBean;
import com.dramerex.data.yuke.response.RecomendDetailResponseBean;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.FreshMessListener;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.mine.controller.activity.MyCouponsActivity;
import com.dramerex.yuke.adapter.HomeDetailAdapter;
import com.dramerex.yuke.api.YukeApi;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class YukeRecommendFragment extends BaseFragment2 implements AnalyticsMarker, OnRefreshListener, View.OnClickListener, FreshMessListener {

    private RecyclerView recyclerView;
    private SwipeToLoadLayout refreshLayout;
    private HeaderFooterAdapter adapter;
    /**
     * Shared with HomeDetailAdapter; bindRecommendData clears and rebuilds it in place.
     */
    private List<YuKeHomeDetailData> items = new ArrayList<>();


    private TextView couponsText;
    private RelativeLayout couponsLayout;

    /**
     * Set once a page-stay record has been written for the current visible period, so that
     * setUserVisibleHint and onStop do not both record it.
     */
    private boolean statsSent;
    /**
     * Start of the visible period, in seconds since the epoch.
     */
    private long viewStartTime;
    private boolean visibleToUser;

    private MessageNavResponse navData;
    /**
     * Final, so the object that onCreate fills is the same one handed to the adapter in initView.
     */
    private final JumpUrlBean jumpUrl = new JumpUrlBean();

    @Override
    protected int getLayoutId() {
        return R.layout.yukerecomendfragment;
    }

    @Override
    protected void initUi() {
        // The loading view shown here is dismissed in both the success and error callbacks of
        // initData.
        showLoadingView();
        initView(getRootView());
    }

    private void loadCoupons(){
        String token = UserManager.getInstance().getToken();
        YukeApi.getInstance().getRecommendCoupons(token, new HttpCallBack<CouponsResponseBean>() {
            @Override
            public void onResponse(CouponsResponseBean response, int id) {
                if(response.isSuccess()){
                    // Passes the coupon list on to showCouponCount, which hides the badge when the
                    // list is empty.
                    showCouponCount(response.getData().getCoupons());
                }else{
                    ToastUtils.show(response.getMessage());
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });

    }


    private void initData() {
        YukeApi.getInstance().getRecommendDetail(new HttpCallBack<RecomendDetailResponseBean>() {
            @Override
            public void onResponse(RecomendDetailResponseBean response, int id) {
                if (response.isSuccess()) {
                    bindRecommendData(response);
                } else {
                    ToastUtils.show(response.getMessage());
                }

                // Stops the pull-to-refresh spinner and the loading view whether or not the reply
                // reported success.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                dismissLoadingView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingView();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // Shows the error view; its reload listener, set in initView, calls initData
                // again.
                showLoadErrorView();
            }
        });

        // Coupons are requested only when the user is logged out. For a logged-in user the badge
        // is not changed here.
        if(!UserManager.getInstance().isLogin()){
            loadCoupons();
        }

    }

    private void initView(View view) {
        couponsText = view.findViewById(R.id.couponstextview);
        couponsLayout = view.findViewById(R.id.couponslayout);
        couponsLayout.setOnClickListener(this);


        refreshLayout = view.findViewById(R.id.swiperefresh_layout);
        recyclerView = view.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is used; this page has no paging.
        refreshLayout.setLoadMoreEnabled(false);

        HomeDetailAdapter homeDetailAdapter = new HomeDetailAdapter(AppContext.getContext(), items, jumpUrl);
        adapter = new HeaderFooterAdapter<>(homeDetailAdapter);

        recyclerView.setAdapter(adapter);
        // Hands the reload action to the base fragment's error view; onReload calls initData and
        // then reports the click.
        setOnReloadListener(this::onReload);
    }

    public static YukeRecommendFragment newInstance(MessageNavResponse navData, String originSpm) {
        YukeRecommendFragment fragment = new YukeRecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable("navData", navData);
        args.putString("originSpm", originSpm);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Adds sections in a fixed order: sliders, ad, platforms, member, recommend, then modules,
     * teachers and newest. Null or empty sections are skipped. A null data object leaves the old
     * items in place. Example: a reply with two sliders and three modules, everything else empty,
     * yields four items. These are one head item followed by three module items.
     */
    private void bindRecommendData(RecomendDetailResponseBean responseBean) {
        YuKeRecomedInfoBean homeInfo = responseBean.getData();
        if (homeInfo != null) {
            items.clear();
            List<YuKeRecomedBannelBean> sliders = homeInfo.getSliders();
            if (sliders != null && sliders.size() > 0) {
                YuKeHomeDetailData sliderData = new YuKeHomeDetailData(YukeHomeDelegateKey.HEAD, sliders);
                items.add(sliderData);
            }
            YuKeAdBean yuKeAdBean = homeInfo.getAd();
            if(yuKeAdBean != null){
                YuKeHomeDetailData adData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_AD, yuKeAdBean);
                items.add(adData);
            }
            List<YuKePlatformsBean> platformsBeans = homeInfo.getPlatforms();
            if (platformsBeans != null && platformsBeans.size() > 0) {
                YuKeHomeDetailData platformData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_PLATFORMS, platformsBeans);
                items.add(platformData);
            }

            YuKeRecomedInfoBean.MemberBeans memberBeans = homeInfo.getMember();
            if(memberBeans != null){
                // The member item is added only when its slider list is non-empty, but the item
                // carries the whole member object.
                List<YuKeAdBean> memberSliders = memberBeans.getSliders();
                if(memberSliders != null && memberSliders.size() > 0){
                    YuKeHomeDetailData memberData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_MEMBER, memberBeans);
                    items.add(memberData);
                }
            }

            List<YuKeRecomedCourseBean> recommentList = homeInfo.getRecommend();
            if (recommentList != null && recommentList.size() > 0) {
                YuKeHomeDetailData recommentData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_RECOMMEND, recommentList);
                items.add(recommentData);
            }

            List<YuKeRecomedLiveBean> yukeLiveBeanList = homeInfo.getModules();
            // Each module becomes its own item, unlike the other lists, which become one item
            // each.
            if (yukeLiveBeanList != null) {
                for (int i = 0; i < yukeLiveBeanList.size(); i++) {
                    YuKeRecomedLiveBean modulebean = yukeLiveBeanList.get(i);
                    YuKeHomeDetailData modulesData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_MODULES, modulebean);
                    items.add(modulesData);
                }
            }
            List<YuKeTeacherBean> teacherBeans = homeInfo.getTeachers();
            if (teacherBeans != null && teacherBeans.size() > 0) {
                YuKeHomeDetailData teacherData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_TEACHERS, teacherBeans);
                items.add(teacherData);
            }
            List<YuKeRecomedCourseBean> newsestList = homeInfo.getNewset();
            if (newsestList != null && newsestList.size() > 0) {
                YuKeHomeDetailData newsestData = new YuKeHomeDetailData(YukeHomeDelegateKey.ITEM_NEWSET, newsestList);
                items.add(newsestData);
            }

            // The adapter is null if the reply arrives before initView.
            if (this.adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onRefresh() {
        initData();
    }


    @SensorsDataInstrumented
    private void onReload(View view) {
        initData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void loadData() {
        initData();
    }


    private void showCouponCount(List<CouponsBean> coupons){
        if(couponsLayout != null){
            // Example: three coupons set the text to "3" and show the badge; an empty list hides
            // it.
            int count = coupons.size();
            if(count == 0){
                couponsLayout.setVisibility(View.GONE);
            }else{
                if(couponsText != null){
                    couponsText.setText(count + "");
                }
                couponsLayout.setVisibility(View.VISIBLE);
            }

        }
    }
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.couponslayout){
            // A logged-out tap goes to the login route. A logged-in tap opens the coupons activity
            // with type 1, using request code 0.
            if(!UserManager.getInstance().isLogin()){
                ARouter.getInstance().build("/user/login").navigation(getActivity());
            }else{
                Intent intent = new Intent(AppContext.getContext(), MyCouponsActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so the subscription lasts as long as this fragment instance.
        RxBus.getInstance().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            navData = (MessageNavResponse) bundle.getSerializable("navData");
            String originSpm = bundle.getString("originSpm");
            // The b5 values are used only when both navData and a non-empty originSpm are present.
            // Example: originSpm "x" with title "T" gives origin_spm "x.c1.mT" and origin_terms
            // "mT". Otherwise the b9 values are used. With no arguments at all, jumpUrl is left
            // empty.
            if (navData != null && !TextUtils.isEmpty(originSpm)) {
                navData.setOriginSpm(originSpm);
                jumpUrl.setOrigin_module("b5");
                jumpUrl.setOrigin_page("p1");
                jumpUrl.setOrigin_medium("c1");
                if (navData != null) {
                    jumpUrl.setOrigin_terms("m" + navData.getTitle());
                    if (!TextUtils.isEmpty(originSpm)) {
                        jumpUrl.setOrigin_spm(originSpm + ".c1.m" + navData.getTitle());
                    } else {
                        jumpUrl.setOrigin_spm("b5.p1" + ".c1.m" + navData.getTitle());
                    }
                }
            } else {
                jumpUrl.setOrigin_module("b9");
                jumpUrl.setOrigin_page("p1");
                jumpUrl.setOrigin_spm("b9.p1");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Subscribe
    @Override
    public void onFreshMessaeg(FreshMessListener.FreshMessageEvent event) {
        // Events can arrive before the view exists or after the fragment is detached; both cases
        // are ignored.
        if (!isAdded()) return;
        if (refreshLayout == null) return;

        if (event != null) {
            if (navData != null && event.getMessage().equals(navData.getTitle())) {
                // Scrolls back to the top only when items are present; either way the layout is
                // put into its refreshing state.
                if (items.size() > 0) {
                    recyclerView.scrollToPosition(0);
                    refreshLayout.setRefreshing(true);
                } else {
                    refreshLayout.setRefreshing(true);
                }
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts the timer and allows a new record. Being hidden after a
        // visible period records the stay at most once.
        if (isVisibleToUser) {
            visibleToUser = true;
            statsSent = false;
            viewStartTime = System.currentTimeMillis() / 1000L;
        } else {
            if (visibleToUser) {
                visibleToUser = false;
                if (!statsSent) {
                    statsSent = true;
                    DocumentDbHelper.recordPageStay("雨课", "yukeAllList", viewStartTime, 0, "");
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        // Records only while the app's current module name is this module's name; otherwise the
        // stay is left unrecorded here.
        if (!moduleName.equals("雨课")) {
            return;
        }
        // Skipped if setUserVisibleHint already recorded this period.
        if (visibleToUser && !statsSent) {
            Log.e("雨课全部onStop", "---存储");
            statsSent = true;
            DocumentDbHelper.recordPageStay("雨课", "yukeAllList", viewStartTime, 0, "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecomendFragment");
        Log.e("雨课全部onResume", "----" + visibleToUser);
        String moduleName = DramerexApplication.getInstance().moduleName;
        // Resuming while visible in this module starts a new timing period, so the next stop or
        // hide records it.
        if (visibleToUser && (moduleName.equals("雨课"))) {
            statsSent = false;
            viewStartTime = System.currentTimeMillis() / 1000L;
        }
    }

}
