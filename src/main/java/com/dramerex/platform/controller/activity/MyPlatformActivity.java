/*
 * Lists the platforms the current user has opened and keeps the list current. onCreate registers
 * with RxBus, reads the tracking filter extra and builds the views before the first fetch. Each
 * fetch, whether from onCreate, pull-to-refresh or a PlatformAddSuccessEvent, replaces the shared
 * list and ends the refresh and loading states. A footer view holds a button that opens the
 * all-platforms screen, as the menu button does.
 */
package com.dramerex.platform.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.platform.response.PlatformInfo;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.events.PlatformAddSuccessListener;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.platform.api.PlatformApi;
import com.dramerex.platform.myplatform.adapter.MyPlatformAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/myplatform")
public class MyPlatformActivity extends BaseActivity implements PlatformAddSuccessListener, OnRefreshListener {


    /**
     * Pull-to-refresh container; load-more is turned off, so only onRefresh triggers a reload.
     */
    private SwipeToLoadLayout refreshLayout;
    private HeaderFooterAdapter platformAdapter;
    private JumpUrlBean filterBean;

    /**
     * Shared with MyPlatformAdapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    private List<PlatformInfo> platforms = new ArrayList<>();

    /**
     * 打开所有平台
     */
    private void openAllPlatforms(){
        ARouter.getInstance().build("/app/allplatform").navigation(this);
    }

    private void bindEmptyButton(View headerView) {
        View button = headerView.findViewById(R.id.tv_open_platform);
        // Routes from the activity at the top of the stack rather than from this one.
        button.setOnClickListener(view -> {
            ARouter.getInstance().build("/app/allplatform")
                    .navigation(ActivityStackManager.getInstance().getTopActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onOpenAllPlatformsClick(View view) {
        openAllPlatforms();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("我的平台");
        appViewScreenBean.setPage_type("列表页");
        // Origin fields are added only when the intent carried a filter bean.
        if (filterBean!=null){
            OriginTracker.fillViewScreenOrigin(appViewScreenBean,filterBean);
        }
        appViewScreenBean.setBusiness_module("雨果会员");
        return new JSONObject(JSON.toJSONString(appViewScreenBean,true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_my_platform);
        // Registered before the first load so that add-success events can trigger a reload;
        // onDestroy unregisters it.
        RxBus.getDefault().register(this);
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        // initView must run before initData, because the fetch callbacks use platformAdapter and
        // refreshLayout.
        initView();
        initData();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Fetches the user's platforms and swaps them into the shared list.
     */
    private void initData(){
        PlatformApi.getInstance().getMyPlatforms(new HttpCallBack<List<PlatformInfo>>() {
            @Override
            public void onResponse(List<PlatformInfo> platformInfos, int status) {
                // A null result keeps the previous list but still ends the refresh and loading
                // states below.
                if (platformInfos != null){
                    platforms.clear();
                    platforms.addAll(platformInfos);
                    platformAdapter.notifyDataSetChanged();
                }
                refreshLayout.setRefreshing(false);
                dismissLoadingView();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                refreshLayout.setRefreshing(false);
                dismissLoadingView();
            }
        });
    }

    private void initView(){
        setTitle("我的平台");
        showLoadingView();
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.menu_button).setOnClickListener(this::onOpenAllPlatformsClick);
        refreshLayout = findViewById(R.id.swipeToLoadLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoadMoreEnabled(false);

        RecyclerView recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyPlatformAdapter myPlatformAdapter = new MyPlatformAdapter(this, this.platforms);
        this.platformAdapter = new HeaderFooterAdapter<>(myPlatformAdapter);
        View headView = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.item_platform_null, null);
        // Added as a footer, so it shows below the list whether it is empty or not.
        platformAdapter.addFooterView(headView);
        bindEmptyButton(headView);
        recyclerView.setAdapter(platformAdapter);
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Called through RxBus when a platform add succeeds; it reloads the whole list.
     */
    @Subscribe
    @Override
    public void addSuccess(PlatformAddSuccessEvent platformAddSuccessEvent) {
        initData();
    }

    @Override
    public String getScreenUrl() {
        // Analytics identifies this screen by its class name.
        return this.getClass().getName();
    }
}
