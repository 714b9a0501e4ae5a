/*
 * Shows one discussion topic: a header with the topic's picture, title, description, join count, a
 * collect toggle and an optional ad, above a paged list of the topic's posts. Loading is chained:
 * the topic detail request fills the header and then requests ads, and only the ad response starts
 * the first page of posts. Those results replace or extend the list depending on loadMode.
 * Pull-to-refresh and the offline view rerun the whole chain, while reaching the list bottom asks
 * for the next page using the postLastId cursor. Clicks on ads, posts, share and collect also send
 * analytics events, and the resume time is saved as a stay record when the screen stops.
 */
package com.dramerex.community.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.AdTopicBean;
import beans.MyPostBean;

import com.Live.LiveDetialActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.data.community.response.TopicDetailResponBean;
import com.dramerex.topic.adapter.MyPostAdapter;
import com.dramerex.community.api.CircleApi;
import com.dramerex.lib_common.base.activity.BaseActivity;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.AppViewScreenBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.events.RefreshDataBaseListener;
import com.dramerex.lib_coremodel.dialog.OpenPushDialog;
import com.dramerex.lib_coremodel.http.CoreApi;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.share.ShareDialog;
import com.dramerex.lib_coremodel.share.MediaType;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import https.HttpHelper;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;
import utils.SuccessToast;

/**
 * Routed under "/app/topic"; it handles its own clicks, refresh callbacks and post item clicks,
 * and supplies the screen url for page-view analytics. Automatic screen tracking is turned off by
 * annotation, and page views are sent by trackPageView instead.
 */
@Route(path = "/app/topic")
@SensorsDataIgnoreTrackAppViewScreen
public class TopicDeitalActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, MyPostAdapter.OnItemClickListener, AnalyticsMarker {
    private String deviceId;
    private String openId;
    private String loginToken;
    /**
     * Topic id from the "topicid" extra, 0 if absent; it keys every request, collect call and
     * analytics event for this screen.
     */
    private int topicId;
    /**
     * Caller code from the "type" extra; the values 111 and 22 change what is sent back when the
     * screen is left.
     */
    private int sourceType;
    private ImageView topicImage;
    private TextView titleText;
    private TextView joinText;
    private TextView contentText;
    private TextView collectButton;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private RelativeLayout adLayout;
    private SimpleDraweeView adImage;
    MyPostAdapter postAdapter;
    private List<MyPostBean> postList = new ArrayList<>();
    private List<AdTopicBean> adList = new ArrayList<>();
    /**
     * Paging cursor returned by the server with each page; 0 asks for the first page and -1 means
     * no more posts, which stops further load-more requests.
     */
    private int postLastId = 0;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * The share fields are filled from the topic detail response; until it succeeds they stay null
     * and the title-bar share passes them on as they are.
     */
    private String sharePic;
    private String shareSummary;
    private String shareTitle;
    private String shareUrl;

