/*
 * Shows a pull-to-refresh list of shops fetched from the platform API, with an inflated header
 * view above the rows and a thin spacer footer below them. onCreate runs initView before initData,
 * because the request callback uses swipeLayout and headerAdapter, which initView creates.
 * Responses refill the shared shopList in place and notify the wrapper, and pulling down reruns
 * the same request. Tapping a row opens a detail route with that shop's key and reports an
 * analytics event. The overflow button opens a two-item menu that routes to two other screens.
 */
package com.dramerex.platform.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dramerex.DramerexApplication;
import com.dramerex.data.platform.response.bean.OpenShopInfoBean;
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_common.adapter.recyclerview.wrapper.HeaderFooterWrapper;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.widget.popup.PopupItem;
import com.dramerex.lib_coremodel.widget.popup.PopupMenu;
import com.dramerex.platform.adapter.OpenShopAdapter;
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
 * <pre>
 *     @description: 平台开店入口
 * </pre>
 */
@Route(path = "/app/openshop")
public class OpenShopActivity extends BaseActivity implements OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {
    private ImageView moreButton;
    private SwipeToLoadLayout swipeLayout;
    private HeaderFooterWrapper headerAdapter;
    private int openType;
    /**
     * This is the single list instance handed to OpenShopAdapter in initView, so initData must
     * clear and refill it rather than assign a new list, or the adapter would keep showing stale
     * rows.
     */
    private List<OpenShopInfoBean.OpenShop> shopList = new ArrayList<>();

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean appViewScreenBean = new AppViewScreenBean();
        appViewScreenBean.set$title("平台开店");
        appViewScreenBean.setPage_type("全球开店页");
        appViewScreenBean.setBusiness_module("雨果会员");
        // Serialises the bean with fastjson and re-parses the text into an org.json object, so a
        // parse failure surfaces as the declared JSONException.
        return new JSONObject(JSON.toJSONString(appViewScreenBean, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_open_shop);
        // Defaults to 0 when the extra is absent, which never matches the 111 check below. Only a
        // launch carrying "type" 111 reports back, with result code 2 and "gotype" set to true; the
        // result is set here so that it is delivered whenever the screen finishes.
        openType = getIntent().getIntExtra("type",0);
        if (openType == 111) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("gotype", true);
            setResult(2, resultIntent);
        }
        initView();
        initData();
    }

    private void showMenu(){

        PopupMenu listPopupWindow = new PopupMenu(this, null);

        // The order of additions fixes the positions onMenuSelected receives: 0 for the first
        // item, 1 for the second.
        List<PopupItem> itemList = new ArrayList<>();
        itemList.add(new PopupItem(R.mipmap.icon_menu_kd, "我的开店"));
        itemList.add(new PopupItem(R.mipmap.icon_menu_fk, "意见反馈"));

        listPopupWindow.setWidth(400)
                .setShowIcon(true)
                .setAnimated(true)
                .setAnimationStyleEnabled(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addItems(itemList)
                .setOnItemClickListener(this::onMenuSelected)
                .showAsDropDown(moreButton, -310, 0);

    }

    /**
     * Positions other than 0 and 1 fall through and do nothing.
     */
    private void onMenuSelected(int position) {
        if (position == 0) {
            ARouter.getInstance()
                .build("/mine/order")
                .navigation(this);

        } else if (position == 1) {

            ARouter.getInstance()
                .build("/mine/feedback")
                .navigation(this);
        }
    }

    /**
     * Serves both the first load and every pull-to-refresh, and the "SHOP" argument is passed to
     * every request. Both callbacks stop the loading view and the refresh spinner. On error the
     * current rows stay as they were.
     */
    private void initData() {
        PlatformApi.getInstance()
                .getOpenShopInfo("SHOP", new HttpCallBack<OpenShopInfoBean>() {
                    @Override
                    public void onResponse(OpenShopInfoBean openShopInfoBean, int page) {
                        dismissLoading();
                        swipeLayout.setRefreshing(false);
                        // A null bean leaves the current rows untouched, while a bean whose data
                        // is null empties the list.
                        if (openShopInfoBean != null) {
                            // Clearing before addAll keeps repeated refreshes from stacking
                            // duplicate rows.
                            shopList.clear();
                            List<OpenShopInfoBean.OpenShop> openShopList = openShopInfoBean.getData();
                            if (openShopList != null) {
                                shopList.addAll(openShopList);
                            }
                            // The wrapper is notified rather than the inner adapter, since the
                            // wrapper owns the shifted positions that the header and footer add.
                            headerAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoading();
                        swipeLayout.setRefreshing(false);
                    }
                });
    }

    private void initView() {
        // The loading view shown here is dismissed when initData's request is answered or fails.
        showLoading();
        findViewById(R.id.img_back).setOnClickListener(this::onBackClicked);
        moreButton = findViewById(com.example.dramerex.R.id.img_more);
        moreButton.setOnClickListener(this::onMoreClicked);
        swipeLayout = findViewById(com.example.dramerex.R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        RecyclerView swipeTarget = findViewById(R.id.swipe_target);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        MultiItemTypeAdapter mAdapter = new OpenShopAdapter(this, shopList, "立即开店");
        headerAdapter = new HeaderFooterWrapper(mAdapter);
        //添加头部与底部
        View headView=  LayoutInflater.from(this).inflate(com.example.dramerex.R.layout.head_platform_openshop, null);
        headerAdapter.addHeaderView(headView);
        TextView footerSpacer = new TextView(this);
        // RelativeLayout.LayoutParams sizes are in pixels, so the footer is 40 px tall on every
        // screen density.
        footerSpacer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                40));
        footerSpacer.setBackgroundResource(R.color.c8color);
        headerAdapter.addFooterView(footerSpacer);
        swipeTarget.setAdapter(headerAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
       // finish only schedules the close, so the click tracking below still runs.
       finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMoreClicked(View view) {

        showMenu();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onRefresh() {
        // Unlike the first load, no loading view is shown here; the swipe spinner is the only
        // indicator until the callback clears it.
        initData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Maps the reported position to a shopList index by dropping the header slot, so position
        // 1 opens shopList[0]. With 3 shops, position 4 gives index 3 and is rejected, which skips
        // the footer.
        if (position - 1 < shopList.size()){
            OpenShopInfoBean.OpenShop openShop = shopList.get(position - 1);
            ARouter.getInstance()
                    .build("/app/platformdetial")
                    .withString("key",openShop.getKey())
                    .withString("origin","seller_list")
                    .navigation(this);

            // The event is built from the same shop that was just opened: its id as a string, its
            // name as the title, and the page terms prefixed with the application's module name.
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("雨果会员");
            topEventsBean.setPage_type("列表页");
            topEventsBean.setItem_type("platform_zone");
            topEventsBean.setItem_id(String.valueOf(openShop.getId()));
            topEventsBean.setItem_title(openShop.getName());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+"-平台开店");
            AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false leaves long presses unhandled here.
        return false;
    }

    @Override
    public String getScreenUrl() {
        // The string is written out by hand rather than taken from the class, so renaming or
        // moving the class will not update it.
        return "com.dramerex.platform.controller.activity.OpenShopActivity";
    }
}
