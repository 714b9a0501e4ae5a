/*
 * Runs the circle home screen, a pull-to-refresh post list under a header with a banner carousel,
 * a paged grid of the user's circles and a list of picked topics. Loading runs as one chain:
 * banners, then system ads merged into the banners, then my circles, then topics, and last the
 * first page of posts, each step started from the previous step's callback. When a circle, topic
 * or post request fails, the last response saved under a per-section key is parsed and shown in
 * its place, or the no-network view appears if nothing was saved. The shared fields loadMode,
 * requestIdle and lastPostId/lastAdId decide whether a post response replaces or extends the list
 * and whether another page may be requested. A second set of flags times each visit and writes one
 * browse record when the page is hidden or stopped.
 */
package com.dramerex.circle.fragment;

import app.post.PostListAdapter2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beans.MyPostBean;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.community.api.CircleApi;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.community.controller.activity.TopicDeitalActivity;
import com.dramerex.data.common.response.BannerBean;
import com.dramerex.data.common.response.BannerResponseBean;
import com.dramerex.data.community.response.CircleBean;
import com.dramerex.data.community.response.CircleTalkResponseBean;
import com.dramerex.data.community.response.CircleTopicResponseBean;
import com.dramerex.data.community.response.MyCircleResponseBean;
import com.dramerex.data.community.response.TopicBean;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.json.JsonUtils;
import com.dramerex.lib_common.widgets.ScreenUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.SystemAdBean;
import com.dramerex.lib_coremodel.bean.SystemAdRequest;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.util.AdvertSelector;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.utils.RxjavaUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import customview.CustomListview;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import utils.JsonHelper;
import utils.MyToast;

/**
 * 圈子首页内容
 */
