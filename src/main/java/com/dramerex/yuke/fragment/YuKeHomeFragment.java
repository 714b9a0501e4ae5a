/*
 * Builds a course home tab for one type key. It shows a banner header and a course list; the first
 * request loads both the banner sliders and the first courses, and later pages come from a
 * separate load-more request. The courses list is shared by reference with the adapter, and the
 * fields page, hasMore and loadType coordinate pull-to-refresh, bottom-of-list paging and the
 * retry tap on the no-network view. It also measures how long the page stays visible.
 * setUserVisibleHint and onResume start a timer, and onStop or hiding saves it, at most once per
 * visible period, only while the application module name is "雨课".
 */
package com.dramerex.yuke.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.YuKeRecomedBannelBean;
import beans.YuKeRecomedCourseBean;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.yuke.response.CourseMoreResponseBean;
import com.dramerex.data.yuke.response.CourseResponseBean;
import com.dramerex.data.yuke.response.YuKeClasslifyBean;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.AppContextUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.dramerex.yuke.adapter.YukeInfoFlowAdapter;
import com.dramerex.yuke.api.YukeApi;
import com.example.dramerex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import utils.JsonHelper;
import utils.MyLog;

public class YuKeHomeFragment extends BaseFragment
  implements OnRefreshListener, View.OnClickListener, YukeInfoFlowAdapter.OnItemClickListener, AnalyticsMarker {
  private View loadingLayout;

  private View noWifiView;

  private AnimationDrawable loadingAnimation;

  private SwipeToLoadLayout swipeLayout;

  private RecyclerView recyclerView;

  RelativeLayout emptyLayout;

  YukeInfoFlowAdapter adapter;

  private BGABanner banner;

  ImageLoader imageLoader;

  DisplayImageOptions imageOptions;

  DisplayImageOptions cornerOptions;

  /**
   * Latest successful first-page response; banner clicks index its sliders, which line up with
   * bannerImages because showBanner builds that list from the same sliders in the same order.
   */
  YuKeClasslifyBean data;

  private String typeKey;

  /**
   * 1 after a refresh, 2 after a load-more; the retry tap uses this to pick which request to
   * repeat.
   */
  int loadType = 0;

  private List<String> bannerImages = new ArrayList<>();

  private List<YuKeRecomedCourseBean> courses = new ArrayList<>();

  boolean hasMore = true;

  int page = 1;

  /**
   * Start of the current visible period, in seconds since the epoch.
   */
  private long startTime;

  /**
   * True between setUserVisibleHint(true) and the next setUserVisibleHint(false); stay time is
   * only recorded while it is true.
   */
  private boolean fragmentVisible;

  /**
   * Set once stay time has been saved for the current visible period, so onStop and a later hide
   * do not both save it.
   */
  private boolean statsSaved;

  private boolean resumed;

  /**
   * Fetches banners and first-page courses for typeKey, with no page number. A success goes to
   * handleCourseResponse; a failure shows the no-network view through JsonHelper.postFaild and
   * stops the refresh spinner.
   */
  private void initData() {
    YukeApi.getInstance().getLiveCourse(typeKey, new HttpCallBack<CourseResponseBean>() {
      public void onResponse(CourseResponseBean response, int id) {
        YuKeHomeFragment.this.handleCourseResponse(response);
      }

      public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        JsonHelper.postFaild(
            YuKeHomeFragment.this.getActivity(), YuKeHomeFragment.this.loadingAnimation,
            YuKeHomeFragment.this.loadingLayout, YuKeHomeFragment.this.noWifiView);
        if (YuKeHomeFragment.this.swipeLayout != null) {
          YuKeHomeFragment.this.swipeLayout.setRefreshing(false);
        }
      }
    });
  }

  private void initView(View view) {
    this.loadingLayout = view.findViewById(R.id.loadinglayout);
    ImageView loadingView = (ImageView) view.findViewById(R.id.loadingview);
    loadingView.setBackgroundResource(R.drawable.loading_bg);
    this.loadingAnimation = (AnimationDrawable) loadingView.getBackground();
    this.loadingLayout.setVisibility(View.VISIBLE);
    this.loadingAnimation.start();
    this.noWifiView = view.findViewById(R.id.nowifiview);
    this.noWifiView.setOnClickListener(this);
    this.emptyLayout = (RelativeLayout) view.findViewById(R.id.nullstudylayout);
    this.swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
    this.recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextUtils.getContext());
    this.recyclerView.setLayoutManager(linearLayoutManager);
    this.swipeLayout.setOnRefreshListener(this);
    this.swipeLayout.setLoadMoreEnabled(false);
    this.swipeLayout.setRefreshEnabled(true);
    // The adapter gets the courses list by reference, together with a fixed type label.
    this.adapter =
        new YukeInfoFlowAdapter(this.getActivity(), "直播课", this, this.courses);
    this.adapter.setOnItemClickListener(this);
    // The inflater is given the RecyclerView as parent but told not to attach, so the header's
    // layout params are built for the list while the adapter decides where the header goes.
    View headView =
        LayoutInflater.from(AppContextUtils.getContext()).inflate(
            R.layout.bannelhead, this.recyclerView, false);
    this.banner = (BGABanner) headView.findViewById(R.id.banner);
    // The banner is wired up before the header is handed to the adapter, so it can render images
    // as soon as showBanner supplies data.
    this.initBanner();
    this.adapter.setHeaderView(headView);
    this.recyclerView.setAdapter(this.adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
          int newState) {
        // Same paging trigger as the list tab: scrolling has stopped and the list cannot move
        // further down.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {//1:下
          if (hasMore) {
            loadType = 2;
            if (adapter.footerHolder != null) {
              adapter.footerHolder.setState(1);
            }
            hasMore = false;
            loadMoreCourses();
          }
        }
      }
    });
  }

  private void initImageOptions() {
    this.imageLoader = DramerexApplication.getInstance().getImageLoder();
    this.imageOptions = DramerexApplication.getInstance().getOptions();
    this.cornerOptions = DramerexApplication.getInstance().getCornerOptions();
  }

  /**
   * The banner adapter loads each URL through the shared image loader, and the delegate sends taps
   * to onBannerClick. Both depend on initImageOptions having run in onCreate.
   */
  private void initBanner() {
    this.banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, view, url, position) -> YuKeHomeFragment.this.loadBannerImage(
        banner, view, url, position));
    this.banner.setDelegate(
        (BGABanner.Delegate<ImageView, String>) (banner, view, url, position) -> YuKeHomeFragment.this.onBannerClick(banner, view,
            url, position));
  }

  private void loadBannerImage(BGABanner banner, ImageView view, String url, int position) {

    this.imageLoader.displayImage(url, view, this.imageOptions);
  }

  /**
   * `position` indexes data.getSliders(); this relies on data being set by a successful first load
   * before any banner is shown.
   */
  private void onBannerClick(BGABanner banner, ImageView view, String url, int position) {
    YuKeRecomedBannelBean bannelBean = this.data.getSliders().get(position);
    String jumpUrl = bannelBean.getLinkurl();
    int type = JumpUrlParser.getJumpType(AppContextUtils.getContext(), jumpUrl);
    int id = JumpUrlParser.getTypeIdFromUrl(jumpUrl, type);
    JumpUtils.gotoUrl(this.getActivity(), type, jumpUrl,id);

    // The label is moduleName + "-" + typeKey + "-轮播"; for example, typeKey "live" gives
    // moduleName + "-live-轮播".
    AnalyticsTracker.getInstance()
            .reportEventClick(new EventClickRequest("click", "banner", String.valueOf(bannelBean.getId()),
                    jumpUrl, "app_android", DramerexApplication.getInstance().moduleName + "-" + typeKey + "-轮播"));
  }

  /**
   * Requests page `page` for typeKey. A failure shows the no-network view, and because loadType
   * stays 2, the retry tap repeats this load-more instead of the first load.
   */
  private void loadMoreCourses() {
    YukeApi.getInstance().getLiveCourseMore(page, typeKey, new HttpCallBack<CourseMoreResponseBean>() {
      public void onResponse(CourseMoreResponseBean response, int id) {
        YuKeHomeFragment.this.handleMoreCourses(response);
      }

      public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        JsonHelper.postFaild(
            YuKeHomeFragment.this.getActivity(), YuKeHomeFragment.this.loadingAnimation,
            YuKeHomeFragment.this.loadingLayout, YuKeHomeFragment.this.noWifiView);
      }
    });
  }

  public static YuKeHomeFragment newInstance(String key) {
    YuKeHomeFragment fragment = new YuKeHomeFragment();
    Bundle bundle = new Bundle();
    bundle.putString("typekey", key);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * The image loader and display options are fetched here, before onCreateView builds the banner
   * that uses them.
   */
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      this.typeKey = bundle.getString("typekey", "");
    }
    this.initImageOptions();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.yukehomelayout, null);

    this.initView(view);

    this.initData();
    return view;
  }

  /**
   * A successful first load always replaces the whole list and refreshes the banner, then advances
   * page (1 becomes 2, ready for load-more). A failure only shows the server message. The overlay
   * and spinner are cleared in both cases.
   */
  private void handleCourseResponse(CourseResponseBean response) {
    if (response.isSuccess()) {
      this.data = response.getData();

      this.showBanner();
      List<YuKeRecomedCourseBean> detailList = this.data.getCourses();
      MyLog.e("课程集合", "-----" + detailList.size());
      if (detailList.size() == 0) {
        this.hasMore = false;
      } else {
        this.hasMore = true;
      }
      this.courses.clear();
      this.courses.addAll(detailList);
      // The null checks allow a response to arrive when the views are absent.
      if (this.adapter != null) {
        this.adapter.notifyDataSetChanged();
      }
      ++this.page;
      if (this.emptyLayout != null) {
        if (this.courses.size() > 0) {
          this.emptyLayout.setVisibility(View.GONE);
        } else {
          this.emptyLayout.setVisibility(View.VISIBLE);
        }
      }
    } else {
      ToastUtils.showToast(response.getMessage());
    }
    if (this.loadingAnimation != null && this.loadingLayout != null) {
      this.loadingAnimation.stop();
      this.loadingLayout.setVisibility(View.GONE);
    }
    if (this.swipeLayout != null) {
      this.swipeLayout.setRefreshing(false);
    }
  }

  private void showBanner() {
    List<YuKeRecomedBannelBean> imgList = this.data.getSliders();
    // With no sliders the banner is hidden and bannerImages is left as it was; otherwise
    // bannerImages is rebuilt in slider order, and no tip texts are passed.
    if (imgList.size() == 0) {
      this.banner.setVisibility(View.GONE);
    } else {
      this.banner.setVisibility(View.VISIBLE);
      this.bannerImages.clear();
      for (int i = 0; i < imgList.size(); ++i) {
        this.bannerImages.add(imgList.get(i).getImgurl());
      }
      this.banner.setData(this.bannerImages, null);
    }
  }

  /**
   * Appends a load-more page. An empty page ends paging and puts the footer into state 4. A
   * failure restores hasMore, so another scroll to the bottom retries the same page, and shows the
   * server message.
   */
  private void handleMoreCourses(CourseMoreResponseBean response) {
    if (response.isSuccess()) {
      List<YuKeRecomedCourseBean> detailList = response.getData();
      if (detailList.size() == 0) {
        this.hasMore = false;
        if (this.adapter.footerHolder != null) {
          this.adapter.footerHolder.setState(4);
        }
      } else {
        this.hasMore = true;
      }
      this.courses.addAll(detailList);
      this.adapter.notifyDataSetChanged();
      ++this.page;
    } else {
      this.hasMore = true;
      ToastUtils.showToast(response.getMessage());
    }
  }

  /**
   * Navigates using the tapped course's link URL; unlike banner taps, no click analytics is sent
   * here.
   */
  @Override public void onItemClick(int position, MessageBean messageBean) {
    String jumpUrl = this.courses.get(position).getLinkurl();
    int type = JumpUrlParser.getJumpType(AppContextUtils.getContext(), jumpUrl);
    int id = JumpUrlParser.getTypeIdFromUrl(jumpUrl, type);
    JumpUtils.gotoUrl(this.getActivity(), type, jumpUrl,id);
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
      // The retry tap hides the no-network view and repeats whichever request matches loadType.
      switch (v.getId()){
          case R.id.nowifiview:
              this.noWifiView.setVisibility(View.GONE);
              if (loadType == 2){
                  this.loadMoreCourses();
              }else {
                  this.initData();
              }
              break;
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onRefresh() {
    // Resets paging; handleCourseResponse replaces the list, so page 1 data is not appended to old
    // rows.
    this.loadType = 1;
    this.page = 1;
    this.initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    resumed = true;
    MobclickAgent.onPageStart("LiveCourseFragment");
    if (this.banner != null) {
      // 开始自动轮播
      this.banner.stopAutoPlay();
      this.banner.startAutoPlay();
    }
    Log.e("雨课全部onResume","----" + fragmentVisible);
    String moduleName = DramerexApplication.getInstance().moduleName;
    // Restarts the timer when the tab comes back while still marked visible, for example after
    // onStop has already saved the previous period.
    if (fragmentVisible && moduleName.equals("雨课")) {
      statsSaved = false;
      this.startTime = System.currentTimeMillis()/1000;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
    MobclickAgent.onPageEnd("LiveCourseFragment");
    if (this.banner != null){
      //停止轮播Banner
      this.banner.stopAutoPlay();
    }
  }

  //统计页面存留时长时用
  @Override
  public void onStop() {
    super.onStop();
    String moduleName = DramerexApplication.getInstance().moduleName;
    // Stay time is recorded only while the current module name is "雨课".
    if (!moduleName.equals("雨课")) {
      return;
    }
    // statsSaved is set before saving, so a later setUserVisibleHint(false) in the same period
    // skips a second save. For example, visible from 100 s, then stopped, saves start 100; hiding
    // afterwards saves nothing.
    if(fragmentVisible && !statsSaved) {
      Log.e("雨课全部onStop","---存储");
      statsSaved = true;
      DocumentDbHelper.savePageStayTime("雨课", "yukeAllList", this.startTime, 0, "");
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    this.resumed = isVisibleToUser;
    if (this.resumed) {
      this.fragmentVisible = true;
      this.statsSaved = false;
      this.startTime = System.currentTimeMillis()/1000;
      Log.e("雨课全部setUserVisibleHint","---" + startTime);
    } else if (fragmentVisible){
      Log.e("雨课全部setUserVisibleHint","---存储");
      fragmentVisible = !fragmentVisible;
      if (!statsSaved) {
        statsSaved = true;
        DocumentDbHelper.savePageStayTime("雨课", "yukeAllList", this.startTime, 0, "");
      }
    }
  }
}
