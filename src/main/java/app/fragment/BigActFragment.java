/*
 * Shows a congress page with a cover image, a grid of module entries and a scrolling notice
 * banner, all filled from one POST reply keyed by congressId. loadData reuses a reply cached the
 * same day; otherwise initData posts to the server, retries up to three times while the network is
 * up, and falls back to the cached reply on final failure. Every reply reaches parseDetail through
 * showDetail, which moves onto the UI thread, caches the reply and refills the shared modules and
 * messageList lists. After initData runs, refreshRunnable re-requests only the notice list every
 * ten minutes until onStop removes it.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

import beans.BigActBean;

import app.post.BigActAdapter2;

import com.Live.LiveDetialActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.fragment.BaseFragment2;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import customview.CustomGridview;
import customview.MarqueeTextView;

import https.HttpHelper;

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

/**
 * Registered with ARouter under this path, so it can be built by path string instead of by class.
 */
@Route(path = "/app/fragment/plenary_info")
public class BigActFragment extends BaseFragment2 implements AdapterView.OnItemClickListener, OnRefreshListener, View.OnClickListener {
    /**
     * The three credentials are read from UserManager in initUi and sent with every request;
     * onItemClick re-reads openId and loginToken before its login check.
     */
    private String openId;
    private String loginToken;
    private String device;
    /**
     * Filled in place by parseDetail; BigActAdapter2 is built over this list and is notified after
     * each refill, so the list object itself must not be replaced.
     */
    private ArrayList<BigActBean> modules = new ArrayList<>();//活动菜单列表
    /**
     * Replaced by both the full page reply and the notice-only reply; both banner click handlers
     * index into it by position.
     */
    private ArrayList<BigActBean> messageList = new ArrayList<>();//消息列表
    private SimpleDraweeView coverImage;//封面图片
    private MarqueeTextView bannerView;//多行轮播显示公告
    private BigActAdapter2 adapter;
    /**
     * Taken from the fragment arguments in onCreate, 0 when absent. It is part of the cache key
     * "bigactivity" + congressId and is sent as a form field.
     */
    private int congressId;//该大会的id
    private ScrollView scrollView;//滚动的总根部
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    /**
     * Shared by initData and requestNotices; each of them sets it back to 0 before posting.
     */
    private int retryCount;//请求服务器的重连次数
    private View noWifiView;

    private SwipeToLoadLayout swipeLayout;

    /**
     * setUserVisibleHint can run before onCreate, so this flag keeps the MobclickAgent page calls
     * from running until the fragment exists.
     */
    private boolean created = false;//记录Fragment是否已创建
    private boolean loading = true;
    /**
     * Reposts itself on bannerView after 600 * 1000 ms = 600000 ms, ten minutes, so the notices
     * keep refreshing until onStop removes the callback.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestNotices();
            bannerView.postDelayed(this, 600 * 1000);
        }
    };

    /**
     * Handler for banners set from the full reply. A messageId of 0 marks a notice with nothing to
     * open, so only nonzero ids reach openLink.
     */
    private void onNoticeClick(View view, int i) {
        BigActBean noticeBean = messageList.get(i);
        String linkUrl = noticeBean.getMessageUrl();
        Log.e("点击公告", "---------------------" + linkUrl);
        if (noticeBean.getMessageId() == 0) {//不做点击处理
        } else {
            openLink(linkUrl);
        }
    }

    /**
     * 显示离线缓存
     */
    private void showOfflineCache() {
        // With no cached reply for this congress, the no-network view is shown and its click
        // retries initData. Otherwise the cache is replayed as if it came from the server.
        ToastUtils.show("网络不给力");
        String results = UserManager.getInstance().getString("bigactivity" + congressId);
        if (results.isEmpty()) {
            noWifiView.setVisibility(View.VISIBLE);
            swipeLayout.setRefreshing(false);
        } else {
            // This runs on the UI thread, and runOnUiThread runs its action at once there, so
            // parseDetail has already overwritten the date by the time it is put back.
            String cacheTime = UserManager.getInstance().getString("bigactivitytime");
            showDetail(results);
            UserManager.getInstance().putString("bigactivitytime", cacheTime);
        }
    }

    private void onNetworkFailed() {
        // Results that arrive after the fragment has detached are dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> showOfflineCache());
    }

