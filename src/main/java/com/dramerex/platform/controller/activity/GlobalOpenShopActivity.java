/*
 * Shows a shop-opening page with a banner, a horizontal tab strip and a vertical content list.
 * onCreate reads an optional JumpUrlBean for screen tracking and builds the views. It then starts
 * two requests: the "shop" banner through loadPlatformMenu and the content through initData.
 * initData fills the tab and content lists from one response, so tab i matches content row i.
 * Tapping a tab smooth-scrolls the content to that row, and scrolling the content selects the tab
 * of its first visible row.
 */
package com.dramerex.platform.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.data.platform.response.PlatformMenuResponse;
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.customview.recycler.TopSmoothScroller;
import com.dramerex.lib_coremodel.widget.popup.PopupItem;
import com.dramerex.lib_coremodel.widget.popup.PopupMenu;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.platform.adapter.GlobalOpenShopAdapter;
import com.dramerex.platform.adapter.GlobalOpenShopTabAdapter;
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
 * Opened by route "/app/globalopenshop".
 */
@Route(path = "/app/globalopenshop")
public class GlobalOpenShopActivity extends BaseActivity {

    /**
     * Both lists receive the same response in initData, which keeps tab positions and content
     * positions equal.
     */
    private List<GlobalOpenShopResponse> tabItems = new ArrayList<>();
    private List<GlobalOpenShopResponse> contentItems = new ArrayList<>();
    private GlobalOpenShopTabAdapter tabAdapter;
    private GlobalOpenShopAdapter contentAdapter;
    private ImageView menuButton;
    /**
     * Layout manager of the content list, assigned in initView; smoothScrollTo and the scroll
     * listener read it.
     */
    private LinearLayoutManager layoutManager;


    /**
     * Requests banner entries for the "shop" key; only a non-null list reaches setBannerData, so a
     * null response leaves the banner unset.
     */
    private void loadPlatformMenu() {
        PlatformApi.getInstance().getPlatformBanner("shop", new HttpCallBack<List<PlatformMenuResponse>>() {
            @Override
            public void onResponse(List<PlatformMenuResponse> response, int code) {
                if (response != null) {
                    setBannerData(response);
                }
            }
        });
    }

    /**
     * Builds a two-item popup anchored to the menu button. The item order matters because
     * onMenuItemSelected maps index 0 to "/mine/order" and index 1 to "/mine/feedback".
     */
    private void showMenuPopup() {
        PopupMenu popupMenu = new PopupMenu(this, null);
        List<PopupItem> popupItems = new ArrayList<>();
        PopupItem item = new PopupItem(R.mipmap.icon_menu_kd, "我的开店");
        popupItems.add(item);
        item = new PopupItem(R.mipmap.icon_menu_fk, "意见反馈");
        popupItems.add(item);
        popupMenu.setWidth(400)
                .setShowIcon(true)
                .setAnimated(true)
                .setAnimationStyleEnabled(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)//设置动画样式
                .addItems(popupItems)
                .setOnItemClickListener(this::onMenuItemSelected)
                .showAsDropDown(menuButton, -310, 0);
    }

