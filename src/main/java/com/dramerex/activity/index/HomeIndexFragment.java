/*
 * Builds the app home feed: a RecyclerView wrapped in a HeaderFooterAdapter, whose header holds an
 * ad carousel, a paged channel menu and a divider, and whose body is a paged information list.
 * loadData and onRefresh reset the paging state and call loadAll, which sends three independent
 * requests. The ad request fills adBanners and rebuilds the carousel. The channel request installs
 * a ChannelPagerAdapter and sizes the menu pager. The information request replaces or extends
 * infoList and precomputes week pages for calendar items. The fragment owns infoList and adBanners
 * and the adapters read them, so every edit is followed by notifyDataSetChanged. Refresh, login,
 * channel, popup and calendar events arrive through RxBus for as long as the fragment is
 * registered, from onCreate to onDestroy.
 */
package com.dramerex.activity.index;

import android.annotation.SuppressLint;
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
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.data.activity.response.ActivityCalendarResponse;
import com.dramerex.data.common.response.BannerBean;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.data.message.response.IndexInformationResponse.IndexCalendarBean;
import com.dramerex.data.message.response.IndexInformationResponse.InformationBean;
import com.dramerex.data.message.response.MessageNavResponse;
import com.dramerex.enums.TabType;
import com.dramerex.adapter2.ChannelPagerAdapter;
import com.dramerex.adapter2.IndexInformationAdapter;
import com.dramerex.message.api.InformationApi;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean;
import com.dramerex.lib_coremodel.events.CalendarSelectListener;
import com.dramerex.lib_coremodel.events.ChangeCalendarDataListener;
import com.dramerex.lib_coremodel.events.ChannelRefreshListener;
import com.dramerex.lib_coremodel.events.FreshMessListener;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.dramerex.lib_coremodel.events.IndexCalendarNextListener;
import com.dramerex.lib_coremodel.events.LoginStateChangeListener;
import com.dramerex.lib_coremodel.events.SubscribeScrollListener;
import com.dramerex.lib_coremodel.events.TabChangeListener;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.AdvertSelector;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.main.controller.Main2Activity;
import com.dramerex.main.controller.StartupPopupController;
import com.dramerex.utils.GrayManager;
import com.example.dramerex.R;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** APP首页 */
public class HomeIndexFragment extends BaseFragment2
    implements FreshMessListener,
        OnRefreshListener,
        ChannelRefreshListener,
        LoginStateChangeListener,
        HomePopwindowListener,
        CalendarSelectListener,
        IndexCalendarNextListener,
        ChangeCalendarDataListener {
  /** 资讯数据源 */
  private final List<InformationBean> infoList = new ArrayList<>();

  /** banner图片链接 */
  private final List<String> bannerImages = new ArrayList<>();
  /** bannertitle */
  private final List<String> bannerTitles = new ArrayList<>();
  /** 广告数据集合 */
  private final List<BannerBean> adBanners = new ArrayList<>();
  /** 导航数据 */
  private MessageNavResponse navData;
  /** 源码位 */
  private String originSpm;
  /** 加载模式 */
  private int loadMode = 0;
  /** 是否有更多 */
  private boolean hasMore = false;
  /** 轮播图div控件 */
  private CardView bannerCard;
  /** 轮播图 */
  private BGABanner banner;
  /** 轮播描述 */
  private TextView bannerDesc;
  /** 轮播标签 */
  private TextView bannerTag;
  /** 轮播描述底部边距 */
  private int bannerBottomMargin;
  /** 指示器容器 */
  private LinearLayout indicatorLayout;
  /** viewpager控件 */
  private ViewPager menuPager;

  /** viewpager较小高度 */
  int smallPagerHeight = 0;
  /** viewpager高度 */
  int pagerHeight = 0;
  /** 频道数量 */
  private int channelCount = 0;
  /** 下拉刷新布局 */
  private SwipeToLoadLayout swipeLayout;
  /** 资讯brv */
  private RecyclerView recyclerView;
  /** 适配器 */
  private HeaderFooterAdapter headerFooterAdapter;
  /** 页码 */
  private int pageIndex = 1;
  /** banner的state */
  private int bannerState = 0;
  /** RecyclerView第一个可见的Item */
  private int lastFirstVisible = 0;
  /** 记录当前页面滑动的距离 */
  int scrollOffsetA = 0;
  /** 信息流的滑动范围 */
  int scrollRange = 0;
  /** 信息流item默认的高度 */
  int itemHeight = 0;
  /** recyclerView的headerheight */
  int headerHeight = 0;
  /** 展示本页banner */
  private boolean titleShown = true;
  /** 滑动到底部token */
  private String pageToken = "0_0_50";

  /**
   * Builds the source-tracking bean that initView passes to IndexInformationAdapter. Module, page
   * and medium are fixed, and terms and origin_spm are filled only when navData came in the
   * arguments. For example, a title "Hot" with an originSpm of "x.y" gives "x.y.c1.mHot", and
   * without an originSpm it gives "b5.p1.c1.mHot".
   */
  private JumpUrlBean createJumpUrlBean() {
    JumpUrlBean jumpUrlBean = new JumpUrlBean();
    jumpUrlBean.setOrigin_module("b5");
    jumpUrlBean.setOrigin_page("p1");
    jumpUrlBean.setOrigin_medium("c1");
    if (navData != null) {
      jumpUrlBean.setOrigin_terms("m" + navData.getTitle());
        // navData carries an originSpm only when onCreate copied a non-empty argument onto it, so
        // this branch prefixes the path that was passed in.
        if(!TextUtils.isEmpty(navData.getOriginSpm())) {
            jumpUrlBean.setOrigin_spm(
                    navData.getOriginSpm() + "." + jumpUrlBean.getOrigin_medium() + ".m"
                            + navData.getTitle());
        }else {
                jumpUrlBean.setOrigin_spm(
                jumpUrlBean.getOrigin_module()
                    + "."
                    + jumpUrlBean.getOrigin_page()
                    + "."
                    + jumpUrlBean.getOrigin_medium()
                    + ".m"
                    + navData.getTitle());
        }
    }
    return jumpUrlBean;
  }

  /** 获取广告 */
  private void loadAdvertisements() {
    // Requests ads for page key "app_index". AdvertSelector picks the "index_rotation" contents,
    // which replace adBanners, and the banner card is then shown and rebuilt, or hidden when
    // nothing was picked.
    CoreApi.getInstance()
        .getAdvertSystem(
            "app_index",
            "",
            "",
            new HttpCallBack<AdvertisSystemResponse>() {
              @Override
              public void onResponse(AdvertisSystemResponse response, int id) {
                if (response != null) {
                  // The list is cleared only for a non-null response, so a null response keeps the
                  // carousel that was already showing.
                  adBanners.clear();
                  List<AdvertisSystemResponse.AdvertisData> data = response.getData();
                  if (data != null) {
                    SystemAdRequest systemAdRequest =
                        new SystemAdRequest(
                            "index_rotation", "", 1125, 450, data);
                    List<AdvertisSystemResponse.AdvertisData.ContentsBean> contentsBeans =
                        AdvertSelector.selectContents(systemAdRequest);
                    // Each selected content is wrapped in a BannerBean, so refreshBanner and
                    // onBannerClick can read either ad content or plain banner fields through one
                    // type.
                    if (contentsBeans.size() > 0) {
                      for (int i = 0; i < contentsBeans.size(); i++) {
                        BannerBean bannerBean = new BannerBean();
                        bannerBean.setAdBanner(contentsBeans.get(i));
                        adBanners.add(bannerBean);
                      }
                    }

                    // bannerCard stays null until initBanner runs. In that case the data waits in
                    // adBanners, and initBanner applies the visibility when the header is built.
                    if (bannerCard != null) {
                      if (adBanners.size() > 0) {
                        bannerCard.setVisibility(View.VISIBLE);
                        // The carousel is rebuilt only while the fragment is attached. The image
                        // loading it triggers needs the activity.
                        if (isAdded()) {
                          refreshBanner();
                        }
                      } else {
                        bannerCard.setVisibility(View.GONE);
                      }
                    }
                  } else {
                    if (bannerCard != null) {
                      bannerCard.setVisibility(View.GONE);
                    }
                  }
                }

                // Stops the pull-to-refresh spinner. The information callbacks stop it as well, so
                // the first of these callbacks to finish ends it; the ad error path leaves it
                // alone.
                if (swipeLayout != null) {
                  swipeLayout.setRefreshing(false);
                }
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure, any ads from an earlier load are rendered again and the card stays
                // visible; with none, the card is hidden.
                if (isAdded()) {
                  if (bannerCard != null) {
                    if (adBanners.size() > 0) {
                      refreshBanner();
                    } else {
                      bannerCard.setVisibility(View.GONE);
                    }
                  }
                }
              }
            });
  }

  /** 获取频道列表 */
  private void loadChannels() {
    // Fetches the user's channels and appends a synthetic "全部频道" entry with id "-100" to the
    // returned list. It then sizes the menu pager from the resulting count.
    CoreApi.getInstance()
        .getChannelMine(
            new HttpCallBack<ChannelMineResponse>() {
              @Override
              public void onResponse(ChannelMineResponse response, int id) {
                if (response != null) {
                  // The result is dropped when the fragment is detached, because
                  // ChannelPagerAdapter is built with the activity.
                  if (getActivity() == null || !isAdded()) {
                    return;
                  }

                  List<ChannelMineBean> channelMineBeans = response.getChannels();
                  if (channelMineBeans != null) {
                    ChannelMineBean channelMineBean = new ChannelMineBean();
                    channelMineBean.setTitle("全部频道");
                    channelMineBean.setId("-100");
                    channelMineBean.setLogo("");
                    channelMineBeans.add(channelMineBean);
                    // The indicator appears only above 10 entries, counting the appended one. For
                    // example, 9 server channels make 10 entries and hide it, while 10 make 11 and
                    // show it.
                    if (indicatorLayout != null) {
                      if (channelMineBeans.size() > 10) {
                        indicatorLayout.setVisibility(View.VISIBLE);
                      } else {
                        indicatorLayout.setVisibility(View.GONE);
                      }
                    }
                    // The count includes the appended entry; onPageSelected compares it against 5
                    // and 15 to choose a height.
                    channelCount = channelMineBeans.size();
                    ChannelPagerAdapter channelPagerAdapter =
                        new ChannelPagerAdapter(getActivity(), channelMineBeans);
                    // While menuPager is still null, initView runs to build the list and header,
                    // and initBanner assigns menuPager during that build.
                    if (menuPager == null) {
                      initView(getRootView());
                    } else {
                      menuPager.setAdapter(channelPagerAdapter);
                    }

                    // Both heights are set in onCreate from dimension resources. Fewer than 6
                    // entries take the small height, so 5 entries give smallPagerHeight and 6 give
                    // pagerHeight.
                    if (pagerHeight > 0 && smallPagerHeight > 0 && menuPager != null) {
                      if (channelMineBeans.size() < 6) {
                        LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = smallPagerHeight;
                        menuPager.setLayoutParams(layoutParams);
                      } else {
                        LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = pagerHeight;
                        menuPager.setLayoutParams(layoutParams);
                      }
                    }
                  }
                }
              }
            });
  }

    /**
     * 轮播图初始化
     */
  private void initBanner(View headView) {
    // Binds the header views. This must happen before refreshBanner does any work, because
    // refreshBanner dereferences bannerDesc and dividerView.
    LinearLayout rootLayout = headView.findViewById(R.id.rootLayout);
    bannerCard = headView.findViewById(R.id.card_banner);
    banner = headView.findViewById(R.id.banner_guide_content);
    bannerDesc = headView.findViewById(R.id.tv_banner_des);
    bannerTag = headView.findViewById(R.id.tv_bannertag);
    indicatorLayout = headView.findViewById(R.id.ly_indicator);
    dividerView = headView.findViewById(R.id.viewline);
    int lineHeight = (int) getResources().getDimension(R.dimen.dp2);
    // The divider height is lineHeight plus twice the dp5 dimension plus one pixel, with fractions
    // dropped by the int casts.
    int padding = (int) (getResources().getDimension(R.dimen.dp5) * 2) + 1;
    LinearLayout.LayoutParams lineParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lineHeight + padding);
    dividerView.setLayoutParams(lineParams);
    menuPager = headView.findViewById(R.id.viewpagermenu);
    final ImageView imageIndicator1 = headView.findViewById(R.id.image_indicator1);
    // The postDelayed call below runs showPopWindow 500 ms after the header is set up;
    // showPopWindow reads menuPager's position on screen.
    final ImageView imageIndicator2 = headView.findViewById(R.id.image_indicator2);

    //延迟显示启动弹窗
    menuPager.postDelayed(() -> showPopWindow(),500);

    menuPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

          @Override
          public void onPageSelected(int position) {
            // The two indicator images swap styles to mark page 0 versus any other page.
            if (position == 0) {
              imageIndicator1.setImageResource(R.drawable.c1_conner20_bg);
              imageIndicator2.setImageResource(R.drawable.shape_c1trancy_bg);
            } else {
              imageIndicator2.setImageResource(R.drawable.c1_conner20_bg);
              imageIndicator1.setImageResource(R.drawable.shape_c1trancy_bg);
            }
            // Page 1 gets the tall height only above 15 channels, while every other page gets it
            // above 5. With channelCount 12, for example, page 0 is tall and page 1 is small.
            if (position == 1) {
              if (channelCount > 15) {
                LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = pagerHeight;
                menuPager.setLayoutParams(layoutParams);
              } else {
                LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = smallPagerHeight;
                menuPager.setLayoutParams(layoutParams);
              }
            } else {
              if (channelCount > 5) {
                LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = pagerHeight;
                menuPager.setLayoutParams(layoutParams);
              } else {
                LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) menuPager.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = smallPagerHeight;
                menuPager.setLayoutParams(layoutParams);
              }
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) {}
        });

    // Applies any ads that arrived before the header existed, hiding the card when there are none.
    if (bannerCard != null) {
      if (adBanners.size() > 0) {
        bannerCard.setVisibility(View.VISIBLE);
        if (isAdded()) {
          refreshBanner();
        }
      } else {
        bannerCard.setVisibility(View.GONE);
      }
    }
    // When Main2Activity's grayShow flag is set, GrayManager recolours the header root.
    if (getActivity() != null && getActivity() instanceof Main2Activity) {
      if (((Main2Activity) getActivity()).grayShow) {
        GrayManager.INSTANCE.setColorThemeMode(rootLayout);
      }
    }
  }

  /**
   * Shown only when the carousel has more than one image; refreshBanner toggles it.
   */
  private View dividerView;

  /** 创建弹窗 */
  StartupPopupController popWindow;

  /**
   * Creates a new StartupPopupController on each call, replacing popWindow. It hands the
   * controller the pager's screen coordinates before signalling that the main window is shown.
   */
  private void showPopWindow() {
    popWindow = new StartupPopupController(getActivity());
    int[] location = new int[2];
    menuPager.getLocationOnScreen(location);
    popWindow.setLocation(location);
    popWindow.onMainWindowShown();
  }

  /**
   * banner加载图片
   */
  private void loadBannerImage(BGABanner banner, ImageView itemView, String model, int position) {
    // Called by BGABanner for each page it binds; the image load and the caption update happen in
    // showBannerImage.
    showBannerImage(itemView, model);
  }

  /**
   * banner点击事件
   */
  private void onBannerClick(BGABanner banner, ImageView itemView, String model, int position) {
    // The position guard keeps a stale carousel page from indexing past adBanners. The link and
    // title come from the ad content when present, otherwise from the plain BannerBean fields.
    if (position < adBanners.size()) {
      BannerBean bannerBean = adBanners.get(position);
      AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = bannerBean.getAdBanner();
      String link;
      SystemAdBean systemAdBean = new SystemAdBean();
      if (contentsBean != null) {
        link = contentsBean.getLinkUrl().trim();
        AnalyticsTracker.getInstance().fillAdInfo(contentsBean, systemAdBean);
        // 商品标题
        systemAdBean.setItem_title(contentsBean.getTitle());
      } else {
        link = bannerBean.getLink().trim();
        systemAdBean.setItem_title(bannerBean.getTitle());
      }

      // An empty link leads to no navigation and no click event.
      if (!TextUtils.isEmpty(link)) {

        JumpUrlBean jumpUrlBean = new JumpUrlBean();
        jumpUrlBean.setOrigin_module("b5");
        jumpUrlBean.setOrigin_page("p1");
        jumpUrlBean.setOrigin_medium("s1_6");
        jumpUrlBean.setOrigin_resource("rla");
        // Terms are 1-based, so position 0 gives "轮播1" and origin "app_lunbo_{1}". origin_spm
        // becomes originSpm followed by ".s1_6.rla.m轮播1".
        jumpUrlBean.setOrigin_terms("轮播" + (position + 1));
        jumpUrlBean.setOrigin("app_lunbo_{" + (position + 1) + "}");
        jumpUrlBean.setOrigin_spm(
            originSpm
                + "."
                + jumpUrlBean.getOrigin_medium()
                + "."
                + jumpUrlBean.getOrigin_resource()
                + ".m"
                + jumpUrlBean.getOrigin_terms());

        // Routes through the "/app/arouter/filter" path with the link and the tracking bean, and
        // then records the click with the same block key used for exposures.
        com.alibaba.android.arouter.launcher.ARouter
            .getInstance()
            .build("/app/arouter/filter")
            .withString("linkUrl", link)
            .withSerializable("filterbean", jumpUrlBean)
            .navigation(getActivity());

        // 数据埋点
        systemAdBean.setBusiness_module("APP首页");
        systemAdBean.setPage_type("首页");
        systemAdBean.setPage_key("app_index");
        systemAdBean.setPage_terms("轮播");
        systemAdBean.setItem_type("important");
        systemAdBean.setOrigin_terms("轮播" + (position + 1));
        systemAdBean.setBlock_key("index_rotation");
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean);
      }
    }
  }

  /** 轮播state归位 */
  private void resetBannerState() {
    // Ends the 2-second quiet period that showBannerImage starts when bannerState is 0. From state
    // 1, every later bind tracks an exposure and no new timer is set.
    bannerState = 1;
  }

  /** 加载所有数据 */
  private void loadAll() {
    // 加载轮播图数据
    loadAdvertisements();
    // 加载频道数据
    loadChannels();
    // 加载资讯数据
    initData();
  }

  /**
   * Packs the nav data and originSpm into the arguments, which onCreate reads back.
   */
  public static HomeIndexFragment newInstance(MessageNavResponse msg, String originSpm) {
    HomeIndexFragment fragment = new HomeIndexFragment();
    Bundle args = new Bundle();
    args.putSerializable("navData", msg);
    args.putString("originSpm", originSpm);
    fragment.setArguments(args);
    return fragment;
  }

  /** 刷新banner */
  private void refreshBanner() {
    // Rebuilds bannerImages and bannerTitles from adBanners in the same order, so index i means
    // the same banner in all three lists. showBannerImage relies on that alignment when it reads
    // adBanners by the current item.
    if (banner == null) {
      return;
    }
    bannerImages.clear();
    bannerTitles.clear();
    for (int i = 0; i < adBanners.size(); i++) {
      BannerBean bannerBean = adBanners.get(i);
      AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = bannerBean.getAdBanner();
      if (contentsBean != null) {
        bannerImages.add(contentsBean.getImgUrl());
        bannerTitles.add(contentsBean.getTitle());
      } else {
        bannerImages.add(bannerBean.getPicture());
        bannerTitles.add(bannerBean.getTitle());
      }
    }
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) bannerDesc.getLayoutParams();
    // With more than one image, the divider shows and the description's bottom margin is 0. A
    // single image hides the divider and uses bannerBottomMargin from onCreate.
    if (bannerImages.size() > 1) {
      dividerView.setVisibility(View.VISIBLE);
      layoutParams.bottomMargin = 0;
    } else {
      dividerView.setVisibility(View.GONE);
      layoutParams.bottomMargin = bannerBottomMargin;
    }
    // No tip texts are passed; the titles are shown in bannerDesc instead. The adapter and
    // delegate lambdas are set again on each refresh.
    banner.setData(bannerImages, null);
    banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> loadBannerImage(banner, itemView, model, position));
    banner.setDelegate((BGABanner.Delegate<ImageView, String>) (banner, itemView, model, position) -> onBannerClick(banner, itemView, model, position));
  }

  /**
   * 展示banner图片
   */
  private void showBannerImage(ImageView guideBanner, String path) {
    // The Glide load only runs while attached, with the holder image as placeholder and error
    // image.
    if (getActivity() != null && isAdded()) {
      GlideManager.with(getActivity())
          .load(path)
          .centerCrop()
          .placeholder(R.mipmap.holder)
          .error(R.mipmap.holder)
          .into(guideBanner);
    }
    // Caption, corner mark and exposure use the banner's current item rather than the bound
    // position. The index is checked against bannerTitles, whose size matches adBanners after
    // refreshBanner.
    if (-1 != banner.getCurrentItem() && banner.getCurrentItem() < bannerTitles.size()) {
      bannerDesc.setText(bannerTitles.get(banner.getCurrentItem()));
      BannerBean bannerBean = adBanners.get(banner.getCurrentItem());
      // The tag starts hidden and shows only for ad content with a non-empty corner mark.
      bannerTag.setVisibility(View.GONE);
      if (bannerBean != null) {
        AdvertisSystemResponse.AdvertisData.ContentsBean adBanner = bannerBean.getAdBanner();
        if (adBanner != null) {
          if (!TextUtils.isEmpty(adBanner.getCornerMark())) {
            bannerTag.setVisibility(View.VISIBLE);
            bannerTag.setText(adBanner.getCornerMark());
          }
        }

        if (getActivity() == null) {
          return;
        }
        // Exposure tracking stops here while isUIVisible is false, after the caption has already
        // been set.
        if (!isUIVisible) {
          return;
        }

        // From state 0, the first exposure is tracked and state 2 mutes tracking until
        // resetBannerState sets state 1 two seconds later.
        if (bannerState < 2) {
          if (bannerState == 0) {
            bannerState = 2;
            banner.postDelayed(() -> resetBannerState(), 2000);
          }

          // Exposures count only while Main2Activity reports that the home tab is selected.
          if ((getActivity() instanceof Main2Activity)
              && ((Main2Activity) getActivity()).homeTabSelected) {
            // 数据采集
            SystemAdBean systemAdBean = new SystemAdBean();
            if (banner.getCurrentItem() < adBanners.size()) {
              if (adBanner != null) {
                AnalyticsTracker.getInstance().fillAdInfo(adBanner, systemAdBean);
                // 商品标题
                systemAdBean.setItem_title(adBanner.getTitle());
              } else {
                systemAdBean.setItem_title(bannerBean.getTitle());
              }

              // 数据埋点
              systemAdBean.setBusiness_module("APP首页");
              systemAdBean.setPage_type("首页");
              systemAdBean.setPage_key("app_index");
              systemAdBean.setPage_terms("轮播");
              systemAdBean.setItem_type("important");
              // Uses a 1-based slot, so current item 2 is recorded as "轮播3".
              systemAdBean.setOrigin_terms("轮播" + (banner.getCurrentItem() + 1));
              systemAdBean.setBlock_key("index_rotation");

              AnalyticsTracker.getInstance().trackAdPresent(systemAdBean);
            }
          }
        }
      }
    } else {
      // A current item of -1 or past the titles clears the caption.
      bannerDesc.setText("");
    }
  }

  /**
   * Flattens the calendar's date groups into one list, taking provinceData instead when province
   * mode is selected. It then pads the list to the end of the week and cuts it into 7-day pages.
   * The page map, the date-to-activities map, showDate and curPagerIndex are all written back onto
   * the bean.
   */
  private void buildCalendar(IndexInformationResponse.IndexCalendarBean calendarBean) {
    List<ActivityCalendarResponse> datas = calendarBean.getData();
    if (calendarBean.isSelectProvince()) {
      datas = calendarBean.getProvinceData();
    }
    // initShowDate is captured once from the first showDate, and changeActivityType restores it
    // later.
    if (TextUtils.isEmpty(calendarBean.getInitShowDate())) {
      calendarBean.setInitShowDate(calendarBean.getShowDate());
    }

    if (datas != null) {
      HashMap<Integer, List<ActivityCalendarResponse.CalendarDateInfo>> dataMap = new HashMap<>();
      HashMap<String, List<OutSeaCardCalendarBean.CustomActivityBean>> oneDayMap = new HashMap<>();

      List<ActivityCalendarResponse.CalendarDateInfo> calendarDateInfos = new ArrayList<>();
      for (ActivityCalendarResponse data : datas) {
        List<ActivityCalendarResponse.CalendarDateInfo> itemData = data.getData();
        if (itemData != null && itemData.size() > 0) {
          calendarDateInfos.addAll(itemData);
        }
      }
      if (calendarDateInfos.size() > 0) {
        // The page count comes from the dates before padding. For example, 17 dates give 2 full
        // pages plus a remainder of 3, so 3 pages.
        int pagerCount = calendarDateInfos.size() / 7;
        int remainder = calendarDateInfos.size() % 7;
        if (remainder > 0) {
          pagerCount += 1;
        }
        ActivityCalendarResponse.CalendarDateInfo calendarDateInfo =
            calendarDateInfos.get(calendarDateInfos.size() - 1);
        // Appends 7 minus weekDay empty entries dated one, two and more days after the last date.
        // If getWeekDay returned 5, two padding days would be added.
        Integer weekDay = DateUtils.getWeekDay(calendarDateInfo.getDate());
        for (int k = 0; k < (7 - weekDay); k++) {
          ActivityCalendarResponse.CalendarDateInfo dateInfo =
              new ActivityCalendarResponse.CalendarDateInfo();
          dateInfo.setData(null);
          long time =
              DateUtils.parseTime(calendarDateInfo.getDate(), "yyyy-MM-dd");
          String dateAfterDays = DateUtils.getDateAfterDays(time, k + 1);
          dateInfo.setDate(dateAfterDays);
          calendarDateInfos.add(dateInfo);
        }

        int selectIndex = 0;
        String selectDate = "";
        // Each page starts at index pager*7 and collects entries until it holds seven. Only a page
        // that reaches seven entries is put into dataMap.
        for (int pager = 0; pager < pagerCount; pager++) {
          List<ActivityCalendarResponse.CalendarDateInfo> dateList = new ArrayList<>();
          for (int i = pager * 7; i < calendarDateInfos.size(); i++) {
            ActivityCalendarResponse.CalendarDateInfo dateInfo = calendarDateInfos.get(i);
            String date = dateInfo.getDate();
            List<OutSeaCardCalendarBean.CustomActivityBean> activityBeans = dateInfo.getData();
            // Remembers the first date that has activities, and its page, as the fallback
            // selection.
            if (TextUtils.isEmpty(selectDate) && (activityBeans != null && activityBeans.size() > 0)) {
              selectDate = date;
              selectIndex = pager;
            }
            // In province mode with no showProvinceDate yet, the first date on or after today that
            // has a "START" activity becomes both showProvinceDate and showDate. Once it is set,
            // the outer check skips every later date.
            if (calendarBean.isSelectProvince()) {
              if (TextUtils.isEmpty(calendarBean.getShowProvinceDate())) {

                long currentTime = DateUtils.parseTime(DateUtils.getCurrentDate(), "yyyy-MM-dd");
                long selectTime = DateUtils.parseTime(date, "yyyy-MM-dd");
                if (currentTime <= selectTime) {
                  if (activityBeans != null && activityBeans.size() > 0) {
                    for (OutSeaCardCalendarBean.CustomActivityBean customActivityBean :
                        activityBeans) {
                      if ("START".equals(
                          customActivityBean.getStatus())) {
                        calendarBean.setShowProvinceDate(date);
                        calendarBean.setShowDate(date);
                      }
                    }
                  }
                }
              }
            }
            dateList.add(dateInfo);
            oneDayMap.put(date, activityBeans);
            // The page that contains showDate becomes the current page.
            if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(calendarBean.getShowDate())) {
              if (calendarBean.getShowDate().equals(date)) {
                calendarBean.setCurPagerIndex(pager);
              }
            }
            if (dateList.size() == 7) {
              dataMap.put(pager, dateList);
              break;
            }
          }
        }
        // Without a showDate, the first date with activities and its page are used. Both stay
        // empty and 0 when no date has activities.
        if (TextUtils.isEmpty(calendarBean.getShowDate())) {
          calendarBean.setShowDate(selectDate);
          calendarBean.setCurPagerIndex(selectIndex);
        }

        calendarBean.setDataMap(dataMap);
        calendarBean.setOneDayMap(oneDayMap);
      }
    }
  }

  /** 加载数据 */
  private void initData() {
    // 获取资讯数据
    InformationApi.getInstance()
        .getIndexInformation(
            pageIndex,
            "",
            "app_index",
            pageToken,
            new HttpCallBack<IndexInformationResponse>() {
              @SuppressLint("NotifyDataSetChanged")
              @Override
              public void onResponse(IndexInformationResponse response, int id) {
                if (response != null) {
                  List<InformationBean> informationBeans = response.getData();
                  if (informationBeans != null) {
                    // Mode 2, set by the scroll-to-bottom listener, appends the new page. Any
                    // other mode replaces the list.
                    if (loadMode != 2) {
                      infoList.clear();
                    }

                    for (IndexInformationResponse.InformationBean informationBean :
                        informationBeans) {
                      // Calendar items get their week pages built before they are added, so the
                      // adapter finds them ready.
                      if ("ACTIVITY_CALENDAR".equals(informationBean.getType())) {
                        IndexInformationResponse.IndexCalendarBean calendarBean =
                            informationBean.getCalendarData();
                        if (calendarBean != null) {
                          buildCalendar(calendarBean);
                        }
                      }
                      infoList.add(informationBean);
                    }
                    // Any non-empty page allows another bottom load; an empty or missing page
                    // stops further paging.
                    hasMore = informationBeans.size() > 0;
                  } else {
                    hasMore = false;
                  }
                  if (headerFooterAdapter != null) {
                    headerFooterAdapter.notifyDataSetChanged();
                  }
                  if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                  }
                  // Advances the page only for a non-null response, and the token is replaced by
                  // the server's token below.
                  pageIndex++;

                  if (recyclerView != null) {
                    // The scroll range is read a second later, after the new rows have been laid
                    // out.
                    recyclerView.postDelayed(
                        () -> {
                          scrollRange = recyclerView.computeVerticalScrollRange();
                        },
                        1000);
                  }
                  pageToken = response.getToken();
                }
                // Hides the loading view that initView shows, on success and on failure alike.
                dismissLoadingView();
              }

              @Override
              public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On error, a new popup controller is created and signalled without a screen
                // location.
                popWindow = new StartupPopupController(getActivity());
                popWindow.onMainWindowShown();
                if (swipeLayout != null) {
                  swipeLayout.setRefreshing(false);
                }
                dismissLoadingView();
              }
            });
  }

  /** 初始化 */
  private void initView(View rootView) {
    // Pull-to-refresh is enabled, but the library's load-more is disabled; paging is driven by the
    // scroll listener below.
    showLoadingView();
    // 下拉刷新控件
    swipeLayout = rootView.findViewById(R.id.swipeToLoadLayout);
    swipeLayout.setLoadMoreEnabled(false);
    swipeLayout.setOnRefreshListener(this);

    recyclerView = rootView.findViewById(R.id.swipe_target);

    if (getActivity() != null) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
      recyclerView.setLayoutManager(layoutManager);

      IndexInformationAdapter mAdapter =
          new IndexInformationAdapter(getActivity(), infoList, createJumpUrlBean(), false);
      headerFooterAdapter = new HeaderFooterAdapter<>(mAdapter);

      View headerView =
          LayoutInflater.from(getActivity()).inflate(R.layout.head_main_recomead, null);
      // initBanner must bind the header views before the header is registered and before any ad
      // callback calls refreshBanner.
      initBanner(headerView);
      headerFooterAdapter.addHeader(headerView);

      View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footerview, null);
      FooterViewHolder viewHolder = new FooterViewHolder(footerView);
      viewHolder.setStatus(1);
      headerFooterAdapter.addFooter(footerView);
      recyclerView.setAdapter(headerFooterAdapter);
      recyclerView.addOnScrollListener(
          new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
              // Once scrolling stops and the list cannot scroll further down, a bottom load starts
              // if hasMore is set. Clearing hasMore first keeps repeated idle events from firing
              // duplicate requests until the response sets it again.
              if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                boolean isBottom = !ViewCompat.canScrollVertically(recyclerView, 1);
                if (isBottom) {
                  if (hasMore) {
                    loadMode = 2;
                    hasMore = false;
                    initData();
                  }
                }
              }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
              super.onScrolled(recyclerView, dx, dy);
              // lastFirstVisible only grows, keeping the deepest first-visible position for
              // getScrollDistance. The visibility event is posted only on a change: 1 once the
              // header scrolls away and 0 when it returns.
              int firstVisible = layoutManager.findFirstVisibleItemPosition();
              if (firstVisible > lastFirstVisible) {
                lastFirstVisible = firstVisible;
              }
              if (firstVisible > 0) {
                if (titleShown) {
                  titleShown = false;
                  RxBus.getDefault().post(new SubscribeScrollListener.SubscribeScrollEvent(1));
                }
              } else {
                if (!titleShown) {
                  titleShown = true;
                  RxBus.getDefault().post(new SubscribeScrollListener.SubscribeScrollEvent(0));
                }
              }
            }
          });

      // A fixed per-row height that getScrollDistance uses to estimate the offset.
      itemHeight = (int) getActivity().getResources().getDimension(R.dimen.dp103);
    }
  }

  /**
   * Estimates the scroll offset without measuring rows. It adds the header height to one
   * itemHeight per row between the header and the first visible row. For example, first visible
   * position 4 gives 3*itemHeight plus headerHeight, and position 0 gives 0.
   */
  public int getScrollDistance() {
    int distance = 0;
    if (recyclerView != null && getActivity() != null) {
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      if (layoutManager != null) {
        // The header counts the dp148 dimension only when ads are present, plus the tall pager
        // height in both cases.
        if (adBanners.size() > 0) {
          // 本页的头部距离
          headerHeight = (int) getActivity().getResources().getDimension(R.dimen.dp148);
          headerHeight += pagerHeight;
        } else {
          headerHeight = pagerHeight;
        }

        // 第一个条目的位置
        int position = layoutManager.findFirstVisibleItemPosition();
        if (position != 0) {
          // 第一个条目前剩余的条目
          int defaultCount = position - 1;
          // 剩余条目默认的距离
          int defaultDistance = defaultCount * itemHeight;
          distance = defaultDistance + headerHeight;
        }

        // Records the same estimate for the deepest position reached in scrollOffsetA, separately
        // from the returned value.
        if (lastFirstVisible != 0) {
          int matchIndex = lastFirstVisible - 1;
          int matchIndexDistance = matchIndex * itemHeight;
          scrollOffsetA = matchIndexDistance + headerHeight;
        }
      }
    }

    return distance;
  }

  public int getRecyclerHeight() {
    // Falls back to screen width minus the status bar height until the RecyclerView exists.
    int defaultHeight =
        (ScreenUtils.getScreenWidth() - ScreenUtils.getStatusBarHeight());
    if (recyclerView != null) {
      defaultHeight = recyclerView.getHeight();
    }
    return defaultHeight;
  }

  @Subscribe
  @SuppressLint("NotifyDataSetChanged")
  @Override
  public void changeActivityType(ChangeCalendarDataListener.ChangeCalendarDataEvent event) {
    // The event's activity type is used as a position in infoList. needRefresh switches showDate
    // to the province date, otherwise to the initial date, before the pages are rebuilt.
    int postion = event.getActivityType();
    if (infoList.size() > postion) {
      InformationBean bean = infoList.get(postion);
      IndexCalendarBean calendarBean = bean.getCalendarData();
      if (calendarBean != null) {
        if (event.isNeedRefresh()) {
          calendarBean.setShowDate(calendarBean.getShowProvinceDate());
        } else {
          calendarBean.setShowDate(calendarBean.getInitShowDate());
        }
        buildCalendar(calendarBean);
        if (headerFooterAdapter != null) {
          headerFooterAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  @Override
  protected int getLayoutId() {
    // Layout that contains the swipe layout and the swipe_target RecyclerView that initView binds.
    return R.layout.fragment_recomemessage;
  }

  @Override
  protected void initUi() {
    // Builds the list, the header and the footer on the root view.
    initView(getRootView());
  }

  @Override
  protected void loadData() {
    // Resets paging to the first page in replace mode with the default token before loading
    // everything.
    pageIndex = 1;
    loadMode = 1;
    pageToken = "0_0_50";
    loadAll();
  }

  @SuppressLint("NotifyDataSetChanged")
  @Override
  @Subscribe
  public void nextDate(IndexCalendarNextListener.IndexCalendarNextEvent event) {
    // Re-binds every row so the calendar item redraws with its updated state.
    headerFooterAdapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so @Subscribe handlers can fire before the
    // views exist, which is why they null-check view fields.
    RxBus.getDefault().register(this);
    Bundle extras = getArguments();
    if (extras != null) {
      navData = (MessageNavResponse) extras.getSerializable("navData");
      originSpm = extras.getString("originSpm");
      // Copies the path onto navData so createJumpUrlBean can prefix it.
      if (navData != null && !TextUtils.isEmpty(originSpm)) {
        navData.setOriginSpm(originSpm);
      }
    }
    if (getActivity() != null) {
      // Pixel sizes for the small and tall pager heights and the single-banner bottom margin, all
      // read once here.
      int topMarginExpand = getResources().getDimensionPixelSize(R.dimen.dp90);
      int topMarginExpandMax = getResources().getDimensionPixelSize(R.dimen.dp186);

      smallPagerHeight = topMarginExpand;
      pagerHeight = topMarginExpandMax;
      bannerBottomMargin =
          (int) getResources().getDimension(com.pelvador.uilibs.R.dimen.dp5);
    }
  }

  @Override
  public void dismiss(int id) {}

  @Override
  public void onDestroy() {
    super.onDestroy();
    RxBus.getDefault().unregister(this);
  }

  @Override
  @Subscribe
  public void onFreshMessaeg(FreshMessListener.FreshMessageEvent freshMessageEvent) {
    // Reacts only when the event's message equals this fragment's nav title. It scrolls to the top
    // and turns the refresh indicator on.
    if (isAdded()) {
      if (swipeLayout != null) {
        if (freshMessageEvent != null) {
          if (navData != null && freshMessageEvent.getMessage().equals(navData.getTitle())) {
            recyclerView.scrollToPosition(0);
            swipeLayout.setRefreshing(true);
          }
        }
      }
    }
  }

  @Override
  @Subscribe
  public void onLoginStateChange(LoginStateChangeListener.LoginState loginState) {
    // Any login change reloads every section from the first page.
    onRefresh();
  }

  @Override
  public void onRefresh() {
    // Repeats the resets that loadData makes, then posts a tab change with the home index as both
    // values.
    loadMode = 1;
    pageIndex = 1;
    pageToken = "0_0_50";
    loadData();
    RxBus.getDefault()
        .post(
            new TabChangeListener.TabChangeEvent(
                TabType.TAB_HOME.getIndex(), TabType.TAB_HOME.getIndex()));
  }

  @Override
  public void onResume() {
    // Adds no extra resume work.
    super.onResume();
  }

  @Override
  @Subscribe
  public void popwindwNotify(HomePopwindowListener.HomePopwindowEvent homePopwindowEvent) {
    // Type 6 dismisses the suspended popup and type 3 resumes it. Other types, or any type before
    // a popup exists, do nothing.
    int popType = homePopwindowEvent.popType;
    if (popType == 6) {
      if (popWindow != null) {
        popWindow.dismissSuspended();
      }
    } else {
      if (popType == 3) {
        if (popWindow != null) {
          popWindow.onResumed();
        }
      }
    }
  }

  @Override
  @Subscribe
  public void refreshChannel(ChannelRefreshListener.ChannelRefreshEvent channelRefreshEvent) {
    // Reloads only the channel menu, leaving the ads and the list untouched.
    loadChannels();
  }

  @SuppressLint("NotifyDataSetChanged")
  @Subscribe
  @Override
  public void selectCalendarDate(CalendarSelectListener.CalendarSelectEvent event) {
    // Handles only events labelled "homeIndex". getMonth is used as the calendar page index and
    // getDay as the position in infoList. canNotStatic is set, and the list re-bound, only once
    // the adapter exists.
    if ("homeIndex".equals(event.getLabel())) {
      int pager = event.getMonth();
      int postion = event.getDay();
      if (infoList.size() > postion) {
        InformationBean bean = infoList.get(postion);
        IndexCalendarBean calendarBean = bean.getCalendarData();
        if (calendarBean != null) {
          calendarBean.setShowDate(event.getDate());
          calendarBean.setCurPagerIndex(pager);
          if (headerFooterAdapter != null) {
            calendarBean.setCanNotStatic(true);
            headerFooterAdapter.notifyDataSetChanged();
          }
        }
      }
    }
  }
}