    /**
     * 0 for the first load, 1 for a refresh, 2 for loading another page; parsePostList uses it to
     * decide whether to clear the list and stop the refresh spinner. Nothing resets it after a
     * page load, so it stays 2 until the next refresh or offline retry.
     */
    private int loadMode = 0;
    /**
     * Guards against overlapping page loads: cleared when a load-more starts and set again once a
     * post response is parsed or a refresh begins.
     */
    private boolean canLoadMore = true;
    private ShareDialog shareDialog;
    private View noWifiView;
    private String topicTitle;
    /**
     * Set when a returning screen asks for a refresh; on exit with source type 22 it makes the
     * screen send the join-circle broadcast.
     */
    boolean needRefresh;
    boolean isActive = true;
    private long resumeTime;
    private boolean isResumed;
    /**
     * Lets the topic view analytics fire once per screen instance, not again on every refresh.
     */
    private boolean firstLoad = true;
    private JumpUrlBean jumpUrlData;
    /**
     * Local copy of the collect state; it picks between addCollect and cancelCollect and is only
     * changed by their success callbacks and by loadCollectStatus.
     */
    private boolean isCollected;
    /**
     * Counts resends of the current post request; each loadPosts call starts it again at 0.
     */
    private int retryCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_deital);

        topicId = getIntent().getIntExtra("topicid", 0);
        sourceType = getIntent().getIntExtra("type", 0);
        topicTitle = getIntent().getStringExtra("topicTitle");
        // The jump data carries origin and utm values that are copied into collect, share and
        // page-view analytics; it may be null, and every use checks for that.
        jumpUrlData = (JumpUrlBean) getIntent().getSerializableExtra("jumpurldata");
        // Credentials are read once here; the collect and post buttons read them again so requests
        // made after a login use current values.
        openId = UserManager.getInstance().getOpenId();
        deviceId = UserManager.getInstance().getDevice();
        loginToken = UserManager.getInstance().getLoginToken();

        // Order matters: initSdk provides the image loader used by the header, and initViews must
        // create the header views before initData's callbacks write into them.
        initSdk();
        initListeners();
        initViews();
        initData();
    }

    /**
     * Asks the server whether the current user has collected this topic and sets the button label;
     * skipped when not logged in, leaving the default label and isCollected false.
     */
    private void loadCollectStatus() {
        // 如果登陆了查询是否已经收藏
        if (UserManager.getInstance().isLogin()) {
            CoreApi.getInstance().isCollection(topicId, "TALK", new HttpCallBack<CollectionResultResponse>() {
                @Override
                public void onResponse(CollectionResultResponse responDta, int id) {
                    // A null response leaves the previous state and label untouched.
                    if (responDta != null) {
                        isCollected = responDta.isResult();
                        collectButton.setText(isCollected ? "已收藏" : "收藏");
                    }
                }
            });
        }
    }

    private void initViews() {

        swipeLayout = (SwipeToLoadLayout) findViewById(com.example.dramerex.R.id.swipeLayout);
        recyclerView = (RecyclerView) findViewById(com.pelvador.uilibs.R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        // The layout's own load-more is off; paging is driven by the scroll listener added below.
        swipeLayout.setLoadMoreEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter holds this same postList instance, so changes to the list only show after
        // notifyDataSetChanged.
        postAdapter = new MyPostAdapter(this, postList, this,1);
        recyclerView.setAdapter(postAdapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.topicdetialhead, recyclerView, false);
        topicImage = (ImageView) headerView.findViewById(R.id.contentimage);
        titleText = (TextView) headerView.findViewById(R.id.titlename);
        joinText = (TextView) headerView.findViewById(R.id.join_text);
        contentText = (TextView) headerView.findViewById(R.id.contenttext);
        collectButton = (TextView) headerView.findViewById(R.id.bt_collection);
        adLayout = (RelativeLayout) headerView.findViewById(R.id.adlayout);
        adImage = (SimpleDraweeView) headerView.findViewById(R.id.adimage);
        // 关闭广告按钮
        headerView.findViewById(R.id.deletelayout).setOnClickListener(this);
        adImage.setOnClickListener(this);
        // 收藏按钮点击事件
        collectButton.setOnClickListener(this);

        // The header lives inside the adapter, so it scrolls together with the posts.
        postAdapter.setHeaderView(headerView);
        postAdapter.setItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked only when scrolling comes to rest, so one fling triggers at most one
                // request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically with direction 1 is false once the list bottom is
                    // reached; together with the cursor and canLoadMore this starts a page load
                    // only when more posts exist and none is already in flight.
                    if (!ViewCompat.canScrollVertically(recyclerView, 1) && postLastId != -1
                            && canLoadMore) {
                        loadMode = 2;
                        if (postAdapter.footerHolder != null) {
                            // Footer state 1 is shown while the next page loads; parsePostList
                            // switches it to state 0 when the cursor comes back as -1.
                            postAdapter.footerHolder.setState(1);
                        }
                        canLoadMore = false;
                        loadPosts(postLastId);
                    }
                }
            }
        });
    }

    /**
     * Takes the shared image loader and display options from the application object and registers
     * the app id with the WeChat open SDK.
     */
    private void initSdk() {
        DramerexApplication app = DramerexApplication.getInstance();
        imageLoader = app.getImageLoder();
        imageOptions = app.getOptions();
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Wires the title-bar buttons, the post button and the offline view, all of which are handled
     * in onClick.
     */
    private void initListeners() {
        initStatusBar();
        findViewById(com.pelvador.uilibs.R.id.image_diy).setOnClickListener(this);
        findViewById(com.pelvador.uilibs.R.id.image_serarch).setOnClickListener(this);
        findViewById(R.id.text_post).setOnClickListener(this);
        noWifiView = findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
    }

    /**
     * Parses the ad response: on state 1 the ad list is replaced and the first ad's image is
     * shown, an empty list hides the ad area, and any other state shows the server message.
     * Missing keys raise JSONException, which is only printed, leaving the ad area as it was.
     */
    private void parseAdList(String adresult) {
        try {
            JSONObject jsonObject = new JSONObject(adresult);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                JSONArray posts = jsonObject.getJSONArray("adList");
                adList.clear();
                adList.addAll(JSON.parseArray(posts.toString(), AdTopicBean.class));
                if (adList.size() > 0) {
                    // Only the first ad is displayed, and the ad click handler also reads index 0.
                    AdTopicBean bean = adList.get(0);
                    imageLoader.displayImage(bean.getImageUrl(), adImage, imageOptions);
                    adLayout.setVisibility(View.VISIBLE);
                    int type = JumpUrlParser.getJumpType(this, bean.getAdLink());
                    JumpUrlParser.getTypeIdFromUrl(bean.getAdLink(), type);
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                MyToast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one page of posts: on state 1 it stores the next cursor, clears the list for a first
     * load or refresh, appends the new page and redraws. Example: a refresh (loadMode 1) returning
     * 10 posts and postLastId 57 clears the list, stops the spinner and shows 10 posts; scrolling
     * to the bottom then requests with 57 and appends the next page.
     */
    private void parsePostList(String postresult) {
        try {
            JSONObject jsonObject = new JSONObject(postresult);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                postLastId = jsonObject.getInt("postLastId");
                JSONArray posts = jsonObject.getJSONArray("postList");
                // Load-more (mode 2) keeps the existing posts; every other mode starts the list
                // over.
                if (loadMode != 2) {
                    postList.clear();
                    if (loadMode == 1) {
                        swipeLayout.setRefreshing(false);
                    }
                }
                // -1 marks the last page; the footer switches to state 0 and the scroll listener
                // stops asking for more.
                if (postLastId == -1) {
                    if (postAdapter.footerHolder != null) {
                        postAdapter.footerHolder.setState(0);
                    }
                }
                postList.addAll(JSON.parseArray(posts.toString(), MyPostBean.class));
                postAdapter.notifyDataSetChanged();
            } else {
                MyToast.makeText(TopicDeitalActivity.this, message, Toast.LENGTH_SHORT).show();
            }
            // Set again even on a non-success state so scrolling can retry; a JSONException skips
            // this line and leaves load-more blocked until the next refresh.
            canLoadMore = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of the topic's posts starting after lastId, resending on failure while the
     * network is up, and hands the body text to onPostListResponse.
     */
    private void loadPosts(int lastId) {
        retryCount = 0;
        final Map<String, String> params = new HashMap<>();
        params.put("postLastId", "" + lastId);
        params.put("topicId", "" + topicId);
        params.put("postType", "0");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder paramsBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null values, such as the credentials of a signed-out user, are left out of the form
            // instead of being sent.
            if (value != null) {
                paramsBuilder.add(key, value);
            }
        }
        final RequestBody request = paramsBuilder.build();
        HttpHelper.post(UrlConfig.topicPostListUrl, request, params, new StringCallback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // 有网络时最多重试 3 次
                if (NetworkUtils.isNetworkAvailable(TopicDeitalActivity.this) && retryCount < 3) {
                    // The same body and callback are resent, so retryCount keeps counting across
                    // attempts: one request plus up to three resends, four in all, before the
                    // failure view is shown.
                    retryCount++;
                    HttpHelper.post(UrlConfig.topicPostListUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    // Once retries are used up or there is no network, the shared failure handler
                    // updates the refresh layout and the offline view.
                    JsonHelper.postFaild(TopicDeitalActivity.this, null, null, swipeLayout, noWifiView);
                }
            }

            @Override
            public void onResponse(String response, int i) {
                onPostListResponse(response);
            }
        });
    }

    /**
     * Builds the page-view properties for the topic, adds origin data from the jump bean when
     * present, and sends them with the same screen url getScreenUrl returns. Any failure while
     * building or sending is printed and ignored.
     */
    private void trackPageView() {
        try {
            AppViewScreenBean bean = new AppViewScreenBean();
            bean.set$title("话题详情");
            bean.setPage_type("详情页");
            bean.setBusiness_module("话题");
            if (!TextUtils.isEmpty(topicTitle)) {
                bean.setItem_title(topicTitle);
            }
            if (jumpUrlData != null) {
                OriginTracker.applyOrigin(bean, jumpUrlData);
            }
            bean.setItem_id(String.valueOf(topicId));
            bean.setItem_type("topic");
            bean.set$screen_name(TopicDeitalActivity.class.getCanonicalName());

            String ordersUrl = "cifnewsdata://page/topic/detial?id=9000087";
            // The bean goes through a fastjson string into an org.json object because
            // trackViewScreen takes a JSONObject.
            SensorsDataAPI.sharedInstance().trackViewScreen(ordersUrl, new JSONObject(JSON.toJSONString(bean, true)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the topic detail, fills the header and share fields, then chains into loadAds; it is
     * the entry point for the first load, a refresh and the retry from the offline view. The
     * collect status is requested at the same time, not after the detail returns.
     */
    private void initData() {
        CircleApi.getInstance().getTopicDetail(String.valueOf(topicId), new HttpCallBack<TopicDetailResponBean>() {
            @Override
            public void onResponse(TopicDetailResponBean responDta, int id) {
                if (responDta.isSuccess()) {
                    imageLoader.displayImage(responDta.getTopicBgPic(), topicImage, imageOptions);
                    topicTitle = responDta.getTopicTitle();
                    titleText.setText(topicTitle);
                    contentText.setText(responDta.getTopicDesc());
                    joinText.setText(responDta.getDiscussNum());
                    sharePic = responDta.getSharePic();
                    shareSummary = responDta.getShareSummary();
                    shareTitle = responDta.getShareTitle();
                    shareUrl = responDta.getShareUrl();
                    // 加载广告位
                    loadAds();

                    // Sent after the header is filled, so the event and page view carry the title
                    // from the response.
                    if (firstLoad) {
                        firstLoad = false;
                        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("view", "topic", String.valueOf(topicId)
                                , topicTitle, "app_android", DramerexApplication.getInstance().moduleName + "-话题详情"));
                        trackPageView();
                    }
                } else {
                    ToastUtils.show(responDta.getMessage());
                }
                // The loading view is hidden on both success and a server-side failure.
                hideLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network errors show the shared failure view; tapping the offline view calls
                // initData again.
                JsonHelper.postFaild(TopicDeitalActivity.this, null, null, swipeLayout, noWifiView);
                hideLoading();
            }
        });
        loadCollectStatus();
    }

    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Removes the topic from the user's collection; on success it clears the flag, resets the
        // label and posts a refresh event on the RxBus. Failures leave the state unchanged because
        // only onResponse is handled.
        CoreApi.getInstance().cancelCollection(topicId, "TALK", jumpUrlData, new HttpCallBack<String>() {
            @Override
            public void onResponse(String responDta, int id) {
                isCollected = false;
                SuccessToast.makeText(TopicDeitalActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                collectButton.setText("收藏");
                RxBus.getInstance().post(new RefreshDataBaseListener.RefreshDataBaseEvent(4));
            }
        });
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // Origin data records where the user came from; the origin is copied whenever jump data
        // exists, the utm only when it is non-empty.
        OriginData originData = new OriginData();
        originData.setOrigin_module("topic");
        if (jumpUrlData != null) {
            originData.setOrigin(jumpUrlData.getOrigin());
            String utm = jumpUrlData.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                originData.setUtm(utm);
            }
        }
        // On success only the flag, label and toast change; unlike cancelCollect, no RxBus event
        // is posted.
        CoreApi.getInstance().collect(topicId, "talk", originData, new HttpCallBack<String>() {
            @Override
            public void onResponse(String responDta, int id) {
                isCollected = true;
                SuccessToast.makeText(TopicDeitalActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                collectButton.setText("已收藏");
            }
        });
    }


    /**
     * 加载广告的回调解析结果
     */
    private void onAdListResponse(String adresult) {
        Log.e("getAdresult", "---------------------" + adresult);
        // Posts are requested before the ads are parsed, so the first page loads whether or not
        // the ad response is valid.
        loadPosts(0);
        // The HTTP callback may run off the main thread, so ad view updates are posted to the UI
        // thread.
        runOnUiThread(() -> parseAdList(adresult));

    }

    /**
     * 话题帖子列表返回
     */
    private void onPostListResponse(String postresult) {
        Log.e("getPostList", "---------------------" + postresult);
        // Same as for ads: list and adapter changes must happen on the UI thread.
        runOnUiThread(() -> parsePostList(postresult));

    }

    // 获取广告内容
    private void loadAds() {

        // Asks for ads placed on this topic; as in loadPosts, null credentials are dropped from
        // the form.
        final Map<String, String> params = new HashMap<>();
        params.put("position", "topic");
        params.put("itemId", "" + topicId);
        params.put("itemType", "topic");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder paramsBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                paramsBuilder.add(key, value);
            }
        }
        final FormBody request = paramsBuilder.build();
        HttpHelper.post(UrlConfig.advertisementsUrl, request, params, new StringCallback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // No resend here; a failed ad request shows the failure view, and since posts are
                // only requested from the ad response, no posts load either.
                JsonHelper.postFaild(TopicDeitalActivity.this, null, null, swipeLayout, noWifiView);
            }

            @Override
            public void onResponse(String response, int i) {
                onAdListResponse(response);
            }
        });
    }

    /**
     * Opens the share dialog for the post at position, creating the dialog once and reusing it,
     * and attaches a share event with the post id and title plus origin and utm when present.
     */
    public void sharePost(int position) {
        MyPostBean bean = postList.get(position);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(TopicDeitalActivity.this);
        }
        shareDialog.show();
        shareDialog.share(MediaType.PIC_TEXT, bean.getPostTitle(), bean.getPostText(), bean.getPostCover(),
                bean.getShareUrl(), "", "");

        ShareEventsBean eventsBean = new ShareEventsBean();
        eventsBean.setItem_id(String.valueOf(bean.getPostId()));
        eventsBean.setItem_title(bean.getPostTitle());
        eventsBean.setItem_type("post");
        if (jumpUrlData != null) {
            String origin = jumpUrlData.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                eventsBean.setOrigin(origin);
            }
            String utm = jumpUrlData.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                eventsBean.setUtm(utm);
            }
        }
        shareDialog.setShareEvent(eventsBean);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position given by the adapter is used directly as an index into postList.
        MyPostBean bean = postList.get(position);
        Intent intent = new Intent(TopicDeitalActivity.this, PostDetialWebActivity.class);
        intent.putExtra("postId", bean.getPostId());
        intent.putExtra("topicId", TopicDeitalActivity.this.topicId);
        // Request code 1; onActivityResult does not check the request code, so this result is
        // handled the same way as one from the release screen.
        startActivityForResult(intent, 1);
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "post", "" + bean.getPostId(), bean.getPostTitle(),
                "app_android", DramerexApplication.getInstance().moduleName + "-话题-(" + topicTitle + ")-信息流"));

        // A second analytics event for the same post goes to the top-events tracker, labelled with
        // the topic title.
        TopEventsBean t = new TopEventsBean();
        t.setBusiness_module("话题");
        t.setPage_type("详情页");
        t.setItem_type("post");
        t.setItem_id(String.valueOf(bean.getPostId()));
        t.setItem_title(bean.getPostTitle());

        t.setPage_terms(AnalyticsTracker.otherLabel + "-话题-(" + topicTitle + ")-信息流");
        AnalyticsTracker.getInstance().trackTopEvent(t);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 0 (RESULT_CANCELED) that carry data are read, whichever screen
        // sent them.
        if (resultCode == 0 && data != null) {
            int result = data.getIntExtra("result", 0);
            boolean showNotify = data.getBooleanExtra("showNotify", false);
            // Result 1 scrolls to the top, shows the refresh spinner and sets needRefresh so
            // leaving the screen can signal the change.
            if (result == 1) {
                recyclerView.smoothScrollToPosition(0);
                swipeLayout.setRefreshing(true);
                needRefresh = true;
            }
            if (showNotify) {
                boolean hasPerssion = PushNotificationHelper.isNotificationEnabled(this);
                boolean pushNotify = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                // Defaults to 0 when no reminder time has been stored.
                long actionNotifyTime = UserManager.getInstance().getLong("actionNotifyTime", 0);
                // The suggestion applies when either system permission or the in-app push switch
                // is off. isPastThreshold limits how often it is shown, based on the last
                // reminder time.
                if (!hasPerssion || !pushNotify) {
                    if (PushNotificationHelper.isPastThreshold(actionNotifyTime)) {
                        // 推荐打开通知
                        AppClickBean appClickBean = new AppClickBean();
                        appClickBean.setElement_origin("成功发帖");
                        appClickBean.setElement_module("圈子");
                        OpenPushDialog openPushDialog = new OpenPushDialog(this, "发帖成功！立即开启通知，及时接收圈友回复哦~~", appClickBean, hasPerssion);
                        openPushDialog.show();
                    }
                }

            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every case ends with break, including the early login breaks, so the click tracking call
        // after the switch runs for every click.
        switch (v.getId()) {
            case R.id.deletelayout:
                adLayout.setVisibility(View.GONE);
                break;
            case R.id.adimage:
                // Ad clicks only act once an ad has been loaded; the target comes from the first
                // ad's link.
                if (adList.size() > 0) {
                    AdTopicBean adbean = adList.get(0);

                    String adLink = adbean.getAdLink();
                    int jumpType = JumpUrlParser.getJumpType(this, adLink);
                    int sourceId = JumpUrlParser.getTypeIdFromUrl(adLink, jumpType); // 返回资源id
                    // Jump type 4 opens LiveDetialActivity with the resolved id as the chat room
                    // id; every other type goes through JumpUtils.gotoUrl.
                    if (jumpType == 4) {
                        Intent intent = new Intent(TopicDeitalActivity.this, LiveDetialActivity.class);
                        intent.putExtra("isWelcome", false);
                        intent.putExtra("chatroomid", sourceId);
                        this.startActivity(intent);
                    } else {
                        JumpUtils.gotoUrl(this, jumpType, adLink, sourceId);
                    }
                    OriginTracker.reportClickEvent(jumpType, adLink, sourceId, "-话题详情-广告");
                    AnalyticsTracker.getInstance().reportAdEventClick(new AdEventClickRequest("click", "ad", String.valueOf(adbean.getAdId()),
                            adbean.getAdTitle(), "app_android", DramerexApplication.getInstance().moduleName
                            + "-话题-" + topicTitle + "-详情页", "app_ad"));
                }
                break;
            case R.id.bt_collection:
                // Credentials are reread before the login check so requests made after signing in
                // use the new token.
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                boolean isLogin = UserManager.getInstance().isLogin();
                // Signed-out users are sent to the login route and the collect toggle does
                // nothing.
                if (!isLogin) {
                    ARouter.getInstance().build("/user/login").navigation(this);
                    break;
                }

                if (!isCollected) {
                    addCollect();
                } else {
                    cancelCollect();
                }
                break;
            case R.id.text_post:
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                boolean logined = UserManager.getInstance().isLogin();
                if (!logined) {
                    ARouter.getInstance().build("/user/login").navigation(this);
                    break;
                }
                // Posting also needs a login; the release screen gets the topic id and title with
                // request code 0, and its result comes back through onActivityResult.
                Intent intent = new Intent(TopicDeitalActivity.this, RelesePostActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("topicTitle", topicTitle);
                startActivityForResult(intent, 0);
                break;
            case com.pelvador.uilibs.R.id.image_diy:
                // Source type 111 returns result code 2 with a gotype flag; 22 sends the
                // join-circle broadcast with status 9 only when needRefresh is set. Both paths
                // then finish, and the back key repeats the same logic.
                if (sourceType == 111) {
                    Intent in = new Intent();
                    in.putExtra("gotype", true);
                    setResult(2, in);
                } else if (sourceType == 22) {
                    if (needRefresh) {
                        Intent in = new Intent();
                        in.putExtra("status", 9);
                        in.setAction("com.yugou.joincircle");
                        sendBroadcast(in);
                    }
                }
                finish();
                break;
            case com.pelvador.uilibs.R.id.image_serarch:
                // Shares the topic itself, using the share fields taken from the detail response.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(this);
                }
                shareDialog.show();
                shareDialog.share(MediaType.PIC_TEXT, shareTitle, shareSummary, sharePic, shareUrl, "", "");
                ShareEventsBean eventsBean = new ShareEventsBean();
                eventsBean.setItem_id(String.valueOf(topicId));
                eventsBean.setItem_title(topicTitle);
                eventsBean.setItem_type("topic");
                if (jumpUrlData != null) {
                    String origin = jumpUrlData.getOrigin();
                    if (!TextUtils.isEmpty(origin)) {
                        eventsBean.setOrigin(origin);
                    }
                    String utm = jumpUrlData.getUtm();
                    if (!TextUtils.isEmpty(utm)) {
                        eventsBean.setUtm(utm);
                    }
                }
                shareDialog.setShareEvent(eventsBean);
                break;
            case R.id.nowifiview:
                // The offline retry runs as a refresh (mode 1), so a success clears the list
                // before showing posts.
                noWifiView.setVisibility(View.GONE);
                loadMode = 1;
                initData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared once the screen is destroyed.
        isActive = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When neither the main page nor the splash is open, back opens the welcome route before
        // finishing; otherwise it sends the same result as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean mainPageIsOpen = DramerexApplication.getInstance().mainPageIsOpen;
            boolean splashIsOpen = DramerexApplication.getInstance().splashIsOpen;
            if (!mainPageIsOpen && !splashIsOpen) {
                ARouter.getInstance().build("/app/welcome").navigation(this);
                finish();
            } else {
                if (sourceType == 111) {
                    Intent in = new Intent();
                    in.putExtra("gotype", true);
                    setResult(2, in);
                } else if (sourceType == 22) {
                    if (needRefresh) {
                        Intent in = new Intent();
                        in.putExtra("status", 9);
                        in.setAction("com.yugou.joincircle");
                        sendBroadcast(in);
                    }
                }
                finish();
            }
        }
        // super is still called after finish, so the default back handling also runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onRefresh() {
        // A refresh reruns the whole load chain in mode 1 and sets the load-more guard again, so
        // paging works even after an earlier failed parse.
        canLoadMore = true;
        loadMode = 1;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // Stored in whole seconds by integer division: 5,250 ms becomes 5.
        resumeTime = System.currentTimeMillis() / 1000;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stay record uses the last resume time in seconds together with the topic id.
        DocumentDbHelper.saveStayRecord(DramerexApplication.getInstance().moduleName, "topicInfo", resumeTime, topicId, "");
    }

    @Override
    public String getScreenUrl() {
        // Same screen url that trackPageView sends with the page view.
        return "cifnewsdata://page/topic/detial?id=9000087";
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // No extra tracking properties are supplied for this screen.
        return null;
    }


}