    @SensorsDataInstrumented
    private void onMenuClick(View view) {
        showMenuPopup();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void onBackClick(View view){
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Used as the banner's item adapter; a null entry leaves its ImageView without an image.
     */
    private void loadBannerImage(BGABanner banner, ImageView imageView, PlatformMenuResponse response, int position) {
        if (response != null) {
            GlideManager.with(this).load(response.getImgUrl()).centerCrop().into(imageView);
        }
    }

    /**
     * Banner tap handler: the entry's linkUrl is passed as "linkUrl" to the "/app/arouter/filter"
     * route, and null entries are ignored.
     */
    private void onBannerClick(BGABanner banner, ImageView imageView, PlatformMenuResponse response, int position) {
        if (response != null) {
            String url = response.getLinkUrl();
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", url)
                    .navigation(this);
        }
    }

    /**
     * Positions other than 0 and 1 do nothing.
     */
    private void onMenuItemSelected(int position) {
        if (position == 0) {
            ARouter.getInstance().build("/mine/order").navigation(this);
        } else if (position == 1) {
            ARouter.getInstance().build("/mine/feedback").navigation(this);
        }
    }

    /**
     * Loads the content. On success both lists are cleared before refilling, so a repeated load
     * does not duplicate rows. A null result keeps the previous rows. The loading indicator from
     * initView is dismissed on success, on a null result and on error.
     */
    private void initData() {
        PlatformApi.getInstance().getGlobalOpenShop(new HttpCallBack<List<GlobalOpenShopResponse>>() {
            @Override
            public void onResponse(List<GlobalOpenShopResponse> result, int code) {
                dismissLoading();
                if (result != null) {
                    tabItems.clear();
                    contentItems.clear();
                    tabItems.addAll(result);
                    contentItems.addAll(result);
                    tabAdapter.notifyDataSetChanged();
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
            }
        });
    }
    private BGABanner banner;

    /**
     * Starts the loading indicator and wires up the views. It also creates tabAdapter,
     * contentAdapter, banner and layoutManager, which the request callbacks need.
     */
    private void initView() {
        showLoading();
        menuButton = findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this::onMenuClick);
        findViewById(R.id.img_back).setOnClickListener(this::onBackClick);
        banner = findViewById(com.example.dramerex.R.id.banner_platform);
        RecyclerView tabRecyclerView = findViewById(R.id.recyclerview_tab);
        RecyclerView contentRecyclerView = findViewById(R.id.recyclerview_content);
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Nested scrolling is turned off for the tab strip, so its scrolling does not take part in
        // nested scrolling with parent views.
        tabRecyclerView.setNestedScrollingEnabled(false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabRecyclerView.setAdapter(tabAdapter = new GlobalOpenShopTabAdapter(this, tabItems));
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Negative positions are skipped, so only a real tab index changes the selection
                // and the scroll.
                if (position >= 0) {
                    tabAdapter.setSelectedPosition(position);
                    smoothScrollTo(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        contentRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        contentRecyclerView.setAdapter(contentAdapter = new GlobalOpenShopAdapter(this, contentItems));
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                // The tab update is posted to the tab view's queue, so it runs after this scroll
                // callback instead of inside it.
                tabRecyclerView.post(() -> {
                    tabRecyclerView.scrollToPosition(position);
                    tabAdapter.setSelectedPosition(position);
                });
            }
        });
    }

    /**
     * The null check covers calls made before initView assigns layoutManager; negative positions
     * are ignored.
     */
    private void smoothScrollTo(int position) {
        if (layoutManager != null && position > -1) {
            TopSmoothScroller smoothScroller = new TopSmoothScroller(this);
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }


    /**
     * Autoplay is only turned off when there is exactly one image; an empty or longer list keeps
     * the banner's default.
     */
    private void setBannerData(List<PlatformMenuResponse> bannerList) {
        if (bannerList.size() == 1) {
            banner.setAutoPlayAble(false);
        }
        banner.setAdapter((BGABanner.Adapter<ImageView, PlatformMenuResponse>) this::loadBannerImage);
        banner.setData(bannerList, null);
        banner.setDelegate((BGABanner.Delegate<ImageView, PlatformMenuResponse>) this::onBannerClick);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        AppViewScreenBean viewScreenBean = new AppViewScreenBean();
        viewScreenBean.set$title("平台开店");
        viewScreenBean.setPage_type("全球开店页");
        if (jumpUrlBean != null) {
            OriginTracker.fillViewScreenOrigin(viewScreenBean, jumpUrlBean);
        }
        viewScreenBean.setBusiness_module("示例会员");
        return new JSONObject(JSON.toJSONString(viewScreenBean, true));
    }

    @Override
    public String getScreenUrl() {
        return "com.dramerex.platform.controller.activity.GlobalOpenShopActivity";
    }
    /**
     * Set in onCreate from the "filterBean" extra; it is null when that extra is absent.
     */
    private JumpUrlBean jumpUrlBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.example.dramerex.R.layout.activity_global_open_shop);
        jumpUrlBean = (JumpUrlBean) getIntent().getSerializableExtra("filterBean");
        // initView must run first because both request callbacks use the banner, the adapters and
        // the loading indicator it sets up.
        initView();
        loadPlatformMenu();
        initData();
    }
}
