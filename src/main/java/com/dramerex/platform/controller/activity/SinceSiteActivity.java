/*
 * Routed screen that lists self-built site shop offers in a pull layout, with a banner header and
 * a spacer footer. onCreate sets a result for callers passing type 111 and reads the filterBean
 * extra. It then runs initView, which shows the loading view and wraps SiteOpenShopAdapter over
 * shopList, and initData, which loads the STATION group and chains the MARKETING request. shopList
 * is shared by the adapter and both callbacks, and ends with the station group before the
 * marketing one. A top-bar menu routes to the order and feedback pages.
 */
package com.dramerex.platform.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.platform.response.bean.OpenShopInfoBean;
import com.dramerex.lib_common.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.widget.popup.PopupItem;
import com.dramerex.lib_coremodel.widget.popup.PopupMenu;
import com.dramerex.platform.adapter.SiteOpenShopAdapter;
import com.dramerex.platform.api.PlatformApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 自建站
 */

@Route(path = "/app/sincesite")
public class SinceSiteActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Holds one OpenShopInfoBean per answered request, each wrapping that request's shop list; a
     * null data list adds no group.
     */
    private List<OpenShopInfoBean> shopList = new ArrayList<>();
    /**
     * Header and footer wrapper around SiteOpenShopAdapter; the RecyclerView holds this wrapper,
     * so changes are notified through it.
     */
    private HeaderAndFooterWrapper adapter;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Taken from the type extra in onCreate; only the value 111 changes behaviour.
     */
    private int fromType;
    /**
     * Read from the filterBean extra; only its origin is used, in the tracking properties.
     */
    private JumpUrlBean filterBean;
    /**
     * Anchor for the drop-down menu.
     */
    private ImageView menuButton;


    /**
     * Builds a two-item popup with height 400, icons and a dimmed background, dropped below the
     * menu button and shifted 310 px left; the tapped index goes to onMenuItemSelected.
     */
    private void showMenuPopup() {
        PopupMenu manager = new PopupMenu(this, null);
        List<PopupItem> options = new ArrayList<>();
        PopupItem order = new PopupItem(R.mipmap.icon_menu_kd, "我的建站");
        options.add(order);
        PopupItem help = new PopupItem(R.mipmap.icon_menu_fk, "意见反馈");
        options.add(help);

       manager.setHeight(400).setShowIcon(true).dimBackground(true).setAnimationStyleEnabled(true).setAnimationStyle(com.pelvador.uilibs.R.style.TRM_ANIM_STYLE).addItems(options).setOnItemClickListener(index -> {
                   onMenuItemSelected(index);
            }).showAsDropDown(menuButton, -310, 0);
    }

    /**
     * 营销活动筛选
     */
    private void loadMarketingShops() {
        // Appends the marketing group without clearing, since initData has just cleared the list
        // before calling this. The adapter is notified only when the response is non-null; the
        // loading view and refresh spinner are dismissed in every outcome.
        PlatformApi.getInstance().getOpenShopInfo("MARKETING", new HttpCallBack<OpenShopInfoBean>(){

            @Override
            public void onResponse(OpenShopInfoBean bean, int id) {
                dismissLoadingView();
                swipeLayout.setRefreshing(false);
                if (bean!=null) {
                    List<OpenShopInfoBean.OpenShop> data = bean.getData();
                    if (data != null) {
                        OpenShopInfoBean shopGroup = new OpenShopInfoBean();
                        shopGroup.setData(data);
                        shopList.add(shopGroup);

                    }

                    // This is the only notify in the chain, so the station group appears together
                    // with the marketing one.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base onError runs first, then the loading view and spinner are dismissed as
                // on a normal reply.
                super.onError(call, e, id);
                dismissLoadingView();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
    }


    @SensorsDataInstrumented
    private void onBackClick(View v) {
       finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onMoreClick(View v) {
        showMenuPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    private void onMenuItemSelected(int index){
        // Index 0, labelled 我的建站, opens /mine/order; index 1 opens /mine/feedback; any other index
        // does nothing.
        if (index == 0){
            ARouter.getInstance().build("/mine/order").navigation(this);
        }else if (index == 1){
            ARouter.getInstance().build("/mine/feedback").navigation(this);

        }
    }


    private void initData() {

        // Clears and refills the list, then chains the marketing request; the loading view is
        // dismissed when that second request is answered or fails, or at once when this one
        // comes back null or fails.
        PlatformApi.getInstance().getOpenShopInfo("STATION", new HttpCallBack<OpenShopInfoBean>() {

            @Override
            public void onResponse(OpenShopInfoBean bean, int id) {
                // A null reply keeps the previous list, since clearing happens only inside this
                // branch.
                if (bean != null) {
                    shopList.clear();
                    List<OpenShopInfoBean.OpenShop> data = bean.getData();
                    if (data != null) {
                        OpenShopInfoBean shopGroup = new OpenShopInfoBean();
                        shopGroup.setData(data);
                        shopList.add(shopGroup);
                    }

                    loadMarketingShops();
                } else {
                    dismissLoadingView();
                    swipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingView();
                swipeLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Must run before initData, because the request callbacks use the swipeLayout and adapter set
     * here.
     */
    private void initView() {
        // Shown before the views are built; it stays until one of the request callbacks dismisses
        // it.
        showLoadingView();

        TextView title = (TextView) findViewById(com.dramerex.lib_common.R.id.tv_title);
        title.setText("自建站");
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        menuButton = (ImageView) findViewById(com.example.dramerex.R.id.btnTopMenu);
        menuButton.setOnClickListener(this::onMoreClick);

        swipeLayout = (SwipeToLoadLayout) findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        // Load-more is off, so the list is filled only by the requests started in initData.
        swipeLayout.setLoadMoreEnabled(false);

        RecyclerView mRvView = (RecyclerView) findViewById(R.id.swipe_target);
        mRvView.setLayoutManager(new LinearLayoutManager(this));
        SiteOpenShopAdapter adapter2 = new SiteOpenShopAdapter(this, shopList);
        adapter = new HeaderAndFooterWrapper(adapter2);

        //设置头部和底部
        View headerView = LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.head_platform_openshop, null);
        ImageView bgImg = (ImageView) headerView.findViewById(R.id.img_bg);
        TextView title2 = (TextView) headerView.findViewById(com.dramerex.lib_common.R.id.tv_title);
        TextView title3 = (TextView) headerView.findViewById(R.id.tv_description);
        title2.setText(getResources().getString(com.example.dramerex.R.string.platform_sincesite_title));
        title3.setText(getResources().getString(com.example.dramerex.R.string.platform_sincesite_des));

        bgImg.setImageResource(com.example.dramerex.R.mipmap.platform_sincesite_banner);
        // The inflated header carries a banner image, plus the site title and its description from
        // string resources.
        adapter.addHeaderView(headerView);
        TextView textView = new TextView(this);
        // The footer is a full-width spacer 40 px high, since the raw value is in pixels, in the
        // c8 color.
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.color.c8color);
        adapter.addFootView(textView);
        mRvView.setAdapter(adapter);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("自建站");
        appViewScreenBean.setPage_type("自建站开店页");
        if (filterBean!=null){
            String origin = filterBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                appViewScreenBean.setOrigin(origin);
            }
        }
        appViewScreenBean.setBusiness_module("雨果会员");
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_open_shop);
        // Defaults to 0 when the caller passed no "type" extra. Callers launched with type 111 get
        // result code 2 with gotype=true; it is set here, so that finishing delivers it.
        fromType = getIntent().getIntExtra("type",0);
        if (fromType==111){
            Intent intent = new Intent();
            intent.putExtra("gotype",true);
            setResult(2, intent);
        }
        filterBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        initView();
        initData();
    }

    @Override
    public String getScreenUrl() {
        return SinceSiteActivity.class.getName();
    }
}
