/*
 * Shows one topic's detail page: a header with the topic image, title, description, discussion
 * count, favourite button and an optional ad, above a paged list of the topic's posts. Loading
 * runs as a chain: the detail request leads to the ad request, whose response leads to the first
 * post-list request. Each step may instead replay a JSON response saved earlier in UserManager
 * under a key built from topicId. The shared fields loadMode, postLastId and canLoadMore decide
 * whether a step reuses its cache and whether a page replaces or extends the list. Failed requests
 * retry up to three times before falling back to the cached copies, and the visibility and
 * lifecycle hooks record stay time and report analytics.
 */
package com.dramerex.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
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
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.community.controller.activity.RelesePostActivity;
import com.dramerex.topic.adapter.MyPostAdapter;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.dialog.OpenPushDialog;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.dramerex.utils.JumpUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.uilibs.R;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.SuccessToast;

/**
 * 类描述：话题页面
 */
@Route(path = "/app/fragment/topic_info")
public class TopicDetailFragment extends Fragment implements OnRefreshListener, View.OnClickListener, MyPostAdapter.OnItemClickListener {

    /**
     * Header views found in the topic header layout by initViews, filled by parseTopicDetail and
     * parseAd; adLayout is hidden when no ad comes back or when the close area is tapped.
     */
    ImageView topicImage;
    TextView titleView;
    TextView joinCountView;
    TextView descView;
    TextView collectButton;
    RelativeLayout adLayout;
    SimpleDraweeView adImage;
    /**
     * The adapter is built over postList itself, so parsePostList can clear or extend that list in
     * place and then only notify the adapter; replacing the list object would detach it from the
     * adapter.
     */
    MyPostAdapter adapter;
    private View rootView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    /**
     * Shown by loadCachedData when a request failed and nothing is cached; tapping it hides it and
     * reloads in refresh mode.
     */
    private View noWifiView;

    /**
     * Read from the "topicId" fragment argument, 0 when absent; it keys every request and every
     * cache entry of this page.
     */
    int topicId;
    /**
     * 1 when the topic is in the user's favourites, 0 otherwise; set from the detail response and
     * after a favourite change succeeds, and it picks which request the button sends.
     */
    int favoriteState;
    /**
     * Filled by parseTopicDetail; null until the first detail is parsed, and used in analytics
     * labels and handed to the post composer.
     */
    String topicTitle;
    /**
     * Session values read from UserManager when the view is first built; openId and loginToken are
     * read again before favourite and post actions, since the user may have logged in meanwhile.
     */
    private String openId;
    private String loginToken;
    private String deviceId;
    OkHttpClient httpClient;
    /**
     * One retry counter shared by every request method; each resets it to 0 when it starts and its
     * onError retries while it is below 3, so one request makes at most four attempts.
     */
    private int retryCount;
    /**
     * Load-more gate: cleared when a page request starts at the bottom of the list and set again
     * once that page is parsed or its failure falls back, so scrolling to the bottom again
     * meanwhile sends nothing.
     */
    private boolean canLoadMore = true;
    /**
     * Paging cursor taken from the server's postLastId; 0 asks for the first page and -1 marks
     * that no page is left, which stops the scroll listener from requesting more.
     */
    int postLastId = 0;
    /**
     * 0 首次加载，1 刷新，2 加载更多
     */
    int loadMode = 0;

    /**
     * adList holds the ads of the last successful ad response; only its first entry is shown and
     * clickable.
     */
    private List<MyPostBean> postList = new ArrayList<>();
    private List<AdTopicBean> adList = new ArrayList<>();