    //主页的获取数据
    private void initData() {
        retryCount = 0;
        // The same map is sent as the form body and passed to HttpHelper; any null value is left
        // out of the form body.
        HashMap<String, String> params = new HashMap<>();
        params.put("congressId", congressId + "");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", device);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) builder.add(key, value);
        }
        RequestBody request = builder.build();
        HttpHelper.post(UrlConfig.congressUrl, request, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Retries re-post the same request with this same callback object, so the count
                // carries over: one first attempt plus at most three retries. If the network is
                // down, the offline path is taken at once.
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.congressUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    //显示离线数据　这里不能直接showDetail 因为在子线程中　无法显示
                    dismissLoadingView();
                    loading = true;
                    onNetworkFailed();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                showDetail(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
        //进入好就开始刷新
        bannerView.postDelayed(refreshRunnable, 600 * 1000);
    }

    private void showDetail(String result) {
        Log.e("getDetial", "---------------------" + result);
        // parseDetail touches views, so it runs only on the UI thread and only while an activity
        // is attached.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> parseDetail(result));
    }

    private void onNoticeResponse(String result) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> parseNoticeList(result));
    }

    private void openLink(String linkUrl) {
        // JumpUrlParser classifies the link. Type 4 opens LiveDetialActivity with the parsed id as
        // chatroomid, and every other type goes to JumpUtils.gotoUrl. Each open is then reported
        // with the id and the module name for that type.
        int jumpType = JumpUrlParser.getJumpType(getActivity(), linkUrl);
        int id = JumpUrlParser.getTypeIdFromUrl(linkUrl, jumpType);
        if (jumpType == 4) {
            //跳转直播详情
            Intent chooseIntent = new Intent(getActivity(), LiveDetialActivity.class);
            chooseIntent.putExtra("isWelcome", false);
            chooseIntent.putExtra("chatroomid", id);
            startActivity(chooseIntent);
        } else {
            JumpUtils.gotoUrl(getActivity(), jumpType, linkUrl, id);
        }
        AnalyticsTracker.getInstance().reportEvent(id + "", "plenaryModule", JumpUrlParser.getModuleName(jumpType), "");
    }

    // 初始化九宫格模块显示
    private void initGridView(View v) {
        CustomGridview gvModel = (CustomGridview) v.findViewById(R.id.cusGridView);
        // Without an attached activity the adapter stays null, which is why parseDetail checks it
        // before notifying.
        if (getActivity() != null) {
            adapter = new BigActAdapter2(getActivity(), modules);
            gvModel.setAdapter(adapter);
            gvModel.setOnItemClickListener(this);
            // Keeps the grid from taking focus inside the scroll view.
            gvModel.setFocusable(false);
        }
    }

    //请求会议公告列表
    private void requestNotices() {
        // Builds the same form as initData but asks only for the latest notices.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("congressId", congressId + "");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", device);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) builder.add(key, value);
        }
        RequestBody request = builder.build();
        HttpHelper.post(UrlConfig.congressLastMessageUrl, request, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.congressLastMessageUrl, request, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    // On final failure only the loading view is dismissed, and the banner keeps
                    // its previous notices.
                    dismissLoadingView();
                }
            }

            @Override
            public void onResponse(String result, int id) {
                onNoticeResponse(result);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void initImageLoader() {
        DramerexApplication application = DramerexApplication.getInstance();
        imageLoader = application.getImageLoder();
        imageOptions = application.getOptions();
    }

    private void initViews(View v) {
        // The loading view stays up until parseDetail finishes or the page request fails for good.
        showLoadingView();

        // SwipeToLoadLayout finds its scrolling child by the swipe_target id.
        scrollView = v.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        //显示网络异常　点击之后重新发起请求
        noWifiView = v.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        coverImage = (SimpleDraweeView) v.findViewById(R.id.contentimage);
        bannerView = (MarqueeTextView) v.findViewById(R.id.banview);

        swipeLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is active, and onRefresh reloads the whole page through initData.
        swipeLayout.setLoadMoreEnabled(false);
    }

    //解析数据
    private void parseDetail(String result) {
        try {
            // A reply is cached only when JsonHelper accepts it. Cached data is replayed through
            // this same method, which rewrites the cache date to today; the offline fallback
            // restores the original cache date afterwards.
            if (JsonHelper.getResult(getActivity(), result)) {
                // The reply is cached per congress, but the date has a single key, so that one
                // date covers whichever congress reply was stored last.
                UserManager.getInstance().putString("bigactivity" + congressId, result);
                UserManager.getInstance().putString("bigactivitytime", DateUtils.formatDate(System.currentTimeMillis()));
                JSONObject jsonObject = new JSONObject(result);
                // Both arrays are read before either list is cleared, so a reply missing one of
                // them throws and leaves the current lists untouched.
                JSONArray modulesArray = jsonObject.getJSONArray("modules");
                JSONArray messageArray = jsonObject.getJSONArray("messageList");

                modules.clear();
                messageList.clear();
                modules.addAll(JSON.parseArray(modulesArray.toString(), BigActBean.class));
                messageList.addAll(JSON.parseArray(messageArray.toString(), BigActBean.class));

                String congressCover = jsonObject.getString("congressCover");
                imageLoader.displayImage(congressCover, coverImage, imageOptions);
                bannerView.setMarqueeData(messageList, (view, i) -> onNoticeClick(view, i));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // The spinners stop whether or not JsonHelper accepted the reply.
            dismissLoadingView();
            swipeLayout.setRefreshing(false);
        } catch (JSONException e) {
            dismissLoadingView();
            swipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
        loading = true;
    }

    //解析公告列表数据
    private void parseNoticeList(String result) {
        // Only accepted replies are used. Only the notice list is replaced; the grid modules stay
        // as they are.
        if (JsonHelper.getResult(getActivity(), result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray messageArray = jsonObject.getJSONArray("messageList");
                messageList.clear();
                messageList.addAll(JSON.parseArray(messageArray.toString(), BigActBean.class));
                bannerView.setMarqueeData(messageList, (view, i) -> onNoticeItemClick(view, i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same rule as onNoticeClick: a messageId of 0 opens nothing.
     */
    private void onNoticeItemClick(View view, int i) {
        BigActBean noticeBean = messageList.get(i);
        String linkUrl = noticeBean.getMessageUrl();
        Log.e("点击公告", "---------------------" + linkUrl);
        if (noticeBean.getMessageId() == 0) {//不做点击处理
        } else {
            openLink(linkUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_action;
    }

    @Override
    protected void initUi() {
        // The credentials are read once here, before the views and grid are built.
        openId = UserManager.getInstance().getOpenId();
        device = UserManager.getInstance().getDevice();
        loginToken = UserManager.getInstance().getLoginToken();
        initImageLoader();
        initViews(getRootView());
        initGridView(getRootView());
    }

    @Override
    protected void loadData() {
        // The cache is used only when the stored date string equals today's formatted date. A
        // reply cached yesterday fails the comparison and goes to the server. A date from today
        // with no reply for this congress also goes to the server. On a cache hit initData is
        // skipped, so no notice refresh is scheduled.
        String localTime = UserManager.getInstance().getString("bigactivitytime");
        String currentDay = DateUtils.formatDate(System.currentTimeMillis());
        if (localTime.equals(currentDay)) {//只有加载当天的缓存
            String results = UserManager.getInstance().getString("bigactivity" + congressId);
            if (results.isEmpty()) {
                initData();
            } else {
                showDetail(results);
            }
        } else {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                initData();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same modules list the grid adapter shows.
        BigActBean dressModel = modules.get(position);
        String linkUrl = dressModel.getModuleLink();

        // A needLogin of 0 opens the link directly. Any other value first re-reads the
        // credentials, then sends a logged-out user to the login route without opening the link.
        // Only the logged-in path reports the top event.
        if (dressModel.getNeedLogin() == 0) {//不需要登录
            openLink(linkUrl);
        } else {//需要判断是否登陆
            openId = UserManager.getInstance().getOpenId();
            loginToken = UserManager.getInstance().getLoginToken();
            if (!UserManager.getInstance().isLogin()) {//未登录时跳转登录
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login").navigation(getActivity());
            } else {
                //进入界面
                openLink(linkUrl);

                //部署
                TopEventsBean eventsBean = new TopEventsBean();
                eventsBean.setBusiness_module("活动");
                eventsBean.setPage_type("其他");
                eventsBean.setItem_type("deploy");
                eventsBean.setPage_terms("APP首页");
                AnalyticsTracker.getInstance().reportTopEvent(eventsBean);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            stored = false;
            visibleStartTime = System.currentTimeMillis() / 1000;
            Log.e("大会setUserVisibleHint", "---" + visibleStartTime);
        } else if (visibleToUser) {
            Log.e("大会setUserVisibleHint", "---存储");
            visibleToUser = false;
            stored = true;
            DocumentDbHelper.recordPageTime("首页","plenaryModule",visibleStartTime,0,"");
        }
        if (!created) {//还没有加载
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("BigActFragment");
        } else {
            MobclickAgent.onPageEnd("BigActFragment");
        }
    }

    /**
     * Set true when visible and false when hidden after being visible; onResume and onStop only
     * track time while it is true.
     */
    private boolean visibleToUser;
    /**
     * Set true once the current visible span has been recorded, so a hide followed by onStop
     * writes a single record.
     */
    private boolean stored;
    private long visibleStartTime;

    @Override
    public void onResume() {
        // The timer restarts only while this page is visible and the app's moduleName is the home
        // module name. This excludes time spent in the background.
        super.onResume();
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (visibleToUser == true && moduleName.equals("首页")) {
            Log.e("大会onResume", "----" + visibleToUser);
            stored = false;
            visibleStartTime = System.currentTimeMillis() / 1000;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The notice refresh stops on every stop, whatever the current module is.
        bannerView.removeCallbacks(refreshRunnable);
        // The runnable is kept after removal, so a later call to initData can post it again.
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (moduleName.equals("首页") == false) {
            return;
        }
        // The visible span is recorded here only if setUserVisibleHint has not already recorded
        // it.
        if (visibleToUser == true && stored == false) {
            Log.e("大会onStop", "---存储");
            stored = true;
            DocumentDbHelper.recordPageTime("首页","plenaryModule",visibleStartTime,0,"");
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // created is set here because setUserVisibleHint checks it and can run before onCreate.
        super.onCreate(savedInstanceState);
        created = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            congressId = bundle.getInt("congressId", 0);
        }
        // 记录大会页面
        MobclickAgent.onPageStart("BigActFragment");
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
