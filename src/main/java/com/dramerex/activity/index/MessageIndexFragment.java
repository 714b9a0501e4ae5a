/*
 * Shows one news channel as a pull-to-refresh list, with a header holding a banner carousel and up
 * to two recommendation buttons. onCreate reads the channel data and origin spm from the arguments
 * and registers for bus events. loadData starts two requests: requestMessageConfig fills the
 * header, and loadInformation fills the shared informationList that the wrapped adapter displays.
 * A refresh, a login change or a matching fresh-message event resets paging. Reaching the bottom
 * of the list appends the next page, coordinated through the shared page, loadMode and hasMore
 * fields.
 */
package com.dramerex.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.arouter.RouterKeys;
import com.dramerex.adapter2.IndexInformationAdapter;
import com.dramerex.message.api.InformationApi;
import com.dramerex.data.main.response.MessageConfigResponse;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.events.FreshMessListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class MessageIndexFragment extends BaseFragment2 implements LoginStateChangeListener, FreshMessListener, OnRefreshListener {

    /**
     * Channel data taken from the arguments; while it is null, loadData sends no request and the
     * fresh-message handler ignores events.
     */
    private MessageNavResponse navResponse;
    private String originSpm;

    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;

    private BGABanner bannerView;
    private CardView bannerCard;
    private TextView bannerDesc;
    private LinearLayout recommendLayout1, button1Layout, button2Layout;
    private ImageView image1, image2;
    private TextView title1, title2;
    private View lineView;
    /**
     * Pixel size of dp5, used as the bottom margin of the banner description when only one banner
     * is shown.
     */
    private int inter_5;

    private FooterViewHolder footerHolder;

    private final List<IndexInformationResponse.InformationBean> informationList = new ArrayList<>();
    /**
     * Number of the next page to request; it starts at 1, returns to 1 on refresh and rises only
     * after a successful response.
     */
    private int page = 1;
    /**
     * 0 is the initial load, 1 a refresh or login reset, and 2 an append from scrolling; only mode
     * 2 keeps existing items when a response arrives.
     */
    private int loadMode = 0;
    /**
     * Gates scroll-triggered paging; it is set from each response and cleared just before an
     * append request is sent.
     */
    private boolean hasMore = false;

    /**
     * Parallel lists indexed by banner position, cleared and rebuilt on every showBanners call.
     */
    private final List<String> bannerImgUrls = new ArrayList<>();
    private final List<String> bannerTitles = new ArrayList<>();

    /**
     * Stores the channel under "navData" and the spm under "originSpm", which are the keys
     * onCreate reads back; the channel must therefore be Serializable.
     */
    public static MessageIndexFragment newInstance(MessageNavResponse navData, String originSpm) {
        MessageIndexFragment fragment = new MessageIndexFragment();
        Bundle args = new Bundle();
        args.putSerializable("navData", navData);
        args.putString("originSpm", originSpm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_mainindex_message;
    }

    @Override
    protected void initUi() {
        initView(getRootView());
    }

    @Override
    protected void loadData() {
        if (navResponse != null) {
            requestMessageConfig();
            loadInformation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with unregister in onDestroy, so the @Subscribe handlers receive
        // events only during that span.
        RxBus.getInstance().register(this);
        final Bundle bundle = getArguments();
        if (null != bundle) {
            navResponse = (MessageNavResponse) bundle.getSerializable("navData");

            originSpm = bundle.getString("originSpm");
            // Copies the spm onto the channel object so that createFilterBean can build the list
            // items' origin spm from it.
            if (navResponse != null && !TextUtils.isEmpty(originSpm)) {
                navResponse.setOriginSpm(originSpm);
            }
        }

        loadMode = 0;
        inter_5 = (int) getResources().getDimension(R.dimen.dp5);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    @Subscribe
    public void onLoginStateChange(LoginState loginState) {

        // Like onRefresh, this restarts from page 1 in replace mode so that the list is rebuilt
        // for the new login state.
        page = 1;
        loadMode = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadMode = 1;
        loadData();
    }

    @Override
    @Subscribe
    public void onFreshMessaeg(FreshMessageEvent message) {
        // Events can arrive before the views exist or after the fragment detaches, so each missing
        // piece ends handling early.
        if (!isAdded()) return;
        if (null == recyclerView) return;
        if (null == swipeLayout) return;
        if (null == message) return;
        if (navResponse == null) return;

        // Only the fragment whose channel title equals the event message reacts; it scrolls to the
        // top only if there is something to scroll.
        if (message.getMessage().equals(navResponse.getTitle())) {
            if (informationList.size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            swipeLayout.setRefreshing(true);
        }
    }

    /**
     * 初始化页面
     */
    private void initView(View view) {

        showLoadingView();

        swipeLayout = view.findViewById(com.example.dramerex.R.id.swipe_layout);
        // Built-in load-more is turned off; the scroll listener below handles paging instead.
        swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);

        recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        // Without an activity no adapter or footer is created, which is why the response callback
        // null-checks both.
        if (null != getActivity()) {
            // The adapter holds the same informationList that loadInformation mutates, so
            // notifyDataSetChanged alone refreshes the rows.
            adapter = new HeaderFooterAdapter<>(new IndexInformationAdapter(getActivity(), informationList, createFilterBean(), true));
            View viewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.footerview, null);

            View headView = LayoutInflater.from(getActivity()).inflate(com.example.dramerex.R.layout.head_index_message, null);
            bindBannerViews(headView);
            adapter.addHeaderView(headView);
            footerHolder = new FooterViewHolder(viewFooter);
            // The footer starts in state 1; each response later sets it to 1 when more pages may
            // exist and to 0 otherwise.
            footerHolder.setState(1);
            adapter.addFooterView(viewFooter);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Fires when scrolling stops and the list cannot move further down. Clearing
                    // hasMore before the request keeps repeated idle events from fetching the same
                    // page twice.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (hasMore) {
                            loadMode = 2;
                            hasMore = false;
                            loadInformation();
                        }
                    }
                }
            });
        }
    }

    private void bindBannerViews(View headView) {
        bannerCard = headView.findViewById(com.example.dramerex.R.id.card_banner);
        bannerView = headView.findViewById(com.example.dramerex.R.id.bga_banner);
        bannerDesc = headView.findViewById(com.example.dramerex.R.id.tv_banner_des);

        recommendLayout1 = headView.findViewById(com.example.dramerex.R.id.ly_button);
        button1Layout = headView.findViewById(com.example.dramerex.R.id.ly_button1);
        image1 = headView.findViewById(com.example.dramerex.R.id.iv_image1);
        title1 = headView.findViewById(com.example.dramerex.R.id.tv_name1);

        lineView = headView.findViewById(R.id.viewline);
        // The separator height is dp2 + 2×dp5 + 1 px; for example, with dp2 = 4 px and dp5 = 10 px
        // it is 4 + 20 + 1 = 25 px.
        int viewMarin = (int) getResources().getDimension(R.dimen.dp2);
        int dp10 = (int) (getResources().getDimension(R.dimen.dp5) * 2);
        lineView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewMarin + dp10 + 1));

        title2 = headView.findViewById(com.example.dramerex.R.id.tv_name2);
        image2 = headView.findViewById(com.example.dramerex.R.id.iv_image2);
        button2Layout = headView.findViewById(com.example.dramerex.R.id.ly_button2);
    }

    private void requestMessageConfig() {
        InformationApi.getInstance().getMessageConfig(navResponse.getId(), new HttpCallBack<MessageConfigResponse>() {
            @Override
            public void onResponse(MessageConfigResponse response, int id) {
                List<MessageConfigResponse.MessageBanner> banners = response.getBanners();
                List<MessageConfigResponse.MessageBanner> recommends = response.getRecommends();

                // The response lists are read first, but the header is left untouched if its views
                // were never bound or the fragment has detached.
                if (null == bannerCard || !isAdded() || recommendLayout1 == null) return;

                if (null == banners || banners.isEmpty()) {
                    bannerCard.setVisibility(View.GONE);
                } else {
                    bannerCard.setVisibility(View.VISIBLE);
                    showBanners(banners);
                }

                if (null == recommends || recommends.isEmpty()) {
                    recommendLayout1.setVisibility(View.GONE);
                } else {
                    recommendLayout1.setVisibility(View.VISIBLE);
                    showRecommends(recommends);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed config request hides both the carousel and the recommendation row.
                if (bannerCard == null || recommendLayout1 == null) {
                    return;
                }
                bannerCard.setVisibility(View.GONE);
                recommendLayout1.setVisibility(View.GONE);
            }
        });
    }

    private void showBanners(List<MessageConfigResponse.MessageBanner> banners) {
        bannerImgUrls.clear();
        bannerTitles.clear();

        for (int i = 0; i < banners.size(); i++) {
            MessageConfigResponse.MessageBanner banner = banners.get(i);

            bannerImgUrls.add(banner.getImgUrl());
            bannerTitles.add(banner.getTitle());
        }

        LinearLayout.LayoutParams bennerParams = (LinearLayout.LayoutParams) bannerDesc.getLayoutParams();//取控件textView当前的布局参数
        // With two or more banners the separator shows, the description loses its margin and
        // autoplay is on. A single banner hides the separator, uses the dp5 margin and does not
        // autoplay.
        if (bannerImgUrls.size() > 1) {
            lineView.setVisibility(View.VISIBLE);
            bennerParams.bottomMargin = 0;
        } else {
            lineView.setVisibility(View.GONE);
            bennerParams.bottomMargin = inter_5;
        }
        bannerView.setAutoPlayAble(bannerImgUrls.size() > 1);
        // No tips are passed; titles appear in bannerDesc, set while each image is bound.
        bannerView.setData(bannerImgUrls, null);
        // Both lambdas capture this call's banners list, so click and bind positions index the
        // same list that filled bannerImgUrls.
        bannerView.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, view, url, position) -> bindBannerItem(banners, banner, view, url, position));
        bannerView.setDelegate((BGABanner.Delegate<ImageView, String>) (banner, view, url, position) -> onBannerItemClick(banners, banner, view, url, position));
    }

    /**
     * 绑定 轮播图 数据
     */
    private void bindBannerItem(List banners, BGABanner banner, ImageView view, String url, int position) {
        loadBannerImage(view, url, banners);
    }

    /**
     * 点击 轮播图
     */
    private void onBannerItemClick(List banners, BGABanner banner, ImageView view, String url, int position) {
        // Guards against positions beyond the captured list before casting the element.
        if(position < banners.size()){
            MessageConfigResponse.MessageBanner messageBanner = (MessageConfigResponse.MessageBanner) banners.get(position);
            String linkUrl = messageBanner.getLinkUrl();

            SystemAdBean mb = new SystemAdBean();
            mb.setItem_title(messageBanner.getTitle());

            // Navigation and click tracking happen only for a non-empty link. For example, with
            // spm "a.b" and channel id 7, origin_resource is "rlg7" and origin_spm is
            // "a.b.s1_6.rlg7".
            if (!TextUtils.isEmpty(linkUrl)) {
                JumpUrlBean mJumpUrlBean = new JumpUrlBean();
                mJumpUrlBean.setOrigin_module("b5");
                mJumpUrlBean.setOrigin_page("p1");
                mJumpUrlBean.setOrigin_medium("s1_6");
                mJumpUrlBean.setOrigin_resource("rlg" + navResponse.getId());
                mJumpUrlBean.setOrigin_spm(originSpm + ".s1_6." + mJumpUrlBean.getOrigin_resource());
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",linkUrl)
                        .withSerializable("filterbean",mJumpUrlBean).navigation(getActivity());

                mb.setBusiness_module("APP首页");
                mb.setPage_type("首页");
                mb.setPage_key("app_index");
                mb.setPage_terms("轮播");
                mb.setItem_type("important");
                mb.setBlock_key("index_rotation");

                AnalyticsTracker.getInstance().trackAdClick(mb);
            }
        }
    }

    /**
     * 加载轮播图图片并上报曝光
     */
    private void loadBannerImage(ImageView view, String url, List<MessageConfigResponse.MessageBanner> banners) {

        // Skips loading once the fragment has no activity, for example after leaving the screen.
        if (null == getActivity() || !isAdded()) return;
        GlideManager.with(getActivity()).load(url)
                .centerCrop()
                .placeholder(R.mipmap.holder)
                .error(R.mipmap.holder)
                .into(view);
        // The description and exposure follow the carousel's current item rather than the position
        // being bound, and the index must fall inside bannerTitles.
        if (-1 != bannerView.getCurrentItem()
                && bannerView.getCurrentItem() < bannerTitles.size()) {
            bannerDesc.setText(bannerTitles.get(bannerView.getCurrentItem()));
            // Exposure is reported only while the fragment is visible, and only if the index also
            // fits the banners list.
            if (isVisible()) {
                SystemAdBean mb = new SystemAdBean();
                if(bannerView.getCurrentItem() < banners.size()){
                    mb.setItem_title(banners.get(bannerView.getCurrentItem()).getTitle());
                    mb.setBusiness_module("APP首页");
                    mb.setPage_type("首页");
                    mb.setPage_key("app_index");
                    mb.setPage_terms("轮播");
                    mb.setItem_type("important");
                    mb.setBlock_key("index_rotation");
                    AnalyticsTracker.getInstance().trackAdPresent(mb);

                }
            }
        } else {
            // A missing or out-of-range current item clears the description.
            bannerDesc.setText("");
        }
    }

    private void showRecommends(List<MessageConfigResponse.MessageBanner> recommends) {
        // The caller passes this method only non-empty lists, so index 0 exists.
        MessageConfigResponse.MessageBanner messageBanner1 = recommends.get(0);
        if (null == getActivity() || !isAdded()) {
            return;
        }
        // One bean is shared by both buttons; each click overwrites its resource and spm before
        // navigating. For channel 7 that gives "rlg7-1" or "rlg7-2", appended to originSpm with a
        // dot.
        JumpUrlBean mJumpUrlBean = new JumpUrlBean();
        GlideManager.with(getActivity()).load(messageBanner1.getImgUrl())
                .centerCrop()
                .into(image1);
        title1.setText(messageBanner1.getTitle());
        if (recommends.size() > 1) {
            button2Layout.setVisibility(View.VISIBLE);
            MessageConfigResponse.MessageBanner messageBanner2 = recommends.get(1);
            GlideManager.with(getActivity()).load(messageBanner2.getImgUrl())
                    .centerCrop()
                    .into(image2);
            title2.setText(messageBanner2.getTitle());
            button2Layout.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    mJumpUrlBean.setOrigin_resource("rlg" + navResponse.getId() + "-2");
                    mJumpUrlBean.setOrigin_spm(originSpm + "." + mJumpUrlBean.getOrigin_resource());
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", messageBanner2.getLinkUrl())
                            .withSerializable(RouterKeys.JUMP_URL_BEAN, mJumpUrlBean).navigation(getActivity());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the second button's space in the layout.
            button2Layout.setVisibility(View.INVISIBLE);
        }

        button1Layout.setOnClickListener(v -> onRecommendClick(mJumpUrlBean, messageBanner1, v));
    }

    @SensorsDataInstrumented
    private void onRecommendClick(JumpUrlBean mJumpUrlBean, MessageConfigResponse.MessageBanner messageBanner1, View v) {
        mJumpUrlBean.setOrigin_resource("rlg" + navResponse.getId() + "-1");
        mJumpUrlBean.setOrigin_spm(originSpm + "." + mJumpUrlBean.getOrigin_resource());
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", messageBanner1.getLinkUrl())
                .withSerializable(RouterKeys.JUMP_URL_BEAN, mJumpUrlBean).navigation(getActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends the current page and the channel id as a string, with the last two query arguments
     * left empty.
     */
    private void loadInformation() {
        InformationApi.getInstance().getIndexInformation(
                page, "" + navResponse.getId(), "", "",
                new HttpCallBack<IndexInformationResponse>() {
                    @Override
                    public void onResponse(IndexInformationResponse response, int id) {
                        if (null != response) {

                            // Refresh and initial loads replace the list, while scroll appends
                            // keep it.
                            if (loadMode != 2) {
                                informationList.clear();
                            }
                            List<IndexInformationResponse.InformationBean> data = response.getData();
                            if (null != data) {

                                informationList.addAll(data);
                                // Any non-empty page keeps paging on; an empty or null page ends
                                // it.
                                hasMore = data.size() > 0;
                            } else {
                                hasMore = false;
                            }

                            if (footerHolder != null){
                                footerHolder.setState(hasMore ? 1 : 0);
                            }

                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }

                            if (null != swipeLayout) {
                                swipeLayout.setRefreshing(false);
                            }

                            // The loading view shown in initView is dismissed only by a successful
                            // response.
                            dismissLoadingView();

                            // The page number rises only here, so after a failure the same page
                            // number is requested again.
                            page++;
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        // Re-enables paging so the next scroll to the bottom retries the failed
                        // page; a failed refresh leaves paging off until the next refresh.
                        hasMore = loadMode != 1;
                        // Stops the refresh indicator even on failure, so a pull-to-refresh does
                        // not spin forever.
                        if (null != swipeLayout) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Builds the origin bean given to every list item. With channel title "News" the spm is
     * originSpm + ".c1.mNews", or "b5.p1.c1.mNews" when there is no origin spm. A null channel
     * leaves terms and spm unset.
     */
    private JumpUrlBean createFilterBean() {

        JumpUrlBean bean = new JumpUrlBean();
        bean.setOrigin_module("b5");
        bean.setOrigin_page("p1");
        bean.setOrigin_medium("c1");
        if (null != navResponse) {
            bean.setOrigin_terms("m" + navResponse.getTitle());

            if (!TextUtils.isEmpty(navResponse.getOriginSpm())) {
                bean.setOrigin_spm(navResponse.getOriginSpm() + ".c1.m" + navResponse.getTitle());
            } else {
                bean.setOrigin_spm("b5.p1.c1.m" + navResponse.getTitle());
            }
        }
        return bean;
    }
}
