/*
 * Shows one subject's detail page: a header with cover, title, summary and a favourite toggle
 * above a paged list of the subject's items. The root view is built once; initData posts the
 * detail request, onDetailResponse fills the header and then requests the first list page, and
 * onListResponse clears or appends items according to refreshMode. Scrolling to the bottom
 * requests the next page from nextLoadStart. Failed requests are retried up to three times while
 * the network is connected, then the last cached detail or list JSON is replayed. Favouriting
 * reloads the detail, and the visibility hooks record how long the page stayed visible.
 */
package app.fragment;

import app.post.MessageAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.SubMesPostBean;
import beans.SubjectDataBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.community.controller.activity.PostDetialWebActivity;
import com.dramerex.home.controller.activity.ActivityWebDetial;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.HttpClientManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.web.WebDetialActivity;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import https.HttpHelper;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.SuccessToast;

/**
 * A simple {@link Fragment} subclass.
 */
@Route(path = "/app/fragment/subject_info")
public class SubjectDetailFragment extends Fragment implements OnRefreshListener, MessageAdapter.OnMessageClickListener, View.OnClickListener {


    /**
     * Shown with a running animation from initViews until the first list response or network error
     * hides it.
     */
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private View noWifiView;
    private View rootView;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;

    /**
     * Built over the same items list, so handlers change items and then call notifyDataSetChanged
     * rather than giving the adapter a new list.
     */
    MessageAdapter adapter;
    /**
     * Positions passed to onMessageClick index straight into this list; refresh and initial loads
     * replace its contents, load-more appends to it.
     */
    private ArrayList<SubMesPostBean> items = new ArrayList<SubMesPostBean>();
    //标记列表数据加载方式(0 已有数据,1 刷新数据, 2 加载更多)
    private int refreshMode = 0;
    /**
     * Offset for the next page, taken from the list response's "loadStart"; -1 stops the scroll
     * listener from paging and sets the footer to state 0.
     */
    private int nextLoadStart;
    /**
     * Cleared when a load-more request is sent so repeated idle-scroll events cannot send a second
     * one; set back to true by list responses, errors, refresh and retry.
     */
    private boolean canLoadMore = true;
    //专题id
    private int subjectId;
    ImageView coverImage;
    TextView titleText;
    TextView collectText;
    TextView summaryText;
    String subjectTitle;
    /**
     * 1 means the subject is favourited; onClick calls collect when it is 0 and cancelCollect for
     * any other value.
     */
    private int favoriteState;

    /**
     * Credentials are read again from UserManager before most requests, so a login made while this
     * page is open is used by later calls.
     */
    private String openId;
    private String loginToken;
    private String deviceId;
    OkHttpClient httpClient;
    /**
     * One counter shared by the detail and list requests; each of them resets it to 0 when it
     * starts.
     */
    private int retryCount;
    //为true时请求失败不再处理(收藏后刷新)
    boolean dataLoaded;

    /**
     * Mirrors the last setUserVisibleHint value and decides whether onResume and onStop start or
     * save the stay-time record.
     */
    private boolean isVisibleToUser;

    /**
     * screenName and moduleName are only read by trackPageView.
     */
    private String screenName;
    //模块
    private String moduleName;

    //首次获取详情，用于上报查看事件
    private boolean firstDetailLoad = true;