public class CircleHomeFragment extends BaseFragment2 implements View.OnClickListener,
        OnRefreshListener, PostListAdapter2.ItemClickListener, AdapterView.OnItemClickListener,
        AnalyticsMarker {

    /**
     * Backing list of the post adapter; showPosts replaces or extends it in place, so the adapter
     * keeps its reference.
     */
    private final List<MyPostBean> postList = new ArrayList<>();
    /**
     * Merged banner items: server banners first, then ad entries inserted by loadAds; positions
     * here line up with the carousel's image list.
     */
    private final List<BannerBean> bannerList = new ArrayList<>();
    /**
     * Holds image URLs, not titles: fillBanner fills it from each banner's ad image or picture,
     * and it is the model list handed to the carousel.
     */
    private final List<String> bannerTitles = new ArrayList<>();
    /**
     * Shared with every CircleGridFragment through newInstance and setCircles, so its size also
     * decides the page count and the pager height.
     */
    private final ArrayList<CircleBean> myCircleList = new ArrayList<>();
    private final ArrayList<TopicBean> topicList = new ArrayList<>();
    /**
     * Cached pages of the circle pager, one per slice of the circle list; created lazily by
     * getItem or showMyCircles and reused after that.
     */
    private CircleGridFragment firstCircleFragment;
    private CircleGridFragment secondCircleFragment;
    private CircleGridFragment thirdCircleFragment;
    private PostListAdapter2 postAdapter;
    private BGABanner bannerView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Adapter of the topic list in the header; it reads topicList directly.
     */
    private TopicAdapter topicAdapter;
    /**
     * 页面未显示过，再次显示时，不统计在内
     */
    private boolean hasBeenVisible;
    /**
     * 是否显示
     */
    private boolean isShown;
    /**
     * 是否已经存入统计
     */
    private boolean visitStored = true;
    /**
     * 统计访问时长
     */
    private long visitTime;

    private SwipeToLoadLayout swipeLayout;
    private View noWifiView;
    private View loadingLayout;
    private AnimationDrawable loadingAnim;
    /**
     * Adapter position of the last tapped post, read by onActivityResult to update that row's
     * praise state.
     */
    private int clickedPosition = 0;

    /**
     * 最后一个ID
     */
    private int lastPostId = 0;
    /**
     * With lastPostId, the paging cursor sent to getCircleTalk; both are taken from each
     * successful post response, and a lastPostId of -1 stops further load-more requests.
     */
    private int lastAdId = 0;
    /**
     * 加载锁，未返回结果不可重复加载
     */
    private boolean requestIdle = true;
    /**
     * 加载哪个接口，判断失败时加载缓存用
     */
    private int loadMode;
    /**
     * Origin module, page and spm values set in initOptions; passed to every navigation, child
     * grid fragment and the post adapter.
     */
    private JumpUrlBean jumpUrlBean = new JumpUrlBean();

    private RelativeLayout topTitleLayout;
    private TextView myCircleName;
    private ViewPager viewPager;
    private CirclePagerAdapter pagerAdapter;
    private LinearLayout circlePointLayout;
    private ImageView pointOne;
    private ImageView pointTwo;
    private ImageView pointThree;
    private CustomListview topListView;
    private DisplayImageOptions imageOptions;
    private RecyclerView recyclerView;
    /**
     * Listens for the join-circle broadcast action; registered in onCreate and unregistered in
     * onDestroy.
     */
    private JoinCircleReceiver joinReceiver;

    @Override
    protected int getLayoutId() {
        // The layout must hold the loading view, no-network view, swipe layout and RecyclerView
        // that initViews looks up.
        return com.example.dramerex.R.layout.circlehomefragment;
    }

    @Override
    protected void initUi() {
        // Options must exist before initViews, since the topic and banner image loads use
        // imageOptions.
        initOptions();
        initViews(getRootView());
    }

    @Override
    protected void loadData() {
        // Starts the whole load chain; every later step is started from a callback of the step
        // before it.
        loadBanners();
    }

    /**
     * Pages the circle grid, each page a CircleGridFragment given the whole list and its page
     * index.
     */
    public class CirclePagerAdapter extends FragmentPagerAdapter {

        public CirclePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the cached fragment for positions 0 to 2, creating it on first use; any other
         * position gives null, which getCount keeps from happening.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (firstCircleFragment == null) {
                        firstCircleFragment = CircleGridFragment.newInstance(myCircleList, 0,
                                jumpUrlBean);
                    }
                    fragment = firstCircleFragment;
                    break;
                case 1:
                    if (secondCircleFragment == null) {
                        secondCircleFragment = CircleGridFragment.newInstance(myCircleList, 1,
                                jumpUrlBean);
                    }
                    fragment = secondCircleFragment;
                    break;
                case 2:
                    if (thirdCircleFragment == null) {
                        thirdCircleFragment = CircleGridFragment.newInstance(myCircleList, 2,
                                jumpUrlBean);
                    }
                    fragment = thirdCircleFragment;
                    break;
            }

            return fragment;
        }

        /**
         * Eight circles per page: 1 to 8 circles give one page, 9 to 16 give two, 17 or more give
         * three; for example 10 circles give 2.
         */
        @Override
        public int getCount() {
            if (myCircleList.size() > 16) {
                return 3;
            }
            if (myCircleList.size() > 8) {
                return 2;
            }
            return 1;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening a post detail in onItemClick; result 2 marks
        // the row praised and 3 unpraised.
        if (requestCode == 1 && resultCode == 1 && data != null) {
            int result = data.getIntExtra("result", 0);
            if (result == 2) {
                postAdapter.markPraised(clickedPosition);
            } else if (result == 3) {
                postAdapter.markUnpraised(clickedPosition);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Handles the two header links and the no-network view; each is registered with this
        // listener in initViews.
        switch (v.getId()) {
            case com.example.dramerex.R.id.gotolivew:
                ARouter.getInstance().build("/app/topiclist").withSerializable("filterBean", jumpUrlBean).navigation(getContext());
                break;
            case com.example.dramerex.R.id.gotomycircle:
                ARouter.getInstance().build("/app/circle/more").withSerializable("filterBean", jumpUrlBean).navigation(getContext());
                MobclickAgent.onEvent(getActivity(), "morecircle_id");
                break;
            // A tap on the no-network view reruns the full chain in refresh mode, which also lets
            // a failure fall back to cache again.
            case com.example.dramerex.R.id.nowifiview:
                // 网络恢复重新加载
                loadMode = 1;
                loadData();
                noWifiView.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in initViews, so broadcasts are heard while the fragment
        // exists even without a view; getActivity is checked first.
        registerJoinReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when there is an activity to unregister from.
        if (joinReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(joinReceiver);
        }
    }

    @Override
    public void onItemClick(int position) {
        clickedPosition = position;
        MyPostBean postBean = postList.get(position);
        // Ad rows open their ad link through the filter route; all other rows open the detail page
        // for a result, so praise changes come back through onActivityResult.
        if (postBean.getType().equals("post_ad")) {
            String linkUrl = postBean.getAdLink();
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrlBean)
                    .withString("linkUrl", linkUrl)
                    .navigation(getActivity());
        } else {
            startActivityForResult(new Intent(getActivity(), PostDetialWebActivity.class)
                    .putExtra("jumpurldata", jumpUrlBean)
                    .putExtra("postId", postBean.getPostId()), 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the page hidden and stops the carousel so it does not auto-play off screen.
        isShown = false;
        MobclickAgent.onPageEnd("CircleHomeFragment");
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the request lock so a refresh can start even while a load-more request is still
        // pending; loadPosts then drops that stale load-more reply.
        requestIdle = true;
        loadMode = 1;
        // Thank states are cleared because the whole post list is about to be replaced.
        postAdapter.clearThankStates();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        isShown = true;
        MobclickAgent.onPageStart("CircleHomeFragment");
        if (bannerView != null) {
            // Stopping before starting restarts auto-play from a clean state when resumed.
            bannerView.stopAutoPlay();
            bannerView.startAutoPlay();
        }
        String moduleName = DramerexApplication.getInstance().moduleName;

        // Refreshing the pager lets the grid pages redraw any circle changes made while the page
        // was away.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        // A new visit is timed on resume only after the page has been shown through
        // setUserVisibleHint and while the app's module name is "社区"; visitTime is in seconds.
        if (hasBeenVisible && moduleName.equals("社区")) {
            Log.e("圈子onResume", "-----" + hasBeenVisible);
            visitStored = false;
            visitTime = System.currentTimeMillis() / 1000;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        // Visit records are written only while the app's module name is "社区".
        if (!moduleName.equals("社区")) {
            return;
        }
        // visitStored keeps one record per visit: it is cleared when timing starts and set before
        // saving here or in setUserVisibleHint, so the same visit is not written twice.
        if (!visitStored) {
            Log.e("圈子onStop", "---存储");
            visitStored = true;
            //存入统计
            DocumentDbHelper.saveBrowseRecord("社区", "communityCircle",
                    visitTime, 0, "");
        }
    }

    /**
     * Called by the parent pager as the page is shown or hidden; showing starts a timed visit and
     * hiding after a visit writes its browse record.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isShown = visible;

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (visible) {
            hasBeenVisible = true;
            visitStored = false;
            visitTime = System.currentTimeMillis() / 1000;
            Log.e("圈子setUserVisibleHint", "---" + visitTime);
        } else {
            // Only a hide that follows a show writes a record; hasBeenVisible is flipped back to
            // false so a later resume does not start timing until the page is shown again.
            if (hasBeenVisible) {
                Log.e("圈子setUserVisibleHint", "---存储");
                hasBeenVisible = !hasBeenVisible;
                visitStored = true;
                //存入统计
                DocumentDbHelper.saveBrowseRecord("社区", "communityCircle",
                        visitTime, 0, "");
            }
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The topic list starts unfocusable in initViews; a tap makes it focusable.
        topListView.setFocusable(true);

        SensorsDataAutoTrackHelper.trackListView( parent,  view,  position);
    }

    /**
     * Reacts to the join-circle broadcast by its status extra: 2 reloads my circles, 3 reloads
     * everything from banners, 9 scrolls to the top and shows the refresh indicator; other values
     * are ignored.
     */
    class JoinCircleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // The action is compared against the same string the receiver is registered for, and a
            // null action is skipped.
            if (action != null && action.equals("com.yugou.joincircle")) {
                int status = intent.getIntExtra("status", 0);
                // Both reload cases set refresh mode so a failed request may fall back to cache;
                // reloading circles also continues through topics and posts.
                if (status == 2) {
                    Log.e("广播接收", "刷新圈子----------------");
                    loadMode = 1;
                    loadMyCircles();
                } else if (status == 3) {
                    Log.e("重新定制雨果", "-------------------");
                    loadMode = 1;
                    loadBanners();
                } else if (status == 9) {
                    Log.e("刷新列表", "-------------------");
                    // Jumps to the top before showing the refresh indicator so the indicator is
                    // visible.
                    recyclerView.scrollToPosition(0);
                    swipeLayout.setRefreshing(true);
                }
            }
        }
    }

    /**
     * Binds topicList rows, each with a cover, title and description; getItem and getItemId are
     * not used by this screen.
     */
    class TopicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return topicList.size();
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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            TopicViewHolder holder;
            // Row views are inflated once and their child views kept in a TopicViewHolder tag;
            // when there is no activity, no view is inflated and the holder fields stay null.
            if (convertView == null) {
                holder = new TopicViewHolder();
                if (getActivity() != null) {
                    convertView = getActivity().getLayoutInflater().inflate(com.example.dramerex.R.layout.topicitem, null);
                    holder.title = (TextView) convertView.findViewById(com.example.dramerex.R.id.justifyTextView2);
                    holder.line = (TextView) convertView.findViewById(com.example.dramerex.R.id.line_bg);
                    holder.desc = (TextView) convertView.findViewById(com.lihang.R.id.content);
                    holder.cover = (SimpleDraweeView) convertView.findViewById(com.example.dramerex.R.id.imageView16);
                    convertView.setTag(holder);
                }
            } else {
                holder = (TopicViewHolder) convertView.getTag();
            }

            // The divider is hidden on every row, whether it was just inflated or reused.
            holder.line.setVisibility(View.GONE);
            TopicBean topicBean = topicList.get(i);
            String topicTitle = topicBean.getTopicTitle();
            holder.title.setText(topicTitle);
            holder.desc.setText(topicBean.getTopicDesc());
            imageLoader.displayImage(topicBean.getTopicCover(), holder.cover, imageOptions);
            TopicBean clickTopic = topicList.get(i);

            if (convertView != null) {
                // The listener is set on every bind so a reused row opens the topic it now shows,
                // not the one it was inflated for.
                convertView.setOnClickListener(view -> openTopic(clickTopic, view));
            }

            // An exposure event is sent on every bind, so a row that scrolls back into view is
            // reported again.
            trackTopicExpose(clickTopic);
            return convertView;
        }

        /**
         * Opens the topic detail page with the topic id and the origin data, then reports the
         * click to the Sensors helper.
         */
        @SensorsDataInstrumented
        private void openTopic(TopicBean topicBean, View view) {
            Intent intent = new Intent(getActivity(), TopicDeitalActivity.class);
            intent.putExtra("topicid", topicBean.getTopicId());
            intent.putExtra("jumpurldata", jumpUrlBean);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Shows a circles response and always starts the topic load first, success or not, so the
     * chain goes on even when circles fail or come from cache.
     */
    private void showMyCircles(MyCircleResponseBean circleResponse) {

        // Nothing runs once the fragment is detached, and the topic load is not started then.
        if (getActivity() == null) {
            return;
        }

        loadTopics();
        if (circleResponse.isSuccess()) {
            // 缓存数据
            UserManager.getInstance().saveString("mycircle", JsonUtils.toJsonString(circleResponse));
            // The successful response is saved as JSON under "mycircle" for fallbackToCache, and
            // the shared list is refilled in place so the grid fragments and pager adapter see the
            // new data.
            myCircleList.clear();
            myCircleList.addAll(circleResponse.getUser());
            if (myCircleName != null) {
                myCircleName.setText(String.format("我的圈子(%d)", myCircleList.size()));
            }

            // Pages two and three are made or updated only when the list is large enough for them
            // (over 8 and over 16 circles), matching getCount; page one is always updated.
            if (myCircleList.size() > 8 ) {
                if(secondCircleFragment != null){
                    secondCircleFragment.setCircles(myCircleList, 1);
                }else{
                    secondCircleFragment = CircleGridFragment.newInstance(myCircleList, 1,
                            jumpUrlBean);
                }
            }
            if (myCircleList.size() > 16 ) {
                if(thirdCircleFragment != null){
                    thirdCircleFragment.setCircles(myCircleList, 2);
                }else{
                    thirdCircleFragment = CircleGridFragment.newInstance(myCircleList, 2,
                            jumpUrlBean);
                }
            }
            if(firstCircleFragment != null){
                firstCircleFragment.setCircles(myCircleList, 0);
            }else{
                firstCircleFragment = CircleGridFragment.newInstance(myCircleList, 0,
                        jumpUrlBean);
            }


            if (circlePointLayout != null) {
                // The page dots follow the same thresholds: 9 to 16 circles show two dots, 17 or
                // more show three, and 8 or fewer hide the dot row.
                if (myCircleList.size() > 8 && myCircleList.size() < 17) {
                    circlePointLayout.setVisibility(View.VISIBLE);
                    pointTwo.setVisibility(View.VISIBLE);
                    pointThree.setVisibility(View.GONE);
                } else if (myCircleList.size() > 16) {
                    circlePointLayout.setVisibility(View.VISIBLE);
                    if (pointTwo != null) {
                        pointTwo.setVisibility(View.VISIBLE);
                    }
                    if (pointThree != null) {
                        pointThree.setVisibility(View.VISIBLE);
                    }
                } else {
                    circlePointLayout.setVisibility(View.GONE);
                }
            }

            if (viewPager != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth();//gridview的宽度即为屏幕的宽度
                // Height follows the count: more than 4 circles use the dp200 size for two grid
                // rows, 1 to 4 use dp110 for one row, and 0 collapses the pager to zero height.
                float height = myCircleList.size() > 4 ? getActivity().getResources().getDimension(R.dimen.dp200) : myCircleList.size() == 0 ? 0 : getActivity().getResources().getDimension(R.dimen.dp110);
                params.height = (int) height;
                viewPager.setLayoutParams(params);
                // The adapter is made on the first successful response and only refreshed after
                // that, so the cached page fragments are kept.
                if(pagerAdapter == null){
                    pagerAdapter = new CirclePagerAdapter(getChildFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                }else{
                    pagerAdapter.notifyDataSetChanged();
                }

            }
        } else {
            ToastUtils.showToast(circleResponse.getMessage());
        }
        // Ends the pull-to-refresh indicator whatever the outcome.
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Parses cached circle JSON through the RxjavaUtils transformer and shows it with
     * showMyCircles; a parse error reaches the empty onError and shows nothing.
     */
    private void parseMyCircles(String jsonString) {

        RxjavaUtils.transformer(e -> e.onNext(JsonUtils.parseClass(jsonString,
                MyCircleResponseBean.class)), new Subscriber<MyCircleResponseBean>() {
            @Override
            public void onSubscribe(Subscription s) {
            }

            @Override
            public void onNext(MyCircleResponseBean circleResponse) {
                showMyCircles(circleResponse);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 展示广告
     */
    private void loadAds() {
        // Requests the "circle_index" ad slot; this call is async, and loadMyCircles below starts
        // at once without waiting for it.
        CoreApi.getInstance().getAdvertSystem("circle_index", "", "", new HttpCallBack<AdvertisSystemResponse>() {
            @Override
            public void onResponse(AdvertisSystemResponse response, int id) {
                List<AdvertisSystemResponse.AdvertisData> advertisDatalist = response.getData();

                // Slider contents are chosen for a 750 by 330 slot and turned into banner entries.
                if (advertisDatalist.size() > 0) {
                    SystemAdRequest systemAdRequest = new SystemAdRequest("slider", "",
                            750.00, 330.00, advertisDatalist);
                    List<AdvertisSystemResponse.AdvertisData.ContentsBean> contentsBeans = AdvertSelector.selectContents(systemAdRequest);
                    if (contentsBeans.size() > 0) {
                        for (int i = 0; i < contentsBeans.size(); i++) {
                            AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = contentsBeans.get(i);
                            BannerBean bean = new BannerBean();
                            bean.setAdBanner(contentsBean);
                            // An item index of 1 up to size minus 1 inserts the ad before that
                            // position; for example with 3 banners an index of 2 places the ad at
                            // position 1, while 0, negatives and indexes past the end append it.
                            int index = contentsBean.getItemIndex();
                            if (index > 0 && index < bannerList.size()) {
                                bannerList.add(index - 1, bean);
                            } else {
                                bannerList.add(bean);
                            }
                        }
                    }
                }

                // The carousel is filled only when there is something to show; an empty list hides
                // the carousel below.
                if (bannerList.size() > 0) {
                    fillBanner();
                }

                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }

                if (bannerList.size() > 0) {
                    if (bannerView != null) {
                        bannerView.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (bannerView != null) {
                        bannerView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Started right after the ad request is sent, so circle loading does not wait on ads.
        loadMyCircles();
    }

    private void initBanner() {
        // The carousel models are the image URL strings from bannerTitles; binding and clicks go
        // to the methods below, which map the position back to bannerList.
        bannerView.setAdapter((BGABanner.Adapter<ImageView, String>) (banner, itemView, model, position) -> bindBannerImage(banner, itemView, model, position));
        bannerView.setDelegate((BGABanner.Delegate<ImageView, String>) (banner, itemView, model, position) -> onBannerClick(banner, itemView, model, position));
    }

    private void initOptions() {
        // Uses the holder image while loading, for empty URLs and on failure, caches in memory and
        // on disk, and displays through CircleBitmapDisplayer with a radius of 0.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.holder)
                .showImageForEmptyUri(R.mipmap.holder)
                .showImageOnFail(R.mipmap.holder)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer(0))
                .build();

        // Origin values carried in jumpUrlBean to every page opened from here.
        jumpUrlBean.setOrigin_module("b13");
        jumpUrlBean.setOrigin_page("p1");
        jumpUrlBean.setOrigin_spm("b13.p1");
    }

    private void bindBannerImage(BGABanner banner, ImageView itemView, String model, int position) {
        loadBannerImage(itemView, model, position);
    }

    /**
     * Loads the image, then reports an ad exposure for the matching banner; ad entries fill their
     * ad info and title, while plain banners report only their own title.
     */
    private void loadBannerImage(ImageView itemView, String model, int position) {
        imageLoader.displayImage(model, itemView, imageOptions);
        // The position is checked against bannerList because the carousel may bind before the list
        // and the image list match.
        if (bannerList.size() > position) {
            SystemAdBean systemAdBean = new SystemAdBean();
            BannerBean bannerBean = bannerList.get(position);
            AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = bannerBean.getAdBanner();
            if (contentsBean != null) {
                AnalyticsTracker.getInstance().fillAdInfo(contentsBean, systemAdBean);

                systemAdBean.setItem_title(contentsBean.getTitle());
            } else {
                systemAdBean.setItem_title(bannerBean.getTitle());
            }

            systemAdBean.setBusiness_module("圈子");
            systemAdBean.setPage_type("圈子首页");
            systemAdBean.setPage_key("app_index");
            systemAdBean.setPage_terms("轮播");
            systemAdBean.setItem_type("important");
            systemAdBean.setBlock_key("index_rotation");
            AnalyticsTracker.getInstance().trackAdPresent(systemAdBean);
        }
    }

    private void onBannerClick(BGABanner banner, ImageView pOne, String model, int position) {
        // Reads bannerList at the clicked position, so it relies on bannerList lining up with the
        // carousel's image list.
        BannerBean bannerBean = bannerList.get(position);
        AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = bannerBean.getAdBanner();
        SystemAdBean systemAdBean = new SystemAdBean();
        String linkUrl;
        if (contentsBean != null) {
            // Ad entries take their link from the ad contents and plain banners from their own
            // link, both trimmed before routing.
            linkUrl = contentsBean.getLinkUrl().trim();
            AnalyticsTracker.getInstance().fillAdInfo(contentsBean, systemAdBean);

            systemAdBean.setItem_title(contentsBean.getTitle());
        } else {
            linkUrl = bannerBean.getLink().trim();
            systemAdBean.setItem_title(bannerBean.getTitle());
        }

        // The link is handed to the filter route, which decides where it leads, and the click is
        // reported afterwards.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", linkUrl)
                .navigation(getActivity());

        systemAdBean.setBusiness_module("圈子");
        systemAdBean.setPage_type("圈子");
        systemAdBean.setPage_key("app_index");
        systemAdBean.setPage_terms("轮播");
        systemAdBean.setItem_type("important");
        systemAdBean.setBlock_key("index_rotation");
        AnalyticsTracker.getInstance().trackAdClick(systemAdBean);
    }

    /**
     * 填充轮播图到界面
     */
    private void fillBanner() {
        // The URL list is rebuilt each time so its order matches bannerList, one URL per entry.
        bannerTitles.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            BannerBean bannerBean = bannerList.get(i);
            AdvertisSystemResponse.AdvertisData.ContentsBean contentsBean = bannerBean.getAdBanner();
            if (contentsBean != null) {
                bannerTitles.add(contentsBean.getImgUrl());
            } else {
                bannerTitles.add(bannerBean.getPicture());
            }
        }
        if (bannerView != null) {

            // No tip texts are given to the carousel, only images.
            bannerView.setData(bannerTitles, null);
        }
    }

    /**
     * Reports a topic exposure in the "社区" business module, labelled with the tracker's other
     * label plus the featured-topic suffix; a null topic sends nothing.
     */
    private void trackTopicExpose(TopicBean topicBean) {
        if (topicBean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("社区");
            topEventsBean.setPage_type("首页");
            topEventsBean.setItem_type("topic");
            topEventsBean.setItem_id(String.valueOf(topicBean.getTopicId()));
            topEventsBean.setItem_title(topicBean.getTopicTitle());
            topEventsBean.setPage_terms(AnalyticsTracker.otherLabel + "-圈子-精选话题");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }

    /**
     * Runs on the UI thread after a failed request: it always shows a network toast, then tries
     * cached data for the failed section, and always frees the request lock at the end.
     */
    private void fallbackToCache(int mode) {
        MyToast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
        // 获取本地缓存数据
        if (loadMode == 0 || loadMode == 1) {
            // Cache is used only in initial or refresh mode (loadMode 0 or 1), so a failed
            // load-more never replaces the list; mode 2 is circles, 3 topics, and any other value
            // except 1 is posts.
            if (mode != 1) {
                if (mode == 2) {
                    // An empty cache string means nothing was saved yet, so the no-network view is
                    // shown in its place.
                    String jsonString = UserManager.getInstance().getString("mycircle", "");
                    if (jsonString.isEmpty()) {
                        if (noWifiView != null) {
                            noWifiView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        parseMyCircles(jsonString);
                    }
                } else if (mode == 3) {
                    String jsonString = UserManager.getInstance().getString("citcleTopicList", "");
                    if (jsonString.isEmpty()) {
                        if (noWifiView != null) {
                            noWifiView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        parseTopics(jsonString);
                    }
                } else {
                    String jsonString = UserManager.getInstance().getString("citclePostList", "");
                    if (jsonString.isEmpty()) {
                        if (noWifiView != null) {
                            noWifiView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        parsePosts(jsonString);
                    }
                }
            }
        }

        // Freed even when no cache was used, so scrolling can request the next page again.
        requestIdle = true;
    }

    /**
     * Callback threads may not be the UI thread, so the fallback is posted to it; nothing happens
     * once the fragment is detached.
     */
    private void loadCachedData(int mode) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> fallbackToCache(mode));
        }
    }

    private void loadPosts(int postId, int adId) {

        // The mode at send time is kept to compare with loadMode when the reply arrives.
        final int requestMode = loadMode;

        CircleApi.getInstance().getCircleTalk(postId, adId,
                new HttpCallBack<CircleTalkResponseBean>() {
                    @Override
                    public void onResponse(CircleTalkResponseBean circleTalkResponseBean, int id) {
                        // A load-more reply is dropped if the mode changed while it was in flight,
                        // so a page fetched before a refresh is not appended to the refreshed
                        // list.
                        if (requestMode == 2 && loadMode != 2) {
                            return;
                        }
                        showPosts(circleTalkResponseBean);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        // 加载失败 关闭进度条
                        JsonHelper.postFaild(getActivity(), loadingAnim, loadingLayout, null);
                        // Mode 4 tells fallbackToCache to use the cached post list.
                        loadCachedData(4);
                    }
                });
    }

    /**
     * Applies a posts response by loadMode: 2 appends the page, 1 replaces the list and ends the
     * refresh indicator, and 0 replaces it; only modes 1 and 0 cache the response under
     * "citclePostList".
     */
    private void showPosts(CircleTalkResponseBean talkResponse) {

        // Nothing is shown before initViews has made the adapter.
        if (postAdapter == null) {
            return;
        }

        if (talkResponse.isSuccess()) {
            // The cursor for the next page is taken from every successful response, including
            // cached ones.
            lastPostId = talkResponse.getLastPostId();
            lastAdId = talkResponse.getLastAdId();
            List<MyPostBean> moreList = talkResponse.getPostList();
            Log.e("lastPostId", "---------------------" + lastPostId);
            if (loadMode == 2) {
                postList.addAll(moreList);
                postAdapter.notifyDataSetChanged();
            } else if (loadMode == 1) {
                postList.clear();
                swipeLayout.setRefreshing(false);
                postList.addAll(moreList);
                postAdapter.notifyDataSetChanged();

                UserManager.getInstance().saveString("citclePostList", JsonUtils.toJsonString(talkResponse));
            } else {
                postList.clear();
                postList.addAll(moreList);
                postAdapter.notifyDataSetChanged();

                UserManager.getInstance().saveString("citclePostList", JsonUtils.toJsonString(talkResponse));
            }
            // A lastPostId of -1 sets footer status 0, and the scroll listener then stops asking
            // for more pages.
            if (lastPostId == -1) {
                FooterViewHolder holder = postAdapter.footerHolder;
                if (holder != null) {
                    holder.setStatus(0);
                }
            }

            // An empty page sets footer status 4; this runs after the -1 check, so it wins when
            // both hold.
            if (moreList.size() == 0) {
                FooterViewHolder holder = postAdapter.footerHolder;
                if (holder != null) {
                    holder.setStatus(4);
                }
            }
        } else {
            ToastUtils.showToast(talkResponse.getMessage());
        }

        // Frees the lock that the scroll listener took, whether the response succeeded or not.
        requestIdle = true;

        // Stops and hides the start-up loading animation after the first post response.
        loadingAnim.stop();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parses cached post JSON and shows it with showPosts in the current loadMode; a parse error
     * is dropped.
     */
    private void parsePosts(String jsonString) {

        RxjavaUtils.transformer(e -> e.onNext(JsonUtils.parseClass(jsonString,
                CircleTalkResponseBean.class)), new Subscriber<CircleTalkResponseBean>() {
            @Override
            public void onSubscribe(Subscription s) {

            }

            @Override
            public void onNext(CircleTalkResponseBean circleTalkResponseBean) {
                showPosts(circleTalkResponseBean);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Holds the child views of one topic row, stored as the row's tag.
     */
    class TopicViewHolder {
        SimpleDraweeView cover;
        TextView title;
        TextView desc;
        TextView line;
    }

    /**
     * Fetches the featured topics; a failure closes the loading view and falls back to cached
     * topics (mode 3).
     */
    private void loadTopics() {
        CircleApi.getInstance().getCircleTopics(new HttpCallBack<CircleTopicResponseBean>() {
            @Override
            public void onResponse(CircleTopicResponseBean topicResponse, int id) {
                showTopics(topicResponse);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                // 加载失败 关闭进度条
                JsonHelper.postFaild(getActivity(), loadingAnim, loadingLayout, null);
                loadCachedData(3);
            }
        });
    }

    private void showTopics(CircleTopicResponseBean topicResponse) {

        // The first page of posts (cursor 0, 0) is requested before the topic result is checked,
        // so posts load even if topics fail.
        loadPosts(0, 0); // 加载帖子

        if (topicResponse.isSuccess()) {
            topicList.clear();
            topicList.addAll(topicResponse.getTopicList());
            if (topicAdapter != null) {
                topicAdapter.notifyDataSetChanged();
            }
            if (topTitleLayout != null) {
                // An empty topic list hides the topic header; only a non-empty successful list is
                // cached under "citcleTopicList".
                if (topicList.size() == 0) {
                    topTitleLayout.setVisibility(View.GONE);
                } else {
                    topTitleLayout.setVisibility(View.VISIBLE);
                    UserManager.getInstance().saveString("citcleTopicList", JsonUtils.toJsonString(topicResponse));
                }
            }
        }
    }

    /**
     * Parses cached topic JSON and shows it with showTopics, which also requests posts from the
     * network again.
     */
    private void parseTopics(String jsonString) {

        RxjavaUtils.transformer(e -> e.onNext(JsonUtils.parseClass(jsonString,
                CircleTopicResponseBean.class)), new Subscriber<CircleTopicResponseBean>() {
            @Override
            public void onSubscribe(Subscription s) {

            }

            @Override
            public void onNext(CircleTopicResponseBean topicResponse) {
                showTopics(topicResponse);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Head of the load chain: the banner request, whose success and failure both go on to loadAds.
     */
    private void loadBanners() {
        CircleApi.getInstance().getBanner(new HttpCallBack<BannerResponseBean>() {
            @Override
            public void onResponse(BannerResponseBean bannerResponse, int id) {
                List<BannerBean> bannerBeanList = bannerResponse.getBannerList();
                // A detached fragment stops the chain here on success.
                if (getActivity() == null) {
                    return;
                }
                // Server banners replace the old list before ads are merged into it.
                bannerList.clear();
                bannerList.addAll(bannerBeanList);
                loadAds();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the old banners are cleared, so only ads can show; the chain still
                // continues.
                bannerList.clear();
                loadAds();
            }
        });
    }

    /**
     * Listens only for the join-circle action; without an activity the receiver is made but not
     * registered, and onDestroy then skips unregistering.
     */
    private void registerJoinReceiver() {
        joinReceiver = new JoinCircleReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yugou.joincircle");
        if (getActivity() != null) {
            getActivity().registerReceiver(joinReceiver, filter);
        }
    }

    /**
     * Fetches the user's circles; a failure closes the loading view and falls back to cached
     * circles (mode 2).
     */
    private void loadMyCircles() {
        CircleApi.getInstance().getMyCircles(new HttpCallBack<MyCircleResponseBean>() {
            @Override
            public void onResponse(MyCircleResponseBean circleResponse, int id) {
                showMyCircles(circleResponse);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                // 加载失败 关闭进度条
                JsonHelper.postFaild(getActivity(), loadingAnim, loadingLayout, null);
                loadCachedData(2);
            }
        });
    }

    /**
     * Looks up and wires all views; nothing is set up when there is no root view.
     */
    private void initViews(View view) {

        if (view == null) {
            return;
        }


        loadingLayout = view.findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView imageView = (ImageView) view.findViewById(com.example.dramerex.R.id.loadingview);
        imageView.setBackgroundResource(R.drawable.loading_bg);
        loadingAnim = (AnimationDrawable) imageView.getBackground();
        // The loading animation starts at once and stays on until showPosts stops it or a failed
        // request closes it.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnim.start();

        // The no-network view is clickable so a tap can retry the full load.
        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        swipeLayout = view.findViewById(com.example.dramerex.R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // The adapter shares postList and jumpUrlBean with this fragment and reports row taps
        // through onItemClick.
        postAdapter = new PostListAdapter2(getActivity(), postList,this,jumpUrlBean);
        recyclerView.setAdapter(postAdapter);

        // 头布局
        View topView = LayoutInflater.from(getActivity()).inflate(com.example.dramerex.R.layout.liveheadview, recyclerView, false);
        // The header is inflated against the RecyclerView without being attached to it, then given
        // to the adapter as its header row.
        topTitleLayout = (RelativeLayout) topView.findViewById(com.example.dramerex.R.id.toptitlelayout);
        bannerView = (BGABanner) topView.findViewById(com.example.dramerex.R.id.myBanner);
        initBanner();

        topListView = (CustomListview) topView.findViewById(com.example.dramerex.R.id.topListview);
        topListView.setOnItemClickListener(this);
        // The topic list starts unfocusable; the item click handler makes it focusable.
        topListView.setFocusable(false);
        topicAdapter = new TopicAdapter();
        topListView.setAdapter(topicAdapter);

        // The circle pager view comes from the shared header layout.
        viewPager = (ViewPager) topView.findViewById(com.taobao.weex.R.id.viewpager);
        circlePointLayout = (LinearLayout) topView.findViewById(com.example.dramerex.R.id.circlepointlayout);
        pointOne = (ImageView) topView.findViewById(com.example.dramerex.R.id.mycirclepoint1);
        pointTwo = (ImageView) topView.findViewById(com.example.dramerex.R.id.mycirclepoint2);
        pointThree = (ImageView) topView.findViewById(com.example.dramerex.R.id.mycirclepoint3);
        myCircleName = (TextView) topView.findViewById(com.example.dramerex.R.id.mycirclename);


        topView.findViewById(com.example.dramerex.R.id.gotolivew).setOnClickListener(this);
        topView.findViewById(com.example.dramerex.R.id.gotomycircle).setOnClickListener(this);
        postAdapter.setHeaderView(topView);

        // Highlights the dot of the selected page: position 0 lights the first dot, 1 the second,
        // and any other position the third.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    pointOne.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_yellow));
                    pointTwo.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_gray));
                    pointThree.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_gray));
                } else if (position == 1) {
                    pointOne.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_gray));
                    pointTwo.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_yellow));
                    pointThree.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_gray));
                } else {
                    pointOne.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_gray));
                    pointTwo.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_gray));
                    pointThree.setImageDrawable(getResources().getDrawable(com.example.dramerex.R.drawable.oval_yellow));
                }

                Log.e("onPageSelected", "----------" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Pull-to-refresh runs onRefresh; the layout's own load-more is turned off because the
        // scroll listener below pages instead.
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        postAdapter.setItemClickListener(this);

        // 滑动到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Loads the next page when scrolling stops at the bottom, there are more pages
            // (lastPostId is not -1) and no request is pending.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 当状态为不滑动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !recyclerView.canScrollVertically(1) &&
                        lastPostId != -1 && requestIdle) {
                    // Footer status 1 is shown while the next page loads.
                    if ( postAdapter.footerHolder!=null) {
                        postAdapter.footerHolder.setStatus(1);
                    }
                    Log.e("滑动加载", "----------------");
                    // Load-more mode makes showPosts append, and taking the lock stops repeat
                    // requests until showPosts or fallbackToCache frees it.
                    loadMode = 2;
                    requestIdle = false;
                    // 上拉加载更多
                    loadPosts(lastPostId, lastAdId);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }
}
