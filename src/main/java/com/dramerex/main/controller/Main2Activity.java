/*
 * Runs the main screen: a bottom tab bar whose tabs each host a fragment, restyled from server
 * data once it arrives. onCreate sets full-screen window flags, registers on RxBus, reads sizes,
 * builds one tab per TabType, starts the config and tab-info requests and only then attaches click
 * listeners. Tab clicks go through onTabSelected, which either switches tab (announcing the change
 * on RxBus first) or posts a refresh event for the tab already shown. The tab-info callback stores
 * banner and restyles titles, colours and icons in applyNavigations. The lifecycle hooks and
 * onActivityResult reach into the home fragment only while the home tab is current.
 */
package com.dramerex.main.controller;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.aliyun.player.AliPlayerGlobalSettings;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dramerex.DramerexApplication;
import com.dramerex.activity.index.MainIndexFragment;
import com.dramerex.app.request.AppRequestManager;
import com.dramerex.customview.SelectorTextView;
import com.dramerex.customview.TabSelectImageView;
import com.dramerex.data.main.response.HomeBanneBean;
import com.dramerex.data.main.response.HomeBtnInfoBean;
import com.dramerex.data.main.response.HomeTabInfoResponse;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.LogUtil;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.widgets.TabFragmentHost;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.events.ClearAutoSubscribeListener;
import com.dramerex.lib_coremodel.events.ClearCacheListener;
import com.dramerex.lib_coremodel.events.ClearUnreadCountListener;
import com.dramerex.lib_coremodel.events.ConversationListClickListener;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.TabChangeListener;
import com.dramerex.lib_coremodel.events.TabClickForRefreshListener;
import com.dramerex.lib_coremodel.http.ShopifyHandleManager;
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager;
import com.dramerex.module.channel.presenter.ChannelHomePresenter;
import com.dramerex.utils.GrayManager;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.sf.core.SensorsFocusAPI;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/main")
public class Main2Activity extends BaseActivity implements LoginStateChangeListener, ConversationListClickListener, ClearUnreadCountListener, ClearCacheListener {
    /**
     * Assigned by Main2Activity_ViewBinding and set back to null by its unbind, which is why later
     * methods check it for null.
     */
    @BindView(android.R.id.tabhost)
    TabFragmentHost mTabHost;

    /**
     * Intent extra read in initDimensions; when it is absent, firstEnter is false.
     */
    public static String IS_FIRST_ENTER_KEY = "isFirstEnter";
    @BindView(R.id.rl_tab_bottom)
    RelativeLayout rlTabBottom;
    @BindView(R.id.iv_tab_cover_top)
    ImageView ivTabCoverTop;
    @BindView(R.id.iv_tab_cover)
    TabSelectImageView ivTabCover;
    @BindView(R.id.cd_cover)
    CardView cdCover;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * toast.
     */
    private long lastBackPressTime;

    private boolean firstEnter;
    /**
     * Banner from the latest tab-info response; null until that arrives, so onResume skips the
     * cover popup before then.
     */
    private HomeBanneBean banner;

    public boolean grayShow;


    /**
     * Starts true; onTabSelected sets it from the chosen index, and goConversationListFrag clears
     * it.
     */
    public boolean homeTabSelected = true;
    /**
     * Fallback pixel heights for rlTabBottom, with and without the community cover; initDimensions
     * replaces both with dimension resources.
     */
    private int coverBarHeight = 130;
    private int normalBarHeight = 110;

    public boolean tabRefreshPending = false;

    /**
     * Last click time per tab index, so only indexes 0 to 4 fit.
     */
    private long[] lastTabClickTimes = new long[5];
    /**
     * One AnimationSet per tab view, built on the first click and reused after that.
     */
    private Map<View, AnimationSet> animationCache = new HashMap<>();

    /**
     * Looks the title up by index in TabType.values(). Any exception, including an index past the
     * end, is swallowed, so tracking never stops a tab switch.
     */
    private void reportTabClick(int index) {
        try {
            String elementName = com.dramerex.enums.TabType.values()[index].getTitle();
            SystemAdBean bean = new SystemAdBean();
            bean.setBusiness_module("APP首页");
            bean.setPage_type("首页");
            bean.set$title("APP底部菜单点击");
            bean.set$element_name(elementName);
            AnalyticsTracker.getInstance().trackAdClick(bean);
        } catch (Exception ignored) {}
    }