    /**
     * Starts the loading animation, wires the refresh and retry listeners, and installs the header
     * view through the adapter so that header fields exist before any response arrives.
     */
    @SuppressLint("WrongConstant")
    private void initViews(View rootview) {
        this.loadingLayout = rootview.findViewById(R.id.loadinglayout);
        ImageView loadingView = rootview.findViewById(R.id.loadingview);
        loadingView.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        // The cast works only because loading_bg, set on the line above, is the view's background
        // drawable.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = rootview.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        swipeLayout = rootview.findViewById(R.id.swipeToLoadLayout);
        recyclerView = rootview.findViewById(com.pelvador.uilibs.R.id.swipe_target);

        swipeLayout.setOnRefreshListener(this);
        // The layout's own load-more is turned off; paging is driven by the scroll listener below.
        swipeLayout.setLoadMoreEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MessageAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        //添加HeadView
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.subjectheadview, recyclerView, false);
        coverImage = headview.findViewById(R.id.contentimage);
        titleText = headview.findViewById(R.id.titlename);
        collectText = headview.findViewById(R.id.bt_collection);
        summaryText = headview.findViewById(R.id.contenttext);
        adapter.setHeaderView(headview);
        adapter.setListener(this);
        collectText.setOnClickListener(this);

        // When scrolling settles and the list cannot scroll further down, the next page is
        // fetched, but only if more pages exist, more than 7 items are shown and no load-more is
        // already in flight.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        if (nextLoadStart != -1 && items.size() > 7) {
                            if (canLoadMore) {
                                refreshMode = 2;
                                openId = UserManager.getInstance().getOpenId();
                                loginToken = UserManager.getInstance().getLoginToken();
                                FooterViewHolder footerholder = adapter.footerHolder;
                                if (footerholder != null) {
                                    // Footer state 1 is set before the request; onListResponse
                                    // later sets 0 on the last page, and both it and
                                    // handleNetworkError set 3 on failure.
                                    footerholder.setState(1);
                                }
                                canLoadMore = false;
                                // Example: after a first page whose response gave loadStart 10,
                                // this sends loadStart "10" with refreshMode 2, so the result is
                                // appended.
                                requestList(nextLoadStart + "");
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Read when the first detail response arrives; if set, the screen-view event is sent then.
     */
    private boolean pendingViewTrack;
    //停留时长是否已上报
    private boolean pageStopped;
    //进入页面时间
    private long visibleStartTime;
    /**
     * Set in onCreate; setUserVisibleHint can arrive before it, and those early calls skip the
     * Umeng page start and end.
     */
    private boolean created = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getInt("subjectId", 0);
        }
        MobclickAgent.onPageStart("SubjectDetialFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a recreated view reuses the same tree and the
        // data is loaded only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.subjectdetialfragment, null);

            openId = UserManager.getInstance().getOpenId();
            deviceId = UserManager.getInstance().getDevice();
            loginToken = UserManager.getInstance().getLoginToken();
            httpClient = HttpClientManager.getInstance().getClient();
            dataLoaded = false;
            initViews(rootView);
            initData();
        }
        return rootView;
    }


    @Override
    public void onRefresh() {
        canLoadMore = true;
        dataLoaded = false;
        refreshMode = 1;
        initData();
    }

    //获取专题详情
    private void initData() {
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();

        HashMap<String, String> param = new HashMap<>();
        param.put("subjectId", "" + subjectId);
        param.put("openid", openId);
        param.put("loginToken", loginToken);
        param.put("device", deviceId);
        // Resetting here gives this request its own three retries, even if a list request used up
        // the shared counter earlier.
        retryCount = 0;
        FormBody.Builder params = new FormBody.Builder();
        // Keys with null values, such as a missing openid when logged out, are left out of the
        // form body; the full map is still passed to HttpHelper.
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (value != null) {
                params.add(key, value);
            }
        }

        RequestBody body = params.build();
        HttpHelper.post(UrlConfig.subjectInfoUrl, body, param, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int error) {
                // Reposts the same body with this same callback, so retryCount goes 0→1→2→3; a
                // further failure at 3, or any failure while offline, falls through to the error
                // path.
                if (NetworkUtils.isConnected(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.subjectInfoUrl, body, param, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    // dataLoaded is true only for the reload after a favourite change, so a failed
                    // reload stays silent and leaves the page as it is.
                    if (!dataLoaded) {
                        postNetworkError(1);
                    }
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onDetailResponse(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

        });
    }

    //收藏
    private void collect() {
        HashMap<String, String> param = new HashMap<>();
        param.put("itemId", "" + subjectId);
        param.put("type", (4 + ""));
        param.put("openid", openId);
        param.put("loginToken", loginToken);
        param.put("device", deviceId);

        FormBody.Builder params = new FormBody.Builder();
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (value != null) {
                params.add(key, value);
            }
        }

        FormBody body = params.build();
        HttpHelper.post(UrlConfig.addFavoriteUrl, body, param, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int error) {
                // No retry for favourite requests; the failure goes straight to JsonHelper.
                JsonHelper.postFaild(getActivity(), null, null, null);
            }

            @Override
            public void onResponse(String response, int i) {
                onCollectResult(response, true);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

        });
    }

    //取消收藏
    private void cancelCollect() {
        HashMap<String, String> param = new HashMap<>();
        param.put("Id", "" + subjectId);
        param.put("type", 4 + "");
        param.put("openid", openId);
        param.put("loginToken", loginToken);
        param.put("device", deviceId);

        FormBody.Builder params = new FormBody.Builder();
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (value != null) {
                params.add(key, value);
            }
        }

        FormBody body = params.build();
        HttpHelper.post(UrlConfig.deleteFavoriteArticleUrl, body, param, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int error) {
                JsonHelper.postFaild(getActivity(), null, null, null);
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

    //请求专题列表
    private void requestList(String loadStart) {
        HashMap<String, String> param = new HashMap<>();
        param.put("subjectId", "" + subjectId);
        param.put("loadStart", loadStart);
        param.put("openid", openId);
        param.put("loginToken", loginToken);
        param.put("device", deviceId);
        retryCount = 0;

        FormBody.Builder params = new FormBody.Builder();
        for (String key : param.keySet()) {
            String value = param.get(key);
            if (value != null) {
                params.add(key, value);
            }
        }

        RequestBody body = params.build();
        HttpHelper.post(UrlConfig.subjectItemListUrl, body, param, new StringCallback<String>() {

            @Override
            public void onError(Call call, Exception e, int error) {
                if (NetworkUtils.isConnected(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.subjectItemListUrl, body, param, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    if (!dataLoaded) {
                        // postNetworkError(2) selects the list branch of handleNetworkError.
                        postNetworkError(2);
                    }
                }
            }

            @Override
            public void onResponse(String response, int i) {
                onListResponse(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

        });
    }

    /**
     * On state 1 it sets favoriteState and the button text from isCollect, reports the favourite
     * event, then reloads the detail and first page in refresh mode; any other state only shows a
     * failure toast.
     */
    private void onCollectResult(String result, final boolean isCollect) {
        Log.e("getCollectResult", "---------------" + result);
        // With no activity there is no UI thread to post to, so the result is dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(() -> {
            try {
                JSONObject mjson = new JSONObject(result);
                int state = mjson.getInt("state");
                if (state == 1) {
                    if (isCollect) {
                        favoriteState = 1;
                        SuccessToast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                        collectText.setText("已收藏");
                        MobclickAgent.onEvent(getActivity(), "messagecollect_id");
                    } else {
                        favoriteState = 0;
                        SuccessToast.makeText(getActivity(), "已取消收藏", Toast.LENGTH_SHORT).show();
                        collectText.setText("收藏");
                    }

                    //上报收藏
                    AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("favorite",
                            "theme", String.valueOf(subjectId), subjectTitle,
                            "app_android", DramerexApplication.getInstance().moduleName +
                            "-专题-" + subjectTitle + "-详情页"));

                    //刷新页面数据
                    dataLoaded = true;
                    // Mode 1 makes the chained list response replace the current items instead of
                    // appending to them.
                    refreshMode = 1;
                    initData();

                } else {
                    ToastUtils.show("操作失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Handles both live responses and cached strings replayed by handleNetworkError; successful
     * raw JSON is stored under "subjectdetial" plus the subject id for that fallback.
     */
    private void onDetailResponse(final String result) {
        Log.e("getDetial", "---------------------" + result);
        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {
                try {
                    JSONObject mjson = new JSONObject(result);
                    int state = mjson.getInt("state");
                    String message = mjson.getString("message");
                    if (state == 1) {
                        // The raw response is cached before its fields are read, so a response
                        // whose state is 1 is cached even if a field below is missing and throws.
                        UserManager.getInstance().putString("subjectdetial" + subjectId, result);
                        favoriteState = mjson.getInt("favoriteState");
                        subjectTitle = mjson.getString("subjectTitle");
                        String imageurl = mjson.getString("subjectCover");
                        String summary = mjson.getString("subjectSummary");

                        titleText.setText(subjectTitle);
                        summaryText.setText(summary);
                        GlideManager.with(getActivity()).load(imageurl).placeholder(com.pelvador.uilibs.R.mipmap.holder).error(com.pelvador.uilibs.R.mipmap.holder).centerCrop().into(coverImage);
                        if (favoriteState == 1) {
                            collectText.setText("已收藏");
                        } else {
                            collectText.setText("收藏");
                        }

                        // The view event is reported only for the first successful detail of this
                        // fragment; refreshes and favourite reloads skip it.
                        if (firstDetailLoad) {
                            firstDetailLoad = false;

                            //上报消息查看
                            AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("view",
                                    "theme", String.valueOf(subjectId), subjectTitle,
                                    "app_android", DramerexApplication.getInstance().moduleName +
                                    "-专题-" + subjectTitle + "-详情页"));

                            //如果有待上报事件，则需要上报页面事件
                            if (pendingViewTrack) {
                                trackPageView();
                            }
                        }

                        if (adapter != null) {
                            // The adapter gets the title once it is known.
                            adapter.setPageTerm(subjectTitle);
                        }
                    } else {
                        ToastUtils.show(message);
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", "获取详情---------------------" + e.getMessage());
                    e.printStackTrace();
                }
                // Runs after the try block whatever the outcome, so the first list page is always
                // requested once the detail is handled, even after an error state or a parse
                // failure.
                requestList("0");
            });
        }
    }

    //上报PV事件
    private void trackPageView() {
        // Any exception while building or sending the event is caught and printed, so analytics
        // failures do not reach the UI thread.
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", "首页_" + moduleName)
                    .put("business_module", "专题")
                    .put("page_type", "详情页")
                    .put("item_title", subjectTitle)
                    .put("item_type", "theme")
                    .put("device_type", "android")
                    .put("item_id", String.valueOf(subjectId))
                    .put("$screen_name", screenName);
            SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a list page on the UI thread, stores the new offset, merges items by refreshMode and
     * resets the loading, refresh and paging flags.
     */
    private void onListResponse(final String result) {

        Log.e("getList", "---------------------" + result);

        if (getActivity() != null) {

            getActivity().runOnUiThread(() -> {
                try {
                    JSONObject mjson = new JSONObject(result);
                    int state = mjson.getInt("state");
                    String message = mjson.getString("message");
                    if (state == 1) {

                        nextLoadStart = mjson.getInt("loadStart");
                        // Load-more pages are not cached, so the stored list stays the response to
                        // a request starting at "0".
                        if (refreshMode != 2) {
                            UserManager.getInstance().putString("subjectdetiallist" + subjectId, result);
                        }

                        JSONArray itemList = mjson.getJSONArray("itemList");
                        //删除之前缓存
                        if (refreshMode == 1) {
                            items.clear();
                            swipeLayout.setRefreshing(false);
                        } else if (refreshMode == 0) {
                            items.clear();
                        }
                        items.addAll(JSON.parseArray(itemList.toString(), SubMesPostBean.class));

                        adapter.notifyDataSetChanged();
                        if (nextLoadStart == -1) {
                            if (adapter.footerHolder != null) {
                                adapter.footerHolder.setState(0);
                            }
                        }
                        // Only the initial load jumps back to the top; refresh and load-more keep
                        // the scroll position.
                        if (refreshMode == 0) {
                            recyclerView.scrollToPosition(0);
                        }
                        Log.e("getList", "---------------------" + items.size());
                    } else {
                        ToastUtils.show(message);
                    }
                    // Reached for any state, so paging is allowed again even after a server error
                    // message.
                    canLoadMore = true;
                    loadingAnimation.stop();
                    loadingLayout.setVisibility(View.GONE);

                } catch (JSONException e) {
                    Log.e("JSONException", "---------------------" + e.getMessage());
                    // On a parse failure the offset is set to 0 and the footer to state 3, and the
                    // loading overlay is hidden.
                    nextLoadStart = 0;
                    if (adapter.footerHolder != null) {
                        adapter.footerHolder.setState(3);
                    }

                    loadingAnimation.stop();
                    loadingLayout.setVisibility(View.GONE);
                    e.printStackTrace();
                }

                // Runs after both success and parse failure, so the refresh spinner never stays on
                // after a response.
                swipeLayout.setRefreshing(false);
                requestIdle = true;
            });
        }
    }

    //标识请求是否已返回
    private boolean requestIdle = true;

    //网络请求错误后处理，如失败回调与解析异常
    private void postNetworkError(final int requestFlag) {
        // Failure callbacks may run off the main thread; the handling is posted to the UI thread
        // and skipped if the fragment is detached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> handleNetworkError(requestFlag));
        }
    }

    /**
     * requestFlag 1 means the detail request failed and any other value means the list request
     * failed; each branch replays its cached JSON if the stored string is not empty, otherwise it
     * shows the no-network view.
     */
    private void handleNetworkError(int requestFlag) {
        ToastUtils.show("网络不给力");
        if(requestFlag==1){
            //加载专题详情
            String savedata = UserManager.getInstance().getString("subjectdetial" + SubjectDetailFragment.this.subjectId);
            if (savedata.isEmpty()) {
                noWifiView.setVisibility(View.VISIBLE);
            } else {
                // Replaying the cached detail also chains requestList("0") through
                // onDetailResponse, so the list gets its own attempt.
                SubjectDetailFragment.this.onDetailResponse(savedata);
            }
        }else {
            //加载列表
            String savedata = UserManager.getInstance().getString("subjectdetiallist" + SubjectDetailFragment.this.subjectId);
            if (savedata.isEmpty()) {
                SubjectDetailFragment.this.noWifiView.setVisibility(View.VISIBLE);
            }else if(SubjectDetailFragment.this.refreshMode!=2){
                SubjectDetailFragment.this.onListResponse(savedata);
            }
            if (SubjectDetailFragment.this.refreshMode == 2 && adapter.footerHolder != null) {
                adapter.footerHolder.setState(3);
            }
        }
        // The loading animation, refresh spinner, idle flag and paging flag are reset in every
        // failure case, cached or not.
        SubjectDetailFragment.this.canLoadMore = true;
        SubjectDetailFragment.this.loadingAnimation.stop();
        SubjectDetailFragment.this.loadingLayout.setVisibility(View.GONE);
        SubjectDetailFragment.this.swipeLayout.setRefreshing(false);
        SubjectDetailFragment.this.requestIdle = true;
    }

    /**
     * Sends a top-event record for a clicked item: itemType 1 is reported as "article" and any
     * other value as "post".
     */
    private void trackItemClick(int itemType, SubMesPostBean info, SubjectDataBean itemdata) {
        //统计点击量
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("APP首页");
        topEventsBean.setPage_type("详情页");
        topEventsBean.setItem_id(String.valueOf(info.getItemId()));
        if (itemType == 1) {
            topEventsBean.setItem_type("article");
        } else {
            topEventsBean.setItem_type("post");
        }
        topEventsBean.setItem_title(itemdata.getTitle());
        topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName +
                "-专题-" + subjectTitle + "-详情页");
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }

    @Override
    public void onMessageClick(int pos, MessageBean info) {
        Intent intent = null;
        SubMesPostBean item = items.get(pos);
        SubjectDataBean itemdata = item.getItemData();
        int itemtype = item.getItemType();
        switch (itemtype) {
            //资讯
            case 1:
                intent = new Intent(getActivity(), WebDetialActivity.class);
                intent.putExtra("messageId", "" + item.getItemId());

                //埋点统计
                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click",
                        "article", String.valueOf(item.getItemId()),
                        itemdata.getTitle(), "app_android",
                        DramerexApplication.getInstance().moduleName + "-专题-"
                                + subjectTitle + "-详情页"));

                trackItemClick(1, item, itemdata);

                break;
            //帖子
            case 2:
                intent = new Intent(getActivity(), PostDetialWebActivity.class);
                intent.putExtra("postId", item.getItemId());

                //埋点统计
                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click",
                        "post", String.valueOf(item.getItemId()),
                        itemdata.getTitle(), "app_android", DramerexApplication.getInstance().moduleName
                        + "-专题-" + subjectTitle + "-详情页"));

                trackItemClick(2, item, itemdata);

                break;
            //url链接
            case 3:
                intent = new Intent(getActivity(), ActivityWebDetial.class);
                intent.putExtra("activityurl", item.getItemUrl());

                //埋点统计
                AnalyticsTracker.getInstance().reportEventClick(new EventClickRequest("click",
                        "explicit_link", String.valueOf(item.getItemId()),
                        itemdata.getTitle(), "app_android", DramerexApplication.getInstance().moduleName +
                        "-专题-" + subjectTitle + "-详情页"));
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The SensorsData click tracking at the end runs for every click, whichever branch is
        // taken.
        switch (v.getId()) {
            //收藏
            case R.id.bt_collection:
                openId = UserManager.getInstance().getOpenId();
                loginToken = UserManager.getInstance().getLoginToken();
                // Logged-out users are routed to the login screen, and no favourite request is
                // sent.
                boolean isLogin = UserManager.getInstance().isLogin();
                if (!isLogin) {
                    ARouter.getInstance().build("/user/login").navigation(getActivity());
                } else {
                    if (favoriteState == 0) {
                        collect();
                    } else {
                        cancelCollect();
                    }
                }
                break;
            // Retry from the no-network view: it reloads the detail and list as a refresh, so the
            // list result replaces the items.
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                canLoadMore = true;
                refreshMode = 1;
                initData();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        //上报页面停留
        String shareprefrencename = DramerexApplication.getInstance().moduleName;
        if (isVisibleToUser && shareprefrencename.equals("首页")) {
            Log.e("专题详情onResume","-----" + isVisibleToUser);
            pageStopped = false;
            visibleStartTime = System.currentTimeMillis() / 1000;
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        String module = DramerexApplication.getInstance().moduleName;
        if (!module.equals("首页")) {
            return;
        }

        if (isVisibleToUser && !pageStopped) {
            Log.e("专题详情onStop","---存储");
            pageStopped = true;
            //上报stayPage事件

            DocumentDbHelper.saveStayRecord("首页", "navSubjectInfo", visibleStartTime, subjectId, "");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            pageStopped = false;
            visibleStartTime = System.currentTimeMillis() / 1000;
            Log.e("专题详情setUserVisibleHint","---"+visibleStartTime);
        } else if (this.isVisibleToUser) {
            Log.e("专题详情setUserVisibleHint","---存储");
            // Always sets the flag to false here, because this branch runs only while it is true.
            this.isVisibleToUser = !this.isVisibleToUser;
            if (!pageStopped) {
                pageStopped = true;
                DocumentDbHelper.saveStayRecord("首页", "navSubjectInfo", visibleStartTime, subjectId, "");
            }
        }

        //友盟统计
        if (!created) {
            FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("SubjectDetialFragment");
        } else {
            MobclickAgent.onPageEnd("SubjectDetialFragment");
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