    /**
     * Universal Image Loader and its options come from the application and are used only for the
     * ad image; the topic image goes through GlideManager.
     */
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    /**
     * Used only as values in the screen-view event built by trackPageView.
     */
    private String navName;
    private String screenName;
    /**
     * Start of the current visit in seconds since the epoch, set when the page becomes visible or
     * resumes and passed to DocumentDbHelper.saveStayTime.
     */
    private long visitStartTime;
    /**
     * 记录fragment是否显示
     */
    private boolean isVisibleToUser;
    /**
     * 标记是否保存统计数据
     */
    private boolean statsSaved;
    /**
     * When true at the first successful detail parse, trackPageView runs then as well.
     */
    private boolean pendingViewTrack;
    /**
     * Set in onCreate; before that, setUserVisibleHint skips the Umeng page start and end calls.
     */
    private boolean isCreated = false;

    private boolean isLoading = true;
    /**
     * True means only the topic detail should be parsed again: onTopicDetailReceived then skips
     * the ad and post-list steps. It is set after a favourite change and cleared on first build
     * and on refresh.
     */
    boolean detailLoaded = false;
    /**
     * Makes the topic view event go out once per fragment instance, on the first successful detail
     * parse, whether the detail came from the network or the cache.
     */
    private boolean isFirstView = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the fragment as created so later visibility changes also report Umeng page start
        // and end.
        isCreated = true;
        Bundle args = getArguments();
        // Without arguments topicId keeps its default of 0.
        if (null != args) {
            topicId = args.getInt("topicId", 0);
        }
        MobclickAgent.onPageStart("TopicDetialFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and kept in rootView; when the fragment's view is created again
        // the same rootView is returned with no new request, and the session values read below
        // stay as they were.
        if(rootView == null){
            rootView = inflater.inflate(com.example.dramerex.R.layout.subjectfragment, null);
            openId = UserManager.getInstance().getOpenId();
            deviceId = UserManager.getInstance().getDeviceId();
            loginToken = UserManager.getInstance().getLoginToken();
            httpClient = HttpClientManager.getInstance().getHttpClient();
            DramerexApplication appl = DramerexApplication.getInstance();
            imageLoader = appl.getImageLoder();
            imageOptions = appl.getOptions();
            // Cleared so that the first detail response also starts the ad and post-list steps.
            detailLoaded = false;
            initViews(rootView);
            // Cached data is used only when the date stamp written by parsePostList after a
            // successful page equals today's formatted date; a stamp from yesterday, or an empty
            // cached detail for this topicId, sends the detail request instead.
            String saveTime = UserManager.getInstance().getString("recomTopicDetialtime");
            if (saveTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                String detialString = UserManager.getInstance().getString("recomTopicDetial" + topicId);
                if (detialString.isEmpty()) {
                    initData();
                } else {
                    // A cached detail enters the same path as a network response; with loadMode
                    // still 0, the ad and post list may then also come from their caches.
                    onTopicDetailReceived(detialString);
                }
            } else {
                initData();
            }
        }
        return rootView;
    }