    /**
     * Two-step exit: a press more than 2000 ms after the last recorded one shows a toast and
     * records the time, and a press within 2000 ms finishes. Example: a toast at t=10000, then a
     * press at t=11500 (gap 1500) finishes; a press at t=12500 (gap 2500) shows the toast again
     * instead.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            com.dramerex.lib_common.utils.ToastUtils.show("再按一次退出海川资讯");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Null or empty colours fall back to fixed defaults. The selected state set is listed first
     * because ColorStateList uses the first set that matches. Color.parseColor throws
     * IllegalArgumentException on a malformed server colour.
     */
    private void applyTabTextColor(TextView textView, String selectedColor, String normalColor) {
        if (selectedColor == null || selectedColor.isEmpty()) {
            selectedColor = "#FE6D00";
        }
        if (normalColor == null || normalColor.isEmpty()) {
            normalColor = "#4F5459";
        }
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{-android.R.attr.state_selected}
        };
        int[] colors = new int[]{
                Color.parseColor(selectedColor),
                Color.parseColor(normalColor)
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        textView.setTextColor(colorStateList);
    }

    /**
     * Does nothing until both drawables are present. The two Glide loads can then finish in either
     * order, and the second one builds the pair. The 500 ms fades soften the switch between
     * selected and unselected icons.
     */
    private void applyTabIcon(TabSelectImageView imageView, Drawable selectedDrawable, Drawable normalDrawable) {
        if (selectedDrawable == null || normalDrawable == null) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
        stateListDrawable.setEnterFadeDuration(500);
        stateListDrawable.setExitFadeDuration(500);
        imageView.setImageDrawable(stateListDrawable);
    }

    /**
     * Inflates with no parent and fills in the enum's default icon and title; applyNavigations may
     * later replace both.
     */
    private View createTabView(com.dramerex.enums.TabType tabType) {
        View view = getLayoutInflater().inflate(R.layout.tab_item_view, null);
        TabSelectImageView tabImageView = view.findViewById(R.id.tab_image_view);
        TextView tabTextView = view.findViewById(R.id.tab_text_view);
        tabImageView.setImageResource(tabType.getIconRes());
        tabTextView.setText(tabType.getTitle());
        return view;
    }

    /**
     * Cleared again in onDestroy.
     */
    private void markMainPageOpen() {
        DramerexApplication.getInstance().mainPageIsOpen = true;
    }

    /**
     * Swaps the fallback bar heights for the dp60 and dp50 resources in pixels.
     */
    private void initDimensions() {
        firstEnter = getIntent().getBooleanExtra(IS_FIRST_ENTER_KEY, false);
        SensorsFocusAPI.sharedInstance().enablePopup();
        coverBarHeight = getResources().getDimensionPixelSize(com.pelvador.uilibs.R.dimen.dp60);
        normalBarHeight = getResources().getDimensionPixelSize(com.pelvador.uilibs.R.dimen.dp50);
    }

    private void registerBus() {
        AnalyticsTracker.getInstance().register(this);
    }

