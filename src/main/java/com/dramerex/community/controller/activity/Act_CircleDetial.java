/*
 * Shows the detail page of one community circle and lets the user join or leave it, post in it,
 * share it and browse its posts. onCreate reads the circle id and origin data from the intent,
 * binds the views and calls loadCircleDetail. That call fills the header from the server (name,
 * icon, up to five member heads, member count, join or quit icon), then builds a three-tab pager
 * of post fragments and loads pinned posts and an ad. The header's collapse state turns the
 * fragments' pull-to-refresh on or off, slides the title and fades the header. Fields such as
 * inCircle, circleName and the tag arrays are written by the detail callback and read later by
 * clicks, sharing and analytics.
 */
package com.dramerex.community.controller.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import beans.AdCircleBean;
import beans.TopPostBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.community.api.CircleApi;
import com.dramerex.data.community.response.CircleDetailResponse;
import com.dramerex.data.community.response.JoinCircleResponse;
import com.dramerex.topic.adapter.TabPagerAdapter;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.dialog.OpenPushDialog;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.appbar.AppBarStateListener;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import customview.ConfirmDialogHelper;
import customview.CustomListview;

import app.fragment.AllPostFragment;
import app.fragment.CirclePostFragment;
import app.fragment.HotPostFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import utils.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class annotation turns off automatic screen-view tracking, so the page is reported by hand
 * once through trackScreenView. The class is also the click listener for its own views and for the
 * pinned-post list.
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/circle/detail")
public class Act_CircleDetial extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read from the intent extra "type"; only the value 111 changes behaviour, in onKeyDown.
     */
    int type;
    private JumpUrlBean jumpUrl;
    /**
     * Seconds since the epoch, reset in every onResume and passed to saveStayDuration in onStop.
     */
    private long viewStartTime;
    private ViewPager viewPager;
    /**
     * Defaults to -1 when the intent has no "circleID" extra; every request and analytics event
     * uses this value.
     */
    private int circleId;
    /**
     * Starts from the intent and is overwritten by the detail response; 1 hides the join and post
     * buttons and shows yuguoView.
     */
    private int isOfficial;
    /**
     * 0 means not a member and 1 means a member. The join button and the post button branch on it,
     * and joinOrQuitCircle sets it right away so the next tap chooses the opposite action.
     */
    private int inCircle;
    private int templateType;
    private String circleName;
    private String circleIcon;
    private String sharePic;
    private String shareTitle;
    private String shareSummary;
    private String shareUrl;
    /**
     * Filled in initView with exactly five views, in layout order, so index i shows the i-th head
     * URL from the server.
     */
    private List<SimpleDraweeView> memberHeadViews = new ArrayList<SimpleDraweeView>();
    private RelativeLayout adLayout;
    private ImageView adImageView;
    private TextView titleView;
    private TextView memberCountView;
    private TextView circleNameView;
    private SimpleDraweeView circleIconView;
    private ImageView joinButton;
    private CustomListview topListView;
    private List<TopPostBean> topPosts = new ArrayList<>();
    private List<AdCircleBean> adList = new ArrayList<>();
    private RelativeLayout hintLayout;
    /**
     * Makes sure the view event and the screen-view track fire only on the first successful detail
     * load, not on the reloads after join, quit or retry.
     */
    private boolean firstLoad = true;

    private ShareDialog shareDialog;
    private AppBarLayout appBarLayout;
    private AllPostFragment allPostsFragment;
    private HotPostFragment hotPostsFragment;
    private CirclePostFragment essenceFragment;
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private View noWifiView;

    TextView postButton;

    /**
     * isExpanded and isCollapsed record the last header state the listener saw. isCollapsed really
     * means "hint already faded out", so the fade-out animation runs once until the header expands
     * again.
     */
    private boolean isExpanded;
    private boolean isCollapsed;
    /**
     * True while the title is shifted down by startTitleSlide, so the slide back runs only after a
     * slide away.
     */
    private boolean titleSlidAway;
    private View yuguoView;

    /**
     * Origin data for this page, filled in readIntentExtras. It is handed to the fragments, login,
     * the post editor, post details and ad navigation, so those screens can attribute traffic to
     * this circle.
     */
    private JumpUrlBean originData = new JumpUrlBean();
    /**
     * One-element arrays that hold the circle name and type from the detail response. They are
     * shared by reference with share and screen events, and they hold null until the first
     * successful load.
     */
    private String[] tagValues = new String[1];
    private String[] tagKeys = new String[1];

    /**
     * Moves the title vertically by a pixel offset over 200 ms. fillAfter keeps it at the end
     * position, so collapsing calls (0, hintHeight) to push it down and expanding calls
     * (hintHeight, 0) to bring it back.
     */
    private void startTitleSlide(float from, float to) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, from, to);
        translateAnimation.setDuration(200);
        translateAnimation.setInterpolator(this, android.R.anim.linear_interpolator);
        translateAnimation.setFillAfter(true);
        titleView.startAnimation(translateAnimation);
    }

    /**
     * Replaces adList with the server's list and, when it is not empty, shows the ad layout with
     * the first ad's image. A null or empty response leaves the layout's visibility as it was, and
     * the ad click handler also reads index 0.
     */
    private void loadAds() {

        CircleApi.getInstance().getCircleAds(circleId, new HttpCallBack<List<AdCircleBean>>() {
            @Override
            public void onResponse(List<AdCircleBean> bean, int code) {
                if (bean != null) {
                    adList.clear();
                    adList.addAll(bean);
                    if (adList.size() > 0) {
                        AdCircleBean circleBean = adList.get(0);
                        adLayout.setVisibility(View.VISIBLE);
                        // The response can arrive after the activity is destroyed, so the image
                        // load is skipped then, while the layout visibility is still set.
                        if(!isDestroyed()){
                            GlideManager.with(Act_CircleDetial.this).load(circleBean.getImage()).centerCrop().into(adImageView);
                        }
                    }
                }
            }
        });

    }


    /**
     * Must run before any request, because it sets circleId and originData. With no intent it
     * finishes the activity and leaves every field at its default.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Missing extras fall back to -1 for the id, 0 for isOfficial, 1 for templateType and 0
        // for type; circleName may be null.
        circleId = intent.getIntExtra("circleID", -1);
        isOfficial = intent.getIntExtra("isOfficial", 0);
        Log.e("isOfficial", "-------------------" + isOfficial);
        templateType = intent.getIntExtra("templateType", 1);

        circleName = intent.getStringExtra("circleName");
        type = intent.getIntExtra("type", 0);

        jumpUrl = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        // Copies origin and UTM from the incoming jump data, then overwrites the module, page,
        // item, id and spm with this page's fixed codes. For circleId 42 the spm becomes
        // "b13.p2.t13.i42".
        OriginTracker.fillOriginAndUtm(jumpUrl, originData);
        originData.setOrigin_module("b13");
        originData.setOrigin_page("p2");
        originData.setOrigin_item("t13");
        originData.setOrigin_id(circleId + "");
        originData.setOrigin_spm("b13.p2.t13.i" + circleId);
    }

    /**
     * Fetches the circle detail and, on success, copies it into the page's fields and header
     * views; a failed body or a network error hands the loading views to JsonHelper.postFaild.
     * refreshPosts is false only for the call from onCreate, which is also the only call that
     * builds the pager and loads pinned posts.
     */
    private void loadCircleDetail(int circleId, boolean refreshPosts) {
        CircleApi.getInstance().getCircleDetail(circleId, new HttpCallBack<CircleDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(CircleDetailResponse bean, int code) {
                if (bean != null && bean.isSuccess()) {
                    // These writes fill the shared tag arrays in place, so share and screen events
                    // made after this point carry the server's name and type.
                    tagValues[0] = bean.getCircleName();
                    tagKeys[0] = bean.getCircleType();

                    circleName = bean.getCircleName();
                    circleIcon = bean.getCircleIco();

                    shareUrl = bean.getShareUrl();
                    sharePic = bean.getSharePic();
                    shareTitle = bean.getShareTitle();
                    shareSummary = bean.getShareSummary();
                    inCircle = bean.getInCircle();
                    isOfficial = bean.getIsOfficial();
                    templateType = bean.getTemplateType();

                    int memberCount = bean.getMemberNums();
                    List<String> memberHeads = bean.getMemberHeads();
                    if (memberHeads == null) {
                        memberHeads = new ArrayList<>();
                    }
                    // Indexes memberHeadViews by position and stops at the five views that initView
                    // adds, so extra heads from the server are not shown. A null list is treated
                    // as empty.
                    for (int i = 0; i < memberHeads.size() && i < memberHeadViews.size(); i++) {
                        String url = memberHeads.get(i);
                        SimpleDraweeView drawee = memberHeadViews.get(i);
                        drawee.setVisibility(View.VISIBLE);
                        drawee.setImageURI(Uri.parse(url));
                    }

                    // Hides the views left without a head, so a reload with fewer members clears
                    // old avatars. For example, 3 heads leave views 3 and 4 GONE.
                    if (memberHeads.size() < memberHeadViews.size()) {
                        for (int i = memberHeads.size(); i < memberHeadViews.size(); i++) {
                            memberHeadViews.get(i).setVisibility(View.GONE);
                        }
                    }

                    circleNameView.setText(circleName);
                    titleView.setText(circleName);
                    circleIconView.setImageURI(Uri.parse(circleIcon));
                    // Only the official case touches yuguoView and the join button; the other
                    // branch just shows the post button and leaves both as they were.
                    if (isOfficial == 1) {
                        yuguoView.setVisibility(View.VISIBLE);
                        joinButton.setVisibility(View.GONE);
                        postButton.setVisibility(View.GONE);
                    } else {
                        postButton.setVisibility(View.VISIBLE);
                    }
                    // A zero count uses INVISIBLE, not GONE, so the header keeps its layout. For
                    // example, 12 members shows "12" followed by the unit suffix.
                    if (memberCount == 0) {
                        memberCountView.setVisibility(View.INVISIBLE);
                    } else {
                        memberCountView.setVisibility(View.VISIBLE);
                        memberCountView.setText(memberCount + "人");
                    }
                    // Chooses the join icon for 0 and the quit icon for 1; any other value keeps
                    // the current icon.
                    if (inCircle == 0) {
                        joinButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_detial_join));
                    } else if (inCircle == 1) {
                        joinButton.setImageDrawable(getResources().getDrawable(R.mipmap.ic_detial_cancel));
                    }
                    loadingLayout.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                    }
                    // The first successful load also stops the loading animation above and sends
                    // one view event plus one screen-view track, both using the server's circle
                    // name.
                    if(firstLoad) {
                        firstLoad = false;
                        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("view","forum",circleId + "",circleName, "app_android",DramerexApplication.getInstance().moduleName+"-圈子-"+circleName+"-详情页"));

                        trackScreenView();
                    }

                } else {
                    // A response that is null or not successful goes down the same failure path as
                    // a network error.
                    JsonHelper.postFaild(Act_CircleDetial.this, loadingAnimation, loadingLayout, noWifiView);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                JsonHelper.postFaild(Act_CircleDetial.this, loadingAnimation, loadingLayout, noWifiView);
            }

        });
        // Runs right after the detail request is sent, not after it returns, so the tabs are built
        // from the intent's circleName and templateType, not the server's. The pager is set up only
        // on the first call; a refresh keeps the existing adapter, listener and fragments.
        if (!refreshPosts) {
            setupViewPager();
        }
        if (!refreshPosts) {
            loadTopPosts();
        }

    }

    /**
     * Fills the confirm dialog built by ConfirmDialogHelper, which must contain views with ids ok,
     * cancel and dialog_title. OK dismisses the dialog and joins through joinFromDialog; cancel
     * only dismisses it.
     */
    private void setupJoinDialog(Dialog dialog) {
        TextView okText = dialog.findViewById(R.id.ok);
        TextView cancelText = dialog.findViewById(R.id.cancel);
        okText.setText("加入");
        cancelText.setText("取消");

        //设置dialog信息
        TextView dialogText = dialog.findViewById(R.id.dialog_title);
        dialogText.setText("加入圈子才能发帖哦");
        okText.setOnClickListener(view -> joinFromDialog(dialog, view));

        cancelText.setOnClickListener(view -> {
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Offsets the toolbar by the status-bar height, wires the back, share and tap-to-top actions,
     * and installs the header state listener. hintLayout and appBarLayout are assigned here, so
     * this must run before anything that collapses or expands the header.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight();
        toolbar.setLayoutParams(params);

        hintLayout = findViewById(R.id.hintlayout);

        toolbar.setNavigationIcon(R.mipmap.ic_white_back);
        toolbar.inflateMenu(R.menu.circledetialmenu);

        toolbar.setNavigationOnClickListener(view -> {
            onBackClicked(view);
        });

        toolbar.setOnMenuItemClickListener(menuItem -> onShareMenuClicked(menuItem));
        toolbar.setOnClickListener(view -> onToolbarClicked(view));

        appBarLayout = findViewById(R.id.appbarlayout);
        // Slide distance for the title, in pixels, taken from the 90dp dimension.
        final float hintHeight = getResources().getDimension(R.dimen.dp90);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChanged(appBarLayout, verticalOffset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.e("STATE", state.name());
                // Expanded: turns pull-to-refresh on in all three fragments, slides the title back
                // if needed and fades the hint in. Each fragment may still be null before
                // setupViewPager runs, hence the checks.
                if (state == State.EXPANDED) {
                    if(allPostsFragment != null)
                        allPostsFragment.setPullRefreshEnabled(true);
                    if(hotPostsFragment != null)
                        hotPostsFragment.setRefreshEnabled(true);
                    if(essenceFragment != null)
                        essenceFragment.setRefreshEnabled(true);
                    Log.e("onScrollStateChanged", "-------------------展开" + isExpanded);
                    // the title only slides back once it has been slid away before
                    if (titleSlidAway) {
                        startTitleSlide(hintHeight, 0);
                        titleSlidAway = false;
                    }
                    isExpanded = true;
                    isCollapsed = false;
                    Animation animationShow = AnimationUtils.loadAnimation(Act_CircleDetial.this, R.anim.alpha_show);
                    animationShow.setAnimationListener(new Animation.AnimationListener() {  //开启动画监听
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {  //监听结束后的情况
                            // The join button becomes clickable again only once the hint is fully
                            // visible.
                            joinButton.setClickable(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    animationShow.setFillAfter(true);
                    hintLayout.startAnimation(animationShow);
                } else if (state == State.COLLAPSED) {
                    startTitleSlide(0, hintHeight);
                    titleSlidAway = true;
                    if(allPostsFragment != null)
                        allPostsFragment.setPullRefreshEnabled(false);
                    if(hotPostsFragment != null)
                        hotPostsFragment.setRefreshEnabled(false);
                    if(essenceFragment != null)
                        essenceFragment.setRefreshEnabled(false);

                    Log.e("onScrollStateChanged", "-------------------折叠" + isCollapsed);
                    // Coming from the intermediate state, isCollapsed is already true and the hint
                    // is already faded, so the fade-out is not replayed.
                    if (!isCollapsed) {
                        Animation animationHint = AnimationUtils.loadAnimation(Act_CircleDetial.this, R.anim.alpha_hint);
                        animationHint.setFillAfter(true);
                        animationHint.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {  //监听结束后的情况
                                // fillAfter keeps the hint invisible, but it could still take
                                // taps, so the join button is made unclickable after the fade.
                                joinButton.setClickable(false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        hintLayout.startAnimation(animationHint);
                    }
                    isCollapsed = true;
                } else {
                    if(allPostsFragment != null)
                        allPostsFragment.setPullRefreshEnabled(false);
                    if(hotPostsFragment != null)
                        hotPostsFragment.setRefreshEnabled(false);
                    if(essenceFragment != null)
                        essenceFragment.setRefreshEnabled(false);
                    Log.e("onScrollStateChanged", "-------------------中间" + isCollapsed);
                    if (!isCollapsed) {
                        Animation animationHint = AnimationUtils.loadAnimation(Act_CircleDetial.this, R.anim.alpha_hint);
                        animationHint.setFillAfter(true);
                        animationHint.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {  //监听结束后的情况
                                joinButton.setClickable(false);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        hintLayout.startAnimation(animationHint);
                        isCollapsed = true;
                    }
                }
            }
        });

    }

    /**
     * Replaces topPosts, sets a new adapter and sends one top-post event per post. A null or empty
     * response keeps the previous list view contents. loadAds is started right away, without
     * waiting for this response.
     */
    private void loadTopPosts() {
        CircleApi.getInstance().getTopPosts(circleId, new HttpCallBack<List<TopPostBean>>() {
            @Override
            public void onResponse(List<TopPostBean> bean, int code) {
                if (bean != null) {
                    topPosts.clear();
                    topPosts.addAll(bean);
                    if (topPosts.size() > 0) {
                        TopPostAdapter adapter = new TopPostAdapter();
                        topListView.setAdapter(adapter);

                        for (int i = 0; i < topPosts.size(); i++) {
                            TopPostBean  postBean = topPosts.get(i);
                            trackTopPostView(postBean);
                        }
                    }
                }
            }
        });
        loadAds();
    }

    /**
     * Caches the title view of a pinned-post row so recycled rows skip findViewById.
     */
    class TopPostHolder {

        TextView titleView;
    }

    /**
     * Reads topPosts directly by position. getItem and getItemId return fixed values, and
     * onItemClick also indexes topPosts itself.
     */
    class TopPostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topPosts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mConvertView;
            TopPostHolder holder;
            // A new row is inflated and tagged with its holder; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                holder = new TopPostHolder();
                mConvertView = getLayoutInflater().inflate(R.layout.toppost, null);
                holder.titleView = mConvertView.findViewById(R.id.toptitle);
                mConvertView.setTag(holder);
            } else {
                mConvertView = convertView;
                holder = (TopPostHolder) mConvertView.getTag();
            }
            TopPostBean postBean = topPosts.get(position);
            holder.titleView.setText(postBean.getTitle());
            return mConvertView;
        }
    }


    /**
     * Routes pinned-post clicks to this activity's onItemClick.
     */
    private void setupTopListView() {
        topListView = findViewById(R.id.topListview);
        topListView.setOnItemClickListener(this);
        topListView.setFocusable(true);
    }

    /**
     * Builds the pager once with the all, hot and essence fragments. Each fragment is created only
     * if its field is null and gets the circleId, circleName, templateType and originData held at
     * that moment. An offscreen limit of 2 keeps all three pages alive from any position.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        if (allPostsFragment == null) {
            allPostsFragment = AllPostFragment.newInstance(circleId,circleName,templateType,originData);
        }
        adapter.addTab(allPostsFragment, "全 部");

        if (hotPostsFragment == null) {
            hotPostsFragment = HotPostFragment.newInstance(circleId,circleName,templateType,originData);
        }
        adapter.addTab(hotPostsFragment, "热 门");

        if(essenceFragment == null) {
            essenceFragment = CirclePostFragment.newInstance(circleId,circleName,templateType,originData);
        }
        adapter.addTab(essenceFragment, "精 华");

        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("全 部"));
        tabLayout.addTab(tabLayout.newTab().setText("热 门"));
        tabLayout.addTab(tabLayout.newTab().setText("精 华"));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position == 0 && allPostsFragment != null)
                    allPostsFragment.updateRefreshEnabled();
                if(position == 2 && essenceFragment != null)
                    essenceFragment.updateRefreshEnabled();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SensorsDataInstrumented
    private void joinFromDialog(Dialog dialog, View view) {
        dialog.dismiss();
        joinOrQuitCircle(UrlConfig.joinCircleUrl, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBackClicked(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private boolean onShareMenuClicked(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_search) {
            if (shareDialog == null) {
                shareDialog = new ShareDialog(this);
            }
            shareDialog.show();
            shareDialog.share(MediaType.PIC_TEXT, shareTitle, shareSummary, sharePic, shareUrl, "", "");
            ShareEventsBean shareEvents = new ShareEventsBean();
            shareEvents.setItem_title(circleName);
            shareEvents.setItem_id(String.valueOf(circleId));
            shareEvents.setItem_type("forum");
            shareEvents.setItem_tag_key(tagKeys);
            shareEvents.setItem_tag(tagValues);

            // Origin and UTM from the incoming jump data are added only when they are non-empty.
            if (jumpUrl != null) {
                String origin = jumpUrl.getOrigin();
                if (!TextUtils.isEmpty(origin))
                    shareEvents.setOrigin(origin);
                String utm_url = jumpUrl.getUtm();
                if (!TextUtils.isEmpty(utm_url))
                    shareEvents.setUtm(utm_url);
            }
            shareDialog.setShareEvent(shareEvents);
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, menuItem);
        return false;
    }

    @SensorsDataInstrumented
    private void onToolbarClicked(View view) {
        appBarLayout.setExpanded(true);
        if(viewPager != null) {
            int position = viewPager.getCurrentItem();
            switch (position){
                case 0:
                    if(allPostsFragment != null)
                        allPostsFragment.scrollToTop();
                    break;
                case 1:
                    if(hotPostsFragment != null)
                        hotPostsFragment.scrollToTop();
                    break;
                case 2:
                    if(essenceFragment != null)
                        essenceFragment.scrollToTop();
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the login route and passes originData under the key "fliterBean".
     */
    private void gotoLogin() {
        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", originData).navigation(this);
    }

    /**
     * Sends a join or quit request to the given URL. State 1 means success: the page shows a
     * toast, updates inCircle, logs analytics, reloads the detail without rebuilding the pager and
     * broadcasts the membership change with status 2. Any other state shows the server's message,
     * and a null response does nothing.
     */
    private void joinOrQuitCircle(String url, boolean isJoin) {
        CircleApi.getInstance().joinCircle(url, circleId, new HttpCallBack<JoinCircleResponse>() {
            @Override
            public void onResponse(JoinCircleResponse response, int code) {
                if (response != null) {
                    int state = response.getState();
                    String toast = response.getMessage();
                    if (state == 1) {
                        if (isJoin) {
                            ToastUtils.showToast("成功加入圈子");
                            // Set before the reload returns, so a quick second tap already sends
                            // the quit request.
                            inCircle = 1;
                            MobclickAgent.onEvent(Act_CircleDetial.this, "joincircle_id");
                            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("favorite","forum",String.valueOf(circleId),circleName, "app_android",DramerexApplication.getInstance().moduleName+"-圈子-"+circleName+"详情"));
                        } else {
                            ToastUtils.showToast("成功退出圈子");
                            inCircle = 0;
                            MobclickAgent.onEvent(Act_CircleDetial.this, "exitcircle_id");
                        }
                        loadCircleDetail(circleId, true);
                        Log.e("加入圈子", "发送广播----------------");
                        // Lets other components listening for this action update their membership
                        // state.
                        Intent intent = new Intent();
                        intent.putExtra("status", 2);
                        intent.setAction("com.yugou.joincircle");
                        sendBroadcast(intent);
                    } else {
                        ToastUtils.showToast(toast);
                    }
                }
            }
        });
    }

    /**
     * Builds the screen-view properties, serializes them with fastjson into a JSONObject and sends
     * them to Sensors Data under the page URL that getScreenUrl also returns. Any exception is
     * printed and swallowed, so a tracking failure never breaks loading.
     */
    private void trackScreenView(){
        try {
            AppViewScreenBean appViewScreen = new AppViewScreenBean();
            appViewScreen.set$title("圈子详情");
            appViewScreen.setPage_type("详情页");
            appViewScreen.setBusiness_module("社区");
            if (!TextUtils.isEmpty(circleName)){
                appViewScreen.setItem_title(circleName);
            }

            if (jumpUrl != null) {
                OriginTracker.fillViewScreenOrigin(appViewScreen,jumpUrl);
            }
            appViewScreen.setItem_tag_key(tagKeys);
            appViewScreen.setItem_tag(tagValues);
            appViewScreen.setItem_id(String.valueOf(circleId));
            appViewScreen.setItem_type("forum");
            appViewScreen.set$screen_name("com.dramerex.community.controller.activity.Act_CircleDetial");
            SensorsDataAPI.sharedInstance().trackViewScreen("cifnewsdata://page/topic/detial?id=9000087", new JSONObject(JSON.toJSONString(appViewScreen, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one impression per pinned post, labelled with the app label, the circle name and a
     * pinned-post suffix; null beans are skipped.
     */
    private void trackTopPostView(TopPostBean bean){
        if(bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("社区");
            topEventsBean.setPage_type("详情页");
            topEventsBean.setItem_type("article");
            topEventsBean.setItem_id(bean.getPostId());
            topEventsBean.setItem_title(bean.getTitle());
            topEventsBean.setPage_terms(AnalyticsTracker.otherLabel+"-圈子-"+circleName+"-置顶");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }

    /**
     * Starts the loading animation, which the detail callback stops on success, and binds the
     * header views with this activity as the click listener. The five member-head views are added
     * in order, matching the head indexes in loadCircleDetail.
     */
    private void initView() {
        loadingLayout = findViewById(R.id.loadinglayout);
        ImageView loadingView = findViewById(R.id.loadingview);
        loadingView.setBackgroundResource(R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingAnimation.start();

        noWifiView = findViewById(R.id.nowifiview);
        ImageView notwifiView = findViewById(R.id.notwifiimage);
        notwifiView.setOnClickListener(this);
        postButton = findViewById(R.id.text_post);
        ImageView postIamge = findViewById(R.id.imagepost);

        postButton.setOnClickListener(this);
        postIamge.setOnClickListener(this);

        titleView = findViewById(R.id.texttitleview);
        memberCountView = findViewById(R.id.textjoinnum);
        circleNameView = findViewById(R.id.textView23);
        titleView.setOnClickListener(this);
        // Shows the intent's circle name until the detail response replaces it.
        titleView.setText(circleName);
        circleIconView = findViewById(R.id.iv_photo);
        joinButton = findViewById(R.id.imageView11);
        joinButton.setOnClickListener(this);
        yuguoView = findViewById(R.id.yuguoview);

        SimpleDraweeView photo1 = findViewById(R.id.iv_photo1);
        SimpleDraweeView photo2 = findViewById(R.id.iv_photo2);
        SimpleDraweeView photo3 = findViewById(R.id.iv_photo3);
        SimpleDraweeView photo4 = findViewById(R.id.iv_photo4);
        SimpleDraweeView photo5 = findViewById(R.id.iv_photo5);
        memberHeadViews.add(photo1);
        memberHeadViews.add(photo2);
        memberHeadViews.add(photo3);
        memberHeadViews.add(photo4);
        memberHeadViews.add(photo5);

        adLayout = findViewById(R.id.adlayout);
        adImageView = findViewById(R.id.contentimage);
        adImageView.setOnClickListener(this);
        View deleteLayout = findViewById(R.id.deletelayout);
        deleteLayout.setOnClickListener(this);
    }

    /**
     * Dispatches by view id, and every path reports the click to Sensors Data once: the login
     * branch of the join button reports and returns early, all others reach the shared call at the
     * end.
     */
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posting needs a login and membership. A member opens the post editor with request
            // code 0, whose result onActivityResult handles; a non-member gets the join prompt.
            case R.id.text_post:
                if (!UserManager.getInstance().isLogin()) {
                    gotoLogin();
                    break;
                }
                if (inCircle == 1) {
                    Intent intent = new Intent(this, RelesePostActivity.class);
                    intent.putExtra("circleID", circleId);
                    intent.putExtra("circleName", circleName);
                    intent.putExtra("filterBean", originData);
                    startActivityForResult(intent, 0);
                } else {
                    Dialog progressDialog = ConfirmDialogHelper.createDialog(this);
                    setupJoinDialog(progressDialog);
                    progressDialog.show();
                }
                break;
            // Returns early because the login route has already reported the click, so the call at
            // the end of the method must not report it again.
            case R.id.imageView11:
                if (!UserManager.getInstance().isLogin()) {
                    gotoLogin();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (inCircle == 0) {
                    joinOrQuitCircle(UrlConfig.joinCircleUrl, true);
                } else {
                    joinOrQuitCircle(UrlConfig.exitCircleUrl, false);
                }
                break;
            // Retry after a failed load: shows the loading view again and reloads the detail with
            // refreshPosts true, so the pager built in onCreate is kept. It then reloads pinned
            // posts, which also reloads the ad.
            case R.id.notwifiimage:
                noWifiView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                loadCircleDetail(circleId, true);
                loadTopPosts();
                break;
            // Closing the ad only hides its layout; adList keeps its contents.
            case R.id.deletelayout:
                adLayout.setVisibility(View.GONE);
                break;
            // Opens the first ad's link through the router's filter route, passing originData.
            case R.id.contentimage:
                String linkurl = adList.get(0).getUrl();
                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkurl).withSerializable("filterbean", originData).navigation(this);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case 0:
                if (resultCode == 0) {
                    if (data != null) {
                        int to = data.getIntExtra("result", 0);
                        boolean showNotify = data.getBooleanExtra("showNotify", false);
                        if (to == 1) {
                            Log.e("onActivityResult","----------------top");
                            appBarLayout.setExpanded(true);
                            allPostsFragment.scrollToTopAndRefresh();
                        }

                        if (showNotify) {

                            boolean isOpenNotity = PushNotificationHelper.isNotificationEnabled(this);

                            long time = UserManager.getInstance().getLong("actionNotifyTime", 0L);

                            boolean isShowPush = UserManager.getInstance().getBoolean("OpenPushMessage", true);

                            boolean isThree = PushNotificationHelper.isPastThreshold(time);
                            // The push prompt is shown only when the threshold has passed and
                            // either notifications are off or the OpenPushMessage preference is
                            // false. For example, notifications off and past the threshold shows
                            // the dialog, while anything before the threshold never does.
                            if ((isOpenNotity && isShowPush) || !isThree) {

                            } else {
                                AppClickBean appClickBean = new AppClickBean();
                                appClickBean.setElement_origin("成功发帖");
                                appClickBean.setElement_module("圈子");
                                OpenPushDialog dialog = new OpenPushDialog(this, "发帖成功！立即开启通知，及时接收圈友回复哦~~", appClickBean,isOpenNotity);
                                dialog.show();

                            }
                        }
                    }

                }
                break;
            case 2:
                loadCircleDetail(circleId, true);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act__circle_detial);
        readIntentExtras();
        setupToolbar();
        initView();
        setupTopListView();
        loadCircleDetail(circleId, false);

    }


    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null or empty post id opens nothing. Otherwise the id is parsed with Integer.valueOf,
        // which throws NumberFormatException for non-numeric text.
        TopPostBean toppost = topPosts.get(position);
        String postId = toppost.getPostId();
        if (postId != null && !postId.isEmpty()) {
            Intent intent = new Intent(this, PostDetialWebActivity.class);
            intent.putExtra("postId", Integer.valueOf(postId));
            intent.putExtra("circleName", circleName);
            intent.putExtra("jumpurldata", originData);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Result 2 with gotype is set only for callers that passed
        // type 111, and only on the first, non-repeated key-down.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (type == 111) {
                    Intent intent = new Intent();
                    intent.putExtra("gotype", true);
                    setResult(2, intent);
                }
            }
        }
        // The key always goes on to the default handling, so back still closes the page after the
        // result is set.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored in seconds, so each resume starts a new stay interval.
        viewStartTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records the stay from the last resume under the "circleInfo" key, once per stop.
        DocumentDbHelper.saveStayDuration(DramerexApplication.getInstance().moduleName,"circleInfo",viewStartTime,circleId,"");
    }

    /**
     * Automatic screen tracking is turned off by the class annotation, and trackScreenView sends
     * the page by hand with the same URL returned by getScreenUrl.
     */
    public boolean isScreenTrackIgnored() {
        return false;
    }

    @Override
    public String getScreenUrl() {
        return "cifnewsdata://page/topic/detial?id=9000087";
    }

    /**
     * Returns no extra properties; the manual trackScreenView call supplies the page properties
     * instead.
     */
    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        return null;
    }
}