    private void initViews(View v) {
        // The loading layout of this shared layout is hidden for this page.
        v.findViewById(com.example.dramerex.R.id.loadinglayout).setVisibility(View.GONE);
        noWifiView = v.findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        TextView textPost = v.findViewById(com.example.dramerex.R.id.text_post);
        textPost.setVisibility(View.VISIBLE);
        textPost.setOnClickListener(this);
        swipeLayout = v.findViewById(com.example.dramerex.R.id.swipeLayout);
        recyclerView = v.findViewById(R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        // SwipeToLoadLayout's own load-more stays off; the scroll listener below starts paging
        // when the list reaches its bottom.
        swipeLayout.setLoadMoreEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyPostAdapter(getActivity(), postList, this,1);
        recyclerView.setAdapter(adapter);
        // The header is inflated with the RecyclerView as parent but not attached, so it gets list
        // layout params; the adapter places it above the posts.
        View headView = LayoutInflater.from(getActivity()).inflate(com.example.dramerex.R.layout.topicdetialhead, recyclerView, false);
        topicImage = headView.findViewById(com.example.dramerex.R.id.contentimage);
        titleView = headView.findViewById(com.example.dramerex.R.id.titlename);
        joinCountView = headView.findViewById(com.example.dramerex.R.id.join_text);
        descView = headView.findViewById(com.example.dramerex.R.id.contenttext);
        collectButton = headView.findViewById(com.example.dramerex.R.id.bt_collection);
        adLayout = headView.findViewById(com.example.dramerex.R.id.adlayout);
        adImage = headView.findViewById(com.example.dramerex.R.id.adimage);
        // The close area, ad image and favourite button all route to this fragment's onClick.
        headView.findViewById(com.example.dramerex.R.id.deletelayout).setOnClickListener(this);
        adImage.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        adapter.setHeaderView(headView);
        adapter.setItemClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs when scrolling stops and the list cannot scroll further down, that is, when
                // the last row is in view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // 滚动到底部,还有数据可以加载
                    if (postLastId != -1 && canLoadMore) {
                        // loadMode 2 makes parsePostList append instead of clearing, and makes a
                        // failure skip the cache replay in loadCachedData.
                        loadMode = 2;
                        FooterViewHolder holder = adapter.footerHolder;
                        if (holder != null) {
                            // The footer is put in state 1 while the page loads; parsePostList
                            // sets state 0 once postLastId is -1.
                            holder.setState(1);
                        }
                        canLoadMore = false;
                        requestPostList(postLastId);
                    }
                }
            }
        });
    }

    /**
     * Fetches the topic detail; the response goes to onTopicDetailReceived, which may continue
     * with the ad and post-list steps.
     */
    private void initData() {
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", "" + topicId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        // A param whose value is null is left out of the form body, while the full map, nulls
        // included, is also handed to HttpHelper.
        for(String key:keys){
            String value = params.get(key);
            if(null != value){
                builder.add(key,value);
            }
        }
        final RequestBody body = builder.build();

        HttpHelper.post(UrlConfig.topicInfoUrl, body, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                boolean isNetwordFine = NetworkUtils.isNetworkAvailable(getActivity());
                // Retries only while the device reports a network and fewer than three retries
                // ran; the same body, params and this callback are posted again, so a failed retry
                // comes back here. With retryCount at 0, failures move it to 1, 2, 3, and the
                // fourth failure reaches the else branch.
                if (isNetwordFine && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.topicInfoUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    if (getActivity() != null) {
                        if (null != swipeLayout) {
                            // JsonHelper.postFaild gets the swipe layout only while the activity
                            // and view exist.
                            JsonHelper.postFaild(getActivity(), null, null, swipeLayout);
                        }
                    }

                    // After a favourite change detailLoaded is true, so a failed detail refresh
                    // just leaves the header as it is; otherwise the cached detail is tried.
                    if (!detailLoaded) {
                        loadCachedDataOnUi(1);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onTopicDetailReceived(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * 请求帖子列表
     *
     * @param lastId
     */
    private void requestPostList(int lastId) {
        // lastId 0 requests the first page and any other value the page after that cursor;
        // postType is always sent as "0".
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("postType", "0");
        params.put("postLastId", lastId + "");
        params.put("topicId", topicId + "");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for(String key:keys){
            String value = params.get(key);
            if(null != value){
                builder.add(key,value);
            }
        }
        final RequestBody body = builder.build();

        HttpHelper.post(UrlConfig.topicPostListUrl, body, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                boolean isNetwordFine = NetworkUtils.isNetworkAvailable(getActivity());
                if (isNetwordFine && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.topicPostListUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    if (getActivity() != null) {
                        if (null != swipeLayout) {
                            JsonHelper.postFaild(getActivity(), null, null, swipeLayout);
                        }
                    }
                    // Falls back with type 3: on a first load or refresh the cached post list is
                    // replayed, and in every mode canLoadMore is set again so the user can retry
                    // by scrolling.
                    loadCachedDataOnUi(3);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                onPostListReceived(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Entry point for network and cached detail JSON alike. While detailLoaded is false it first
     * starts the ad step: a refresh (loadMode 1) always asks the server, other modes replay a
     * cached ad for this topicId when one exists.
     */
    private void onTopicDetailReceived(String response) {
        Log.e("getTopicDetial", "-------------------" + response);
        // 收藏后的刷新只更新话题详情，不再请求广告
        if (!detailLoaded) {
            if (loadMode == 1) {
                requestAd();
            } else {
                String detialString = UserManager.getInstance().getString("TopicDetialAd" + topicId);
                if (detialString.isEmpty()) {
                    requestAd();
                } else {
                    onAdResponse(detialString);
                }
            }
        }
        // A detached fragment skips parsing, though the ad step above has already started.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> parseTopicDetail(response));
    }

    // 获取广告
    private void requestAd() {
        // Asks for ads placed on this topic's page; success goes to onAdResponse, which continues
        // with the post list.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "topic");
        params.put("itemType", "topic");
        params.put("itemId", "" + topicId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for(String key:keys){
            String value = params.get(key);
            if(null != value){
                builder.add(key,value);
            }
        }
        final RequestBody body = builder.build();

        HttpHelper.post(UrlConfig.advertisementsUrl, body, params,new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                boolean isNetwordFine = NetworkUtils.isNetworkAvailable(getActivity());
                if (isNetwordFine && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.advertisementsUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    if (getActivity() != null) {
                        if (null != swipeLayout) {
                            JsonHelper.postFaild(getActivity(), null, null, swipeLayout);
                        }
                    }
                    // Falls back with type 2, replaying the cached ad on a first load or refresh;
                    // the post-list step is reached only through that replay.
                    loadCachedDataOnUi(2);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                onAdResponse(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Continues the chain before showing the ad: a refresh always requests page 0, other modes
     * replay the cached post list for this topicId or request page 0 when none is cached. The
     * post-list step starts even when the activity is gone, while parseAd runs only on an attached
     * activity's UI thread.
     */
    private void onAdResponse(String response) {
        Log.e("getAdresult", "---------------------" + response);
        // 获取话题详情和广告成功之后取获取帖子列表
        if (loadMode == 1) {
            requestPostList(0);
        }
        else{
            String postListJson = UserManager.getInstance().getString("TopicPostList" + topicId);
            if (postListJson.isEmpty()) {
                requestPostList(0);
            }
            else{
                onPostListReceived(postListJson);
            }
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> parseAd(response));
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reopens paging, clears detailLoaded so the whole chain runs again, and
        // sets loadMode 1 so every step goes to the server and parsePostList replaces the list.
        canLoadMore = true;
        detailLoaded = false;
        loadMode = 1;
        initData();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.dramerex.R.id.deletelayout:
                // Hides the ad only for this view; the next parse of an ad response with entries
                // shows it again.
                adLayout.setVisibility(View.GONE);
                break;
            case com.example.dramerex.R.id.adimage:
                // Only the first ad is used, matching what parseAd displays.
                if (adList.size() > 0) {
                    AdTopicBean bean = adList.get(0);
                    String link = bean.getAdLink();
                    // Jump type and target id are parsed from the ad link; type 4 opens
                    // LiveDetialActivity with the id as chatroomid, every other type goes through
                    // JumpUtils.gotoUrl.
                    int type = JumpUrlParser.getJumpType(getActivity(), link);
                    int id = JumpUrlParser.getTypeIdFromUrl(link, type);

                    if (type != 4) {
                        JumpUtils.gotoUrl(getActivity(), type, link, id);
                    } else {
                        Intent intent = new Intent(getActivity(), LiveDetialActivity.class);
                        intent.putExtra("isWelcome", false);
                        intent.putExtra("chatroomid", id);
                        startActivity(intent);
                    }
                    // The origin click and the ad click are both reported after navigation starts,
                    // labelled with the module name and topic title.
                    OriginTracker.reportClickEvent(type, link, id, "-话题详情-广告");
                    AnalyticsTracker.getInstance().reportAdEventClick(new AdEventClickRequest("click", "ad", String.valueOf(bean.getAdId()),
                            bean.getAdTitle(), "app_android", DramerexApplication.getInstance().moduleName + "-话题-" + topicTitle + "详情页", "app_ad"));
                }
                break;
            case com.example.dramerex.R.id.bt_collection:
                // Session values are read again so a user who just logged in sends current
                // credentials; without a login the login route opens and no request is sent.
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getActivity());
                    break;
                }
                // favoriteState picks the request: 0 adds the topic to favourites, any other value
                // removes it.
                if (favoriteState == 0) {
                    requestCollect();
                } else {
                    requestCancelCollect();
                }
                break;
            case com.example.dramerex.R.id.nowifiview:
                // Retry from the offline view runs in refresh mode, so every step of the chain
                // goes to the network.
                noWifiView.setVisibility(View.GONE);
                loadMode = 1;
                initData();
                break;
            case com.example.dramerex.R.id.text_post:
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                if (!UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/user/login").navigation(getActivity());
                    break;
                }

                Intent intent = new Intent(getActivity(), RelesePostActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("topicTitle", topicTitle);
                // Request code 0 opens the post composer; its result, read in onActivityResult,
                // can scroll the list to the top and prompt for notifications.
                startActivityForResult(intent, 0);
                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("posted_click", "topic", String.valueOf(topicId),
                        topicTitle, "app_android", DramerexApplication.getInstance().moduleName + "-话题-" + topicTitle + "详情页"));
                break;
            default:
                break;
        }
        // Runs for every click, including those that left the switch early for login.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds this topic to favourites, sending topicId as articleId; the result goes to
     * onCollectResult with isCollect true. After the retries run out only the failure helper runs,
     * with no cached fallback.
     */
    private void requestCollect() {
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", "" + topicId);
        params.put("type", "3");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);

        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for(String key:keys){
            String value = params.get(key);
            if(null != value){
                builder.add(key,value);
            }
        }
        final RequestBody body = builder.build();

        HttpHelper.post(UrlConfig.addFavoriteUrl, body, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                boolean isNetwordFine = NetworkUtils.isNetworkAvailable(getActivity());
                if (isNetwordFine && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.addFavoriteUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    JsonHelper.postFaild(getActivity(), null, null, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onCollectResult(response, true);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * 取消收藏
     */
    private void requestCancelCollect() {
        // Removes the favourite, sending topicId under the "Id" key, and reports to
        // onCollectResult with isCollect false.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("Id", "" + topicId);
        params.put("type", "3");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for(String key:keys){
            String value = params.get(key);
            if(null != value){
                builder.add(key,value);
            }
        }
        final RequestBody body = builder.build();
        HttpHelper.post(UrlConfig.deleteFavoriteArticleUrl, body, params,new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                boolean isNetwordFine = NetworkUtils.isNetworkAvailable(getActivity());
                if (isNetwordFine && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.deleteFavoriteArticleUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    JsonHelper.postFaild(getActivity(), null, null, null);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onCollectResult(response, false);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void onCollectResult(String response, boolean isCollect) {
        Log.e("getCollectResult", "---------------" + response);
        // Parsing touches the button and shows toasts, so it moves to the UI thread; with no
        // activity the result is dropped and favoriteState stays unchanged.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> onCollectResponse(response, isCollect));
        }
    }

    private void onCollectResponse(String response, boolean isCollect) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            // Only state 1 changes favoriteState and the button text, and only adding a favourite
            // reports to Umeng and the tracker.
            if (state == 1) {
                if (isCollect) {
                    favoriteState = 1;
                    SuccessToast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    collectButton.setText("已收藏");
                    MobclickAgent.onEvent(getActivity(), "messagecollect_id");
                    AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("favorite", "topic", String.valueOf(topicId),
                            topicTitle, "app_android", DramerexApplication.getInstance().moduleName + "-话题-" + topicTitle + "详情页"));
                }
                else {
                    favoriteState = 0;
                    SuccessToast.makeText(getActivity(), "已取消收藏", Toast.LENGTH_SHORT).show();
                    collectButton.setText("收藏");
                }
                // detailLoaded is set before initData so the fetched detail updates the header,
                // including favoriteState from the server, without requesting the ad or posts
                // again.
                detailLoaded = true;
                initData();
            } else {
                ToastUtils.show("操作失败");
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing state leaves the page as it was.
            e.printStackTrace();
        }
    }

    /**
     * Applies one page of posts on the UI thread. On state 1 the raw response is cached under
     * TopicPostList plus topicId and today's date is stamped, the stamp onCreateView checks before
     * using the cached detail.
     */
    private void parsePostList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                UserManager.getInstance().putString("TopicPostList" + topicId, response);
                UserManager.getInstance().putString("recomTopicDetialtime", DateUtils.formatDate(System.currentTimeMillis()));
                // Becomes the cursor for the next load-more; -1 ends paging.
                postLastId = jsonObject.getInt("postLastId");
                JSONArray postArray = jsonObject.getJSONArray("postList");
                // Modes 0 and 1 replace the list and mode 2 appends: with 20 posts shown, a
                // load-more page of 10 leaves 30, while a refresh returning 10 leaves 10.
                if (loadMode != 2) {
                    postList.clear();
                    if (loadMode == 1)
                        swipeLayout.setRefreshing(false);
                }
                // When the last page arrives the footer is set to state 0, if the adapter has
                // already built it.
                if (postLastId == -1 && adapter.footerHolder != null)
                    adapter.footerHolder.setState(0);
                // fastjson maps each array entry to a MyPostBean, and the adapter is told the
                // whole data set changed.
                postList.addAll(JSON.parseArray(postArray.toString(), MyPostBean.class));
                adapter.notifyDataSetChanged();

            } else {
                ToastUtils.show(message);
            }
            // Reached for every parsed state, so paging reopens even after a server error message;
            // a JSONException, for example a missing message field, skips it and paging stays
            // closed until a refresh.
            canLoadMore = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stops the refresh indicator in every case, including a parse error.
        swipeLayout.setRefreshing(false);
        isLoading = true;
    }

    /**
     * 解析发贴列表流数据
     *
     * @param response
     */
    private void onPostListReceived(String response) {
        Log.e("getPostList", "---------------------" + response);
        // Pages from network and cache both pass through here; with no activity the page is
        // dropped and canLoadMore is not set again.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> parsePostList(response));
    }

    /**
     * On state 1 the raw ad response is cached and adList replaced; the ad layout shows the first
     * ad's image or is hidden when the list is empty. Any other state shows the server message and
     * keeps the previous ad.
     */
    private void parseAd(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                UserManager.getInstance().putString("TopicDetialAd" + topicId, response);
                JSONArray adArray = jsonObject.getJSONArray("adList");
                adList.clear();
                adList.addAll(JSON.parseArray(adArray.toString(), AdTopicBean.class));
                if (adList.size() > 0) {
                    AdTopicBean adBean = adList.get(0);
                    imageLoader.displayImage(adBean.getImageUrl(), adImage, imageOptions);
                    adLayout.setVisibility(View.VISIBLE);
                } else {
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.show(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the fallback onto the UI thread because it toggles views and shows a toast; with no
     * activity nothing runs.
     */
    private void loadCachedDataOnUi(final int type) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> loadCachedData(type));
    }

    /**
     * type 1 = topic detail, 2 = ad, 3 = post list. The fallback runs only for the initial load or
     * a refresh; a failed load-more shows the toast and re-enables paging. When no cached copy exists, the
     * no-network view is shown instead.
     */
    private void loadCachedData(int type) {
        // The toast appears on every fallback, whatever the mode or type.
        ToastUtils.show("网络不给力");
        if (loadMode == 0 || loadMode == 1) {
            if (type == 1) {
                // This fallback reads the detail under the "recomTopicDetial" key written by
                // parseTopicDetail.
                String detialString = UserManager.getInstance().getString("recomTopicDetial" + topicId);
                if (detialString.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    // A replayed detail enters the chain again, so its ad and post-list steps may
                    // in turn use their caches or the network.
                    onTopicDetailReceived(detialString);
                }
            } else if (type == 2) {
                String detialString = UserManager.getInstance().getString("TopicDetialAd" + topicId);
                if (detialString.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onAdResponse(detialString);
                }
            } else {
                String postListJson = UserManager.getInstance().getString("TopicPostList" + topicId);
                if (postListJson.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onPostListReceived(postListJson);
                }

            }
        }
        if (type == 3) {
            canLoadMore = true;
        }
        isLoading = true;
    }

    @Override
    public void onItemClick(View view, int postion) {
        // The position indexes postList directly; request code 1 opens the post detail page, and
        // the click is reported twice, once as a click event and once as a top event.
        MyPostBean bean = postList.get(postion);
        Intent intent = new Intent(getActivity(), PostDetialWebActivity.class);
        intent.putExtra("postId", bean.getPostId());
        intent.putExtra("topicId", topicId);
        startActivityForResult(intent, 1);
        AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click", "post", bean.getPostId() + "",
                bean.getPostTitle(), "app_android", DramerexApplication.getInstance().moduleName + "-话题-(" + topicTitle + ")-信息流"));

        //神策数据文章点击事件
        TopEventsBean clickEvent = new TopEventsBean();
        clickEvent.setBusiness_module("话题");
        clickEvent.setPage_type("详情页");
        clickEvent.setItem_type("post");
        clickEvent.setItem_id(String.valueOf(bean.getPostId()));
        clickEvent.setItem_title(bean.getPostTitle());
        clickEvent.setPage_terms(AnalyticsTracker.otherLabel + "-话题-(" + topicTitle + ")-信息流");
        AnalyticsTracker.getInstance().reportTopEvent(clickEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only when resultCode is 0, the value of Activity.RESULT_CANCELED,
        // and data came back, for either request code; result 1 scrolls to the top and shows the
        // refresh indicator.
        if (resultCode == 0 && data != null) {
            int state = data.getIntExtra("result", 0);
            boolean showNotify = data.getBooleanExtra("showNotify", false);
            if (state == 1) {
                recyclerView.smoothScrollToPosition(0);
                swipeLayout.setRefreshing(true);
            }
            if (showNotify && getActivity() != null) {
                // 如果通知状态不是开启 或者推送开关处于关闭状态的 提示打开推送
                // 首先判断用户通知功能是否开启
                boolean isNotificationStatus = PushNotificationHelper.isNotificationEnabled(getActivity());
                boolean pushSwitchState = UserManager.getInstance().getBoolean("OpenPushMessage", true);
                long notifyTime = UserManager.getInstance().getLong("actionNotifyTime", 0L);
                // The dialog needs both conditions: system notifications or the in-app push switch
                // off (the switch defaults to on), and isPastThreshold returning true for the time
                // stored under actionNotifyTime (default 0).
                if (!isNotificationStatus
                        || !pushSwitchState) {
                    boolean openNotify = PushNotificationHelper.isPastThreshold(notifyTime);
                    if (openNotify) {
                        AppClickBean bean = new AppClickBean();
                        bean.setElement_origin("成功发帖");
                        bean.setElement_module("圈子");
                        OpenPushDialog dialog = new OpenPushDialog(getActivity(), "发帖成功！立即开启通知，及时接收圈友回复哦~~", bean, isNotificationStatus);
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Fills the header from the detail JSON on the UI thread and caches the raw response under
     * recomTopicDetial plus topicId, the key onCreateView and loadCachedData read. A state other
     * than 1 shows the server message; a missing field throws JSONException and leaves the
     * remaining views unchanged.
     */
    private void parseTopicDetail(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.getInt("state");
            String message = jsonObject.getString("message");
            if (state == 1) {
                UserManager.getInstance().putString("recomTopicDetial" + topicId, response);
                topicTitle = jsonObject.getString("topicTitle");
                String topicDesc = jsonObject.getString("topicDesc");
                String topicBgPic = jsonObject.getString("topicBgPic");
                String discussNum = jsonObject.getString("discussNum");
                // The server's favoriteState replaces any local value, and the button text below
                // follows it.
                favoriteState = jsonObject.getInt("favoriteState");
                GlideManager.with(getActivity()).load(topicBgPic).placeholder(R.mipmap.holder)
                        .error(R.mipmap.holder).centerCrop().into(topicImage);
                titleView.setText(topicTitle);
                descView.setText(topicDesc);
                joinCountView.setText(discussNum);

                if (favoriteState == 0) {
                    collectButton.setText("收藏");
                } else {
                    collectButton.setText("已收藏");
                }

                // 上报话题浏览
                if (isFirstView) {
                    isFirstView = false;
                    AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("view", "topic", String.valueOf(topicId),
                            topicTitle, "app_android", DramerexApplication.getInstance().moduleName + "-话题-" + topicTitle + "-详情页"));
                    if (pendingViewTrack) {
                        trackPageView();
                    }
                }
                if (adapter != null)
                    adapter.setPageTerms(topicTitle);
            } else {
                ToastUtils.show(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        String moduleName = DramerexApplication.getInstance().moduleName;
        // Restarts the stay timer and allows a new save only while the page is marked visible and
        // the current module name is "首页"; onStop uses the same module check.
        if (isVisibleToUser && moduleName.equals("首页")) {
            Log.e("话题详情onResume", "----" + isVisibleToUser);
            statsSaved = false;
            visitStartTime = System.currentTimeMillis() / 1000L;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Sends one Sensors screen-view event with the page title, module, item and screen name; any
     * exception while building or sending it is printed and ignored.
     */
    private void trackPageView() {
        try {
            // 页面浏览事件
            JSONObject page = new JSONObject();
            page.put("$title", "首页_" + navName).put("business_module", "话题").put("page_type", "详情页")
                    .put("item_title", topicTitle).put("item_type", "topic").put("device_type", "android")
                    .put("item_id", String.valueOf(topicId))
                    .put("$screen_name", screenName);
            SensorsDataAPI.sharedInstance().trackViewScreen(null, page);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This local navName is the current module name, separate from the field used by
        // trackPageView. Stay time is saved only for that module, only while the page is visible,
        // and at most once per visit, since statsSaved blocks a second save after
        // setUserVisibleHint already saved.
        String navName = DramerexApplication.getInstance().moduleName;
        if (!navName.equals("首页")) {
            return;
        }
        if (isVisibleToUser) {
            if (!statsSaved) {
                Log.e("话题详情onStop", "---存储");
                statsSaved = true;
                DocumentDbHelper.saveStayTime("首页", "navTopicInfo", visitStartTime, topicId, "");
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Becoming visible starts a new stay period in seconds; becoming hidden after being
        // visible saves it once and clears isVisibleToUser, so a repeated false saves nothing
        // more.
        if (visible) {
            isVisibleToUser = true;
            statsSaved = false;
            visitStartTime = System.currentTimeMillis() / 1000L;
            Log.e("话题详情setUserVisibleHint", "---" + visitStartTime);
        } else {
            if (isVisibleToUser) {
                Log.e("话题详情setUserVisibleHint", "---存储");
                isVisibleToUser = !isVisibleToUser;
                statsSaved = true;
                DocumentDbHelper.saveStayTime("首页", "navTopicInfo", visitStartTime, topicId, "");
            }
        }
        // Before onCreate only the Sensors hook runs; after it, Umeng page start or end is
        // reported as well.
        if (!isCreated) {
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, visible);
            return;
        }
        if (visible) {
            MobclickAgent.onPageStart("TopicDetialFragment");
        } else {
            MobclickAgent.onPageEnd("TopicDetialFragment");
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, visible);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Hidden-state changes are only forwarded to Sensors auto-tracking; stay time is not saved
        // here.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Pause only notifies Sensors; stay time is saved in onStop and setUserVisibleHint
        // instead.
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