    /**
     * Adds tabs in TabType.values() order, so a tab's index equals its enum ordinal. onTabSelected
     * and reportTabClick depend on that when they index values(). Each fragment receives its title
     * under TAB_ITEM_NAME.
     */
    private void setupTabs() {
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        mTabHost.getTabWidget().setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));

        com.dramerex.enums.TabType[] tabTypes = com.dramerex.enums.TabType.values();
        for (com.dramerex.enums.TabType tabType : tabTypes) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabType.getTitle())
                    .setIndicator(createTabView(tabType));
            Bundle args = new Bundle();
            args.putString("TAB_ITEM_NAME", tabType.getTitle());
            mTabHost.addTab(tabSpec, tabType.getFragmentClass(), args);
        }
    }

    /**
     * When a mini-program closes, closeUniTime is set to 1 and put back to 0 after 500 ms. Other
     * code can read it in that window to tell that a close has just happened.
     */
    private void setupUniMpCallback() {
        DCUniMPSDK.getInstance().setUniMPOnCloseCallBack((data) -> {
            Log.e("DCUniMPSDK", "onClose======" + data);
            // 关闭界面后执行
            DramerexApplication.getInstance().closeUniTime = 1;
            new Handler().postDelayed(() -> DramerexApplication.getInstance().closeUniTime = 0, 500L);
        });
    }

    /**
     * A click on another tab keeps the cover image's selected state in step with the community
     * tab. It then posts a TabChangeEvent carrying the old and new indexes before switching, so
     * listeners still see the old current tab, and updates the module labels, animation and
     * homeTabSelected. A click on the current tab only posts a refresh event. Every click is then
     * timed and reported.
     */
    @SensorsDataInstrumented
    private void onTabSelected(int index, View view) {
        if (mTabHost.getCurrentTab() != index) {
            if (index == com.dramerex.enums.TabType.TAB_COMMUNITY.getIndex()) {
                ivTabCover.setSelected(true);
            } else if (ivTabCover.isSelected()) {
                ivTabCover.setSelected(false);
            }
            // Must come before setCurrentTab; after it, getCurrentTab would already return the new
            // index.
            RxBus.getDefault().post(new TabChangeListener.TabChangeEvent(mTabHost.getCurrentTab(), index));
            mTabHost.setCurrentTab(index);
            DramerexApplication.getInstance().moduleName = com.dramerex.enums.TabType.values()[index].getTitle();
            AnalyticsTracker.otherLabel = com.dramerex.enums.TabType.values()[index].getTitle();
            // requireNonNull throws NullPointerException if the host has no current tab view.
            playTabAnimation(Objects.requireNonNull(mTabHost.getCurrentTabView()).findViewById(R.id.tab_view));
            if (index == com.dramerex.enums.TabType.TAB_HOME.getIndex()) {
                homeTabSelected = true;
            } else {
                homeTabSelected = false;
            }
        } else {
            LogUtil.log(" tab单击 ");
            RxBus.getDefault().post(new TabClickForRefreshListener.TabClickForRefreshEvent(index));
        }

        long currentTime = System.currentTimeMillis();
        // Repeat-click check per tab. Example: clicks at 1000 and 1400 ms give 400 ≤ 500 and log a
        // double tap; a third click at 2000 ms gives 600 and does not. Only a log line results.
        if ((currentTime - lastTabClickTimes[index]) <= 500) {
            LogUtil.log(" 双击消息tab ");
        }
        lastTabClickTimes[index] = currentTime;

        reportTabClick(index);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Starts the channel presenter and the handler load, then two independent requests whose
     * callbacks can arrive in either order. Only onResponse is overridden, so a failed request
     * leaves the default tabs and theme as they are.
     */
    private void initData() {
        ChannelHomePresenter channelHomePresenter = new ChannelHomePresenter();
        channelHomePresenter.loadData();
        channelHomePresenter.refresh(true);
        ShopifyHandleManager.getInstance().loadHandlers();
        UpdateRequestManager.getInstance().getAppConfig(new HttpCallBack<AppUpdateResponse>() {
            @Override
            public void onResponse(AppUpdateResponse response, int responseCode) {
                // data persisted
                UserManager.getInstance().putString("system_config_info", JsonUtils.toJsonString(response));
                DramerexApplication.getInstance().appConfigResponse = response;
                grayShow = response.isGrayShow();
                // Gray styling is applied only to the tab widget, and only when the flag is true;
                // a false flag changes nothing.
                if (grayShow) {
                    GrayManager.INSTANCE.setColorThemeMode(mTabHost.getTabWidget());
                }
            }
        });
        AppRequestManager.getInstance().requestHomeTabInfo(new HttpCallBack<HomeTabInfoResponse>() {
            @Override
            public void onResponse(HomeTabInfoResponse response, int responseCode) {
                applyNavigations(response);
            }
        });
    }

    /**
     * Must run after setupTabs because it walks the tab widget's children. The index is copied
     * into a final variable so each lambda keeps its own value. Setting these listeners routes
     * every tab click through onTabSelected.
     */
    private void initListener() {
        // init analytics module
        DramerexApplication.getInstance().moduleName = com.dramerex.enums.TabType.TAB_HOME.getTitle();
        AnalyticsTracker.otherLabel = com.dramerex.enums.TabType.TAB_HOME.getTitle();
        // setup click listeners
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            final int finalIndex = i;
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(v -> onTabSelected(finalIndex, v));
        }
    }

    private void initView() {
        setupTabs();
    }

    /**
     * For each bar position 0 to 4, finds navigation beans whose type matches that position's key
     * and applies their titles, colours and icons. If several beans match, each is applied in
     * turn, so the last one wins for titles and colours. The community position also resizes the
     * bottom bar and, when the banner is a cover, uses the banner logos as icons and shows the
     * cover views. The tab widget needs at least five children.
     */
    private void applyNavigations(HomeTabInfoResponse response) {
        HomeBanneBean banner = response.getBanner();
        this.banner = banner;
        List<HomeBtnInfoBean> beanList = response.getNavigations();
        if (beanList != null && mTabHost != null) {
            for (int i = 0; i < 5; i++) {
                TabSelectImageView itemIv = (TabSelectImageView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_image_view);
                SelectorTextView itemTv = (SelectorTextView) mTabHost.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_text_view);
                for (int j = 0; j < beanList.size(); j++) {
                    HomeBtnInfoBean bean = beanList.get(j);
                    String type = bean.getType();
                    if (type != null) {
                        // Position-to-type mapping: 0 index, 1 activity, 2 ocean, 3 service, 4
                        // own.
                        if ((i == 0 && type.equals("index") ||
                                i == 1 && type.equals("activity") ||
                                i == 2 && type.equals("ocean") ||
                                i == 3 && type.equals("service") ||
                                i == 4 && type.equals("own"))) {
                            // 设置tab名称
                            itemTv.setTitles(bean.getBeforeClickTitle(), bean.getAfterClickTitle());
                            // 设置 tab 名称颜色
                            applyTabTextColor(itemTv, bean.getAfterClickFontColor(), bean.getBeforeClickFontColor());
                            // 设置 tab 图标
                            // Tab图标数组，
                            //      0 selectIcon
                            //      1 unselectIcon,
                            Drawable[] drawables = new Drawable[2];
                            // Only the community position changes the bar height and the cover
                            // views.
                            if (i == com.dramerex.enums.TabType.TAB_COMMUNITY.getIndex()) {
                                // 社区bg处理
                                ViewGroup.LayoutParams params = rlTabBottom.getLayoutParams();
                                // Falls back to full width and wrap-content height when no layout
                                // params are set yet.
                                if (params == null) {
                                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                }
                                // With a cover banner, the banner logos replace the bean's icon
                                // URLs before any loading, so the GIF check and Glide below use
                                // them.
                                if (banner != null && banner.isCover()) {
                                    bean.setBeforeClickIconUrl(banner.getBeforeLogo());
                                    bean.setAfterClickIconUrl(banner.getAfterLogo());
                                    params.height = coverBarHeight;
                                    rlTabBottom.setLayoutParams(params);
                                    ivTabCoverTop.setVisibility(View.VISIBLE);
                                    cdCover.setVisibility(View.VISIBLE);
                                } else {
                                    params.height = normalBarHeight;
                                    rlTabBottom.setLayoutParams(params);
                                    ivTabCoverTop.setVisibility(View.GONE);
                                    cdCover.setVisibility(View.GONE);
                                }
                            }
                            // 加载图标
                            if (bean.getBeforeClickIconUrl().endsWith(".gif") || bean.getAfterClickIconUrl().endsWith(".gif")) {
                                // 加载 gif
                                itemIv.setSelectIconUrl(bean.getAfterClickIconUrl());
                                // If either URL ends in .gif, both go to the view as URLs instead
                                // of through the drawable pair. The check calls endsWith on both,
                                // so neither URL may be null.
                                itemIv.setUnselectIconUrl(bean.getBeforeClickIconUrl());

                                if (i == com.dramerex.enums.TabType.TAB_COMMUNITY.getIndex()) {
                                    ivTabCover.setSelectIconUrl(bean.getAfterClickIconUrl());
                                    ivTabCover.setUnselectIconUrl(bean.getBeforeClickIconUrl());
                                }
                            } else {
                                // For the community tab, the same two URLs are also loaded into
                                // ivTabCover. These loads write into the same drawables array as
                                // the tab icon loads below.
                                if (i == com.dramerex.enums.TabType.TAB_COMMUNITY.getIndex()) {
                                    GlideManager.with(this).load(bean.getBeforeClickIconUrl()).centerInside().into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                            drawables[1] = resource;
                                            applyTabIcon(ivTabCover, drawables[0], drawables[1]);
                                        }
                                    });
                                    GlideManager.with(this).load(bean.getAfterClickIconUrl()).centerInside().into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                            drawables[0] = resource;
                                            applyTabIcon(ivTabCover, drawables[0], drawables[1]);
                                        }
                                    });
                                }
                                // Index 1 holds the unselected icon and index 0 the selected one;
                                // applyTabIcon waits until both are filled.
                                GlideManager.with(this).load(bean.getBeforeClickIconUrl()).centerInside().into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                        drawables[1] = resource;
                                        applyTabIcon(itemIv, drawables[0], drawables[1]);
                                    }
                                });
                                GlideManager.with(this).load(bean.getAfterClickIconUrl()).centerInside().into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                        drawables[0] = resource;
                                        applyTabIcon(itemIv, drawables[0], drawables[1]);
                                    }
                                });
                            }
                        }
                    }
                }
                // Runs after each position, so the cover image starts deselected whatever the loop
                // set.
                ivTabCover.setSelected(false);
            }
        }
    }

    /**
     * Scales from 0.8 to 1.0 about the view's centre while fading from 0.5 to 1.0 alpha, both over
     * 200 ms. AnimationSet(true) makes both share one interpolator.
     */
    private void playTabAnimation(View view) {
        AnimationSet animationSet = animationCache.get(view);

        if (animationSet == null) {
            animationSet = new AnimationSet(true);

            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.8f, 1.0f, 0.8f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            scaleAnimation.setDuration(200);

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(200);

            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

            animationCache.put(view, animationSet);
        }

        view.startAnimation(animationSet);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    public HomeBanneBean getBanner() {
        return banner;
    }

    /**
     * True only if the home tab is current, its entry holds a MainIndexFragment, and that fragment
     * reports its page as selected. In every other case, including a null host, it returns false.
     */
    public boolean isHomeTopVisible() {
        if (mTabHost != null) {
            int currentTab = mTabHost.getCurrentTab();
            if (currentTab == com.dramerex.enums.TabType.TAB_HOME.getIndex()) {
                if (mTabHost.getTabs().get(currentTab) != null) {
                    TabFragmentHost.TabEntry tabEntry = mTabHost.getTabs().get(currentTab);
                    if (tabEntry.fragment != null) {
                        Fragment fragment = tabEntry.fragment;
                        if (fragment instanceof MainIndexFragment) {
                            MainIndexFragment indexFragment = (MainIndexFragment) fragment;
                            return indexFragment.isCurrentPageSelected();
                        }
                    }
                }
            }
        }
        return false;
    }

    @Subscribe
    @Override
    public void onLoginStateChange(LoginStateChangeListener.LoginState state) {
    }

    /**
     * Switches the host straight to TAB_MINE without going through onTabSelected, so no
     * TabChangeEvent, analytics or animation follows.
     */
    @Subscribe
    @Override
    public void goConversationListFrag(ConversationListClickListener.ConversationListClickEvent conversationListEvent) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(com.dramerex.enums.TabType.TAB_MINE.getIndex());
            homeTabSelected = false;
        }
    }

    @Subscribe
    @Override
    public void clearSuccess(ClearUnreadCountListener.ClearUnreadCountEvent conversationListEvent) {
    }

    /**
     * Sorts results by request code. The clipboard code posts popup event 3 for a new-version
     * user, 11111 with exitApp true ends the process, 1003 reloads the home fragment's unread
     * count, and 1101 posts a clear-auto-subscribe event after 500 ms.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StartupPopupController.clipboardPasswordRequestCode) {
            if (data != null) {
                boolean newAppVersionUser = data.getBooleanExtra("newAppVersionUser", false);
                if (newAppVersionUser) {
                    RxBus.getDefault().post(new HomePopwindowListener.HomePopwindowEvent(3));
                }
            }
        } else if (requestCode == 11111) {
            if (data != null && data.hasExtra("exitApp")) {
                boolean exit = data.getBooleanExtra("exitApp", false);
                if (exit) {
                    finish();
                    // finish() alone would leave the process running; exit stops it right away.
                    System.exit(0);
                }
            }
        } else if (requestCode == 1003) {
            if (mTabHost != null) {
                int currentTab = mTabHost.getCurrentTab();
                if (currentTab == com.dramerex.enums.TabType.TAB_HOME.getIndex()) {
                    if (mTabHost.getTabs().get(currentTab) != null) {
                        TabFragmentHost.TabEntry tabEntry = mTabHost.getTabs().get(currentTab);
                        if (tabEntry.fragment != null) {
                            Fragment fragment = tabEntry.fragment;
                            if (fragment instanceof MainIndexFragment) {
                                MainIndexFragment indexFragment = (MainIndexFragment) fragment;
                                indexFragment.loadUnreadCount();
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1101) {
            if (ivTabCoverTop != null) {
                // Posting through a view runs the event on the UI thread after 500 ms. It is
                // skipped if the view is already unbound.
                ivTabCoverTop.postDelayed(() -> RxBus.getDefault().post(new ClearAutoSubscribeListener.ClearAutoSubscribeEvent()), 500);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Subscribe
    @Override
    public void onClearCache(ClearCacheListener.ClearCacheEvent event) {
        // Clears the video player's global cache when any ClearCacheEvent arrives on the bus.
        AliPlayerGlobalSettings.clearCaches();
    }

    /**
     * Window flags are set before super.onCreate, so the layout draws behind the status bar.
     * setupTabs must come before initData and initListener, since both use the tab widget.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Registered before init, so events posted while init runs reach this activity's
        // subscribers.
        RxBus.getDefault().register(this);
        initDimensions();
        initView();
        initData();
        initListener();
        markMainPageOpen();
        setupUniMpCallback();
        registerBus();
    }

    /**
     * Unregisters from the bus, resets the saved "hasPopMainWindow" flag and the open-page flag,
     * then ends the whole process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        UserManager.getInstance().putBoolean("hasPopMainWindow", false);
        DramerexApplication.getInstance().mainPageIsOpen = false;
        System.exit(0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Consumes every back key event. Only the first ACTION_DOWN (repeat count 0) goes to
     * handleBackPress, so holding the key does not count as a double press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                handleBackPress();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reapplies the status bar style. With a cover banner it posts popup event 6, and while the
     * home tab is current it stamps the home fragment's enter time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBar(this, 0, 0.2f, true);
        if (banner != null) {
            boolean cover = banner.isCover();
            if (cover) {
                RxBus.getDefault().post(new HomePopwindowListener.HomePopwindowEvent(6));
            }
        }

        if (mTabHost != null) {
            int currentTab = mTabHost.getCurrentTab();
            if (currentTab == com.dramerex.enums.TabType.TAB_HOME.getIndex()) {
                if (mTabHost.getTabs().get(currentTab) != null) {
                    TabFragmentHost.TabEntry tabEntry = mTabHost.getTabs().get(currentTab);
                    if (tabEntry.fragment != null) {
                        Fragment fragment = tabEntry.fragment;
                        if (fragment instanceof MainIndexFragment) {
                            MainIndexFragment indexFragment = (MainIndexFragment) fragment;
                            indexFragment.markLastEnterTime();
                        }
                    }
                }
            }
        }
    }

    /**
     * While the home tab is current, calls the home fragment's onPageResumed on every stop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mTabHost != null) {
            int currentTab = mTabHost.getCurrentTab();
            if (currentTab == com.dramerex.enums.TabType.TAB_HOME.getIndex()) {
                if (mTabHost.getTabs().get(currentTab) != null) {
                    TabFragmentHost.TabEntry tabEntry = mTabHost.getTabs().get(currentTab);
                    if (tabEntry.fragment != null) {
                        Fragment fragment = tabEntry.fragment;
                        if (fragment instanceof MainIndexFragment) {
                            MainIndexFragment indexFragment = (MainIndexFragment) fragment;
                            indexFragment.onPageResumed();
                        }
                    }
                }
            }
        }
    }
}
