/*
 * Builds a scrolling page of banners, followed items, a strip of tags with a platform grid, a
 * service list and a shicao list, each loaded by its own POST request and cached as raw JSON in
 * UserManager. Loading runs as one chain in which each response handler starts the next step:
 * banners, focus list, tag list, the first tag's info, service list, then shicao list. A step
 * replays its cached JSON instead of calling the network only while requestState is 0, the stored
 * day string equals today's and that cache is not empty. Network callbacks choose the next step
 * first and then hand parsing and view updates to the UI thread. When retries run out, a step
 * falls back to its cache or shows the no-network view, and separate visibility hooks record how
 * long the page stayed on screen.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.MessageBean;
import beans.OrchardBannelBean;
import beans.OrchardPlatformBean;
import beans.OrchardPlatformListBean;
import beans.OrchardShiCaoBean;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.torvador.adapter.OrchardLogoAdapter;
import com.torvador.adapter.PlatformGridAdapter2;
import com.torvador.adapter.PlatformNameAdapter;
import com.torvador.adapter.ServerListDelegate;
import com.torvador.adapter.ShiCaoListAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import customview.CustomGridview;
import customview.CustomListview;

import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import https.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MyLog;
import utils.MyToast;

@Route(path = "/app/fragment/orchard")
public class OrchardFragment extends Fragment implements OnRefreshListener, View.OnClickListener, PlatformNameAdapter.OnPlatformClickListener, AnalyticsMarker {
    /**
     * Backing lists for the page's sections. They are created once in the constructor and never
     * reassigned; handlers clear and refill them in place, then notify the matching adapter.
     */
    private List<String> bannerImageUrls;
    private List<String> bannerTitles;
    private List<OrchardBannelBean> bannerList;
    /**
     * Tags reuse OrchardBannelBean. Positions match the tag strip, and the id of entry 0 drives
     * the default tag info request.
     */
    private List<OrchardBannelBean> tagList;
    private List<OrchardPlatformBean> myFocusList;
    private List<OrchardPlatformBean> platformList;
    private List<OrchardPlatformListBean> serviceList;
    private List<OrchardShiCaoBean> shicaoList;
    private LinearLayout focusTitleLayout;
    private RecyclerView tagRecyclerView;
    private RecyclerView myFocusRecyclerView;
    private RecyclerView serviceRecyclerView;
    private View noWifiView;
    private View loadingLayout;
    private SwipeToLoadLayout swipeLayout;
    private NestedScrollView scrollView;
    private BGABanner banner;
    private RelativeLayout shicaoTitleBar;
    private CustomGridview platformGridView;
    private AnimationDrawable loadingAnimation;
    private OrchardLogoAdapter myFocusAdapter;
    private PlatformNameAdapter tagAdapter;
    private ShiCaoListAdapter shicaoAdapter;
    private PlatformGridAdapter2 platformAdapter;
    /**
     * Origin fields filled in initUserInfo. They are passed to the logo adapter, the service
     * delegate and every route opened from this page.
     */
    private JumpUrlBean filterBean;
    /**
     * Credentials read in initUserInfo and sent with every request. They are read again when the
     * login broadcast reports status 1 or 101.
     */
    private String deviceId;
    private String loginToken;
    private String openId;
    private String unionId;
    private LoginReceiver loginReceiver;
    /**
     * 0 lets each chain step replay today's cached JSON, and 1 forces network loads. Only 0 and 1
     * are ever assigned: 1 by refresh, the no-network tap and login, 0 by tag clicks and status
     * 202.
     */
    private int requestState = 0;
    /**
     * Day string read from the "orchardtime" cache in initData and compared with today's date in
     * every step. The field is not reassigned afterwards, so later writes to that cache don't
     * change the decisions made while this view lives.
     */
    private String orchardTime;
    private boolean resumedFlag;
    // 请求失败后的重试次数
    private int retryCount;

    /**
     * Stay-time tracking. visibleFlag marks the page as shown, lastVisibleTime holds the start of
     * the current showing in seconds, and stoppedFlag notes that this showing was already written
     * in onStop.
     */
    private boolean visibleFlag;
    private long lastVisibleTime;
    private boolean stoppedFlag;

    /**
     * Kept so that a recreated view reuses the same inflated layout and the setup in onCreateView
     * runs once per fragment instance.
     */
    private View rootView;

    private boolean firstLoad = true;

    /**
     * Fragments need a public no-argument constructor. The section lists are created here so
     * initView can hand them to adapters before any data arrives.
     */
    public OrchardFragment() {
        this.bannerImageUrls = new ArrayList<String>();
        this.bannerTitles = new ArrayList<String>();
        this.bannerList = new ArrayList<OrchardBannelBean>();
        this.tagList = new ArrayList<OrchardBannelBean>();
        this.myFocusList = new ArrayList<OrchardPlatformBean>();
        this.platformList = new ArrayList<OrchardPlatformBean>();
        this.serviceList = new ArrayList<OrchardPlatformListBean>();
        this.shicaoList = new ArrayList<OrchardShiCaoBean>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup order matters. initUserInfo must run before initView, because the logo adapter is
        // given filterBean, and before initData, because the requests send the credentials.
        // initView must precede initData, because a cache replay can reach view code at once.
        if (rootView == null) {
            // Inflated without a parent, so no container layout params are applied. Later calls
            // return this same view.
            rootView = inflater.inflate(R.layout.orchardheader, null);
            initUserInfo();
            registerLoginReceiver();
            initSwipeLayout(rootView);
            initView(rootView);
            initData();
        }
        return rootView;
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        SharedPreferences preferences = UserManager.getInstance().getPreferences();
        deviceId = UserManager.getInstance().getDevice();
        loginToken = UserManager.getInstance().getLoginToken();
        openId = UserManager.getInstance().getOpenId();
        unionId = preferences.getString("unionid", "");
        String phoneNumber = preferences.getString("phone", "");
        String bindWeChatUnionid = preferences.getString("bindWeChatUnionid", "");
        // Identity fallback: the stored unionid wins, then the bound WeChat unionid, then the
        // phone number. Example: with unionid and the bound id both empty and a phone stored,
        // unionId becomes the phone number.
        if (unionId.isEmpty() && !bindWeChatUnionid.isEmpty()) {
            unionId = bindWeChatUnionid;
        } else if (unionId.isEmpty() && !phoneNumber.isEmpty()) {
            unionId = phoneNumber;
        }


        // A new JumpUrlBean is built on every call. Adapters created in initView were given the
        // object from the first call.
        filterBean = new JumpUrlBean();
        filterBean.setOrigin_spm("b11.p1");
        filterBean.setOrigin_module("b11");
        filterBean.setOrigin_page("p1");
    }

    /**
     * Entry of the load chain. If the stored day equals today's formatted date and a cached banner
     * response exists, the cache is replayed, and the replay tries caches for the later steps too;
     * otherwise the chain starts at the network.
     */
    private void initData() {
        orchardTime = UserManager.getInstance().getString("orchardtime");
        if (orchardTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
            String orchardbannel = UserManager.getInstance().getString("orchardbannel");
            if (orchardbannel.isEmpty())
                requestBanners();
            else
                onBannerListLoaded(orchardbannel);
        } else {
            requestBanners();
        }
    }

    /**
     * 初始化数据回调
     */
    private void onBannerListLoaded(String json) {
        // Runs on the network callback thread, or on the caller's thread when a cache is replayed.
        // The next step is chosen before this response is parsed.
        Log.e("getOrchardBannelList", "-------------------" + json);

        // Example: "orchardtime" holds an earlier day, so the comparison fails and the focus list
        // is fetched from the network even with requestState 0. On the same day with requestState
        // 0, the cache is used unless it is empty.
        if (requestState == 1 || !orchardTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
            requestFocusList(false);
        } else {
            String orchardrecomfocus = UserManager.getInstance().getString("orchardrecomfocus");
            if (orchardrecomfocus.isEmpty())
                requestFocusList(false);
            else
                onFocusListLoaded(orchardrecomfocus, false);
        }

        // Without an attached activity the banner update is dropped. The focus list step above has
        // already been started regardless.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> parseBannerList(json));

    }

    /**
     * isPulldown is true only for the 202 login broadcast. It refreshes just this section, so the
     * chain does not go on to the tag list.
     */
    private void onFocusListLoaded(String json, boolean isPulldown) {
        Log.e("getOrchardMyFocusList", "-------------------" + json);

        if (!isPulldown) {
            if (requestState == 1 || !orchardTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
                requestTagList();
            } else {
                String orchardrecomtaglist = UserManager.getInstance().getString("orchardrecomtaglist");
                if (orchardrecomtaglist.isEmpty())
                    requestTagList();
                else
                    onTagListLoaded(orchardrecomtaglist);
            }
        }

        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    // org.json's getString throws when "message" is missing, even on success. The
                    // update is then skipped and the old list stays.
                    String message = jsonObject.getString("message");
                    if (result) {
                        JSONObject dataObject;
                        // A null data section hides the block and leaves the cache untouched.
                        if (!jsonObject.isNull("data")) {
                            dataObject = jsonObject.getJSONObject("data");
                            JSONArray listdata = dataObject.getJSONArray("listdata");
                            myFocusList.clear();
                            myFocusList.addAll(JSON.parseArray(listdata.toString(), OrchardPlatformBean.class));
                            // Every throwing call comes before clear(), so a malformed response
                            // keeps the previous items on screen.
                            if (myFocusList.size() > 0) {
                                focusTitleLayout.setVisibility(View.VISIBLE);
                                myFocusRecyclerView.setVisibility(View.VISIBLE);
                                myFocusAdapter.notifyDataSetChanged();
                                // Only a non-empty list is cached. An empty answer therefore keeps
                                // an older cache for the offline fallback.
                                UserManager.getInstance().putString("orchardrecomfocus", json);
                            } else {
                                focusTitleLayout.setVisibility(View.GONE);
                                myFocusRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            focusTitleLayout.setVisibility(View.GONE);
                            myFocusRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onTagListLoaded(String json) {
        Log.e("getOrchardTagList", "-------------------" + json);

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> parseTagList(json));

    }

    /**
     * defaultTag is true when the chain loads the first tag and false for a user tag click. In the
     * forced or stale case the service list is requested either way; otherwise only the default
     * load replays or requests it, so a tag click on a fresh day just swaps the grid.
     */
    private void onTagInfoLoaded(String json, int tagId, boolean defaultTag) {
        Log.e("getOrchardTagInfoList", "-------------------" + json);

        if (requestState == 1 || !orchardTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
            requestServerList();
        } else if (defaultTag) {
            String orchardrecomserverlist = UserManager.getInstance().getString("orchardrecomserverlist");
            if (orchardrecomserverlist.isEmpty())
                requestServerList();
            else
                onServerListLoaded(orchardrecomserverlist);
        }

        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    String message = jsonObject.getString("message");
                    if (result) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray listdata = dataObject.getJSONArray("listdata");
                        platformList.clear();
                        platformList.addAll(JSON.parseArray(listdata.toString(), OrchardPlatformBean.class));

                        if (platformList.size() > 0) {
                            platformGridView.setVisibility(View.VISIBLE);
                            platformAdapter.notifyDataSetChanged();
                            // Cached under the default key only when the tag id is 0 and the list
                            // has items. The step 4 failure fallback replays this cache with tagId
                            // 0 and defaultTag true, which continues the chain.
                            if (tagId == 0)
                                UserManager.getInstance().putString("orchardrecomtaginfo", json);
                        } else {
                            platformGridView.setVisibility(View.GONE);
                        }

                    } else {
                        MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses the shicao step the same way as the other steps, with no defaultTag check, then
     * fills the service section.
     */
    private void onServerListLoaded(String json) {
        MyLog.e("getServerList", json);

        if (requestState == 1 || !orchardTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
            requestShicaoList();
        } else {
            String orchardrecomshicaolist = UserManager.getInstance().getString("orchardrecomshicaolist");
            if (orchardrecomshicaolist.isEmpty())
                requestShicaoList();
            else
                onShicaoListLoaded(orchardrecomshicaolist);
        }

        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    String message = jsonObject.getString("message");
                    if (result) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray listdata = dataObject.getJSONArray("listdata");
                        serviceList.clear();
                        serviceList.addAll(JSON.parseArray(listdata.toString(), OrchardPlatformListBean.class));
                        // Gets the raw json but only reads serviceList, which was filled just
                        // above.
                        setupServiceList(json);
                    } else {
                        MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The overlay is hidden here whether or not parsing succeeded. The page can
                // therefore show while the shicao step is still pending.
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    private void onShicaoListLoaded(String json) {
        Log.e("getShicaoList", "-------------------" + json);

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    String message = jsonObject.getString("message");
                    if (result) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        JSONArray listdata = dataObject.getJSONArray("listdata");
                        shicaoList.clear();
                        shicaoList.addAll(JSON.parseArray(listdata.toString(), OrchardShiCaoBean.class));
                        shicaoAdapter.notifyDataSetChanged();
                        // Unlike the other sections, this cache is written even when the list is
                        // empty.
                        UserManager.getInstance().putString("orchardrecomshicaolist", json);
                        // Stamping today's day here lets the next initData replay the caches. It
                        // happens whenever this final step parses a successful response, from the
                        // network or from a replayed cache.
                        UserManager.getInstance().putString("orchardtime", DateUtils.formatDate(System.currentTimeMillis()));
                        if (shicaoList.size() > 0) {
                            shicaoTitleBar.setVisibility(View.VISIBLE);
                        } else {
                            shicaoTitleBar.setVisibility(View.GONE);
                        }
                    } else {
                        MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Ends the loading overlay and any pull-to-refresh spinner after success and after
                // a parse error alike.
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
                swipeLayout.setRefreshing(false);
                firstLoad = true;
            }
        });
    }

    /**
     * Binds each section's view to its adapter before any data arrives. The loading animation
     * starts here and is stopped by the service or shicao handler or by onNetworkUnavailable.
     */
    private void initView(View headerView) {
        loadingLayout = headerView.findViewById(R.id.loadinglayout);
        ImageView loadingImage = (ImageView) headerView.findViewById(R.id.loadingview);
        // The resource is set as background first, so getBackground returns it. The cast holds
        // only if loading_bg is an animation-list drawable.
        loadingImage.setBackgroundResource(com.pelvador.uilibs.R.drawable.loading_bg);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = headerView.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        banner = headerView.findViewById(R.id.bannerimages);
        // Section headers and their "more" links all lead to onClick, which maps each one to a
        // list position.
        headerView.findViewById(R.id.platformlayout).setOnClickListener(this);
        headerView.findViewById(R.id.servecelayout).setOnClickListener(this);
        headerView.findViewById(R.id.shicaolayout).setOnClickListener(this);
        headerView.findViewById(R.id.myfocuslayout).setOnClickListener(this);
        headerView.findViewById(R.id.moremyfocus).setOnClickListener(this);
        focusTitleLayout = headerView.findViewById(R.id.focustitlelatout);
        myFocusRecyclerView = headerView.findViewById(R.id.mmyFocusRecyclerView);
        myFocusRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        myFocusAdapter = new OrchardLogoAdapter(getActivity(), myFocusList, filterBean);
        myFocusRecyclerView.setAdapter(myFocusAdapter);

        headerView.findViewById(R.id.moreplatformlayout).setOnClickListener(this);
        tagRecyclerView = headerView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        tagRecyclerView.setLayoutManager(linearLayoutManager);
        tagAdapter = new PlatformNameAdapter(getActivity(), tagList);
        tagRecyclerView.setAdapter(tagAdapter);
        // Taps on the tag strip arrive in onPlatformClick.
        tagAdapter.setOnPlatformClickListener(this);
        platformGridView = headerView.findViewById(R.id.platformgridview);
        platformAdapter = new PlatformGridAdapter2(getActivity(), platformList);
        // Keeps the grid from taking focus inside the nested scroll view.
        platformGridView.setFocusable(false);
        platformGridView.setAdapter(platformAdapter);

        platformGridView.setOnItemClickListener((parent, view, position, id) -> onPlatformItemClick(parent, view, position, id));

        headerView.findViewById(R.id.shicaomore).setOnClickListener(this);
        serviceRecyclerView = headerView.findViewById(R.id.recyclerviewservice);
        // This list gets its adapter later, in setupServiceList, once service data exists.
        serviceRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        shicaoTitleBar = headerView.findViewById(R.id.shicaotitlebar);
        CustomListview listview = headerView.findViewById(R.id.shicaoCustomListview);
        shicaoAdapter = new ShiCaoListAdapter(getActivity(), shicaoList);
        listview.setAdapter(shicaoAdapter);

        listview.setOnItemClickListener((parent, view, position, id) -> onShicaoItemClick(parent, view, position, id));
        listview.setFocusable(false);
    }

    private void initSwipeLayout(View headerView) {
        // Pull-down calls onRefresh. Load-more is switched off because each section is loaded
        // whole.
        swipeLayout = headerView.findViewById(R.id.swipe_refresh);
        scrollView = headerView.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
    }

    /**
     * 请求失败
     */
    private void onRequestFailed(int type) {
        // Called from a request's onError after retries run out or when the network is down. It
        // switches to the UI thread because the fallback touches views.
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(() -> onNetworkUnavailable(type));
    }

    /**
     * type names the failed step: 1 banners, 2 focus list, 3 tag list, 4 tag info, 5 service list,
     * 6 shicao list. That step's cached JSON, if any, is replayed through its handler, which
     * continues the chain; an empty cache shows the no-network view.
     */
    private void onNetworkUnavailable(int type) {
        MyToast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();

        // requestState only ever holds 0 or 1 in this class, so this branch runs for every
        // failure.
        if (requestState == 0 || requestState == 1) {
            if (type == 1) {
                // Example: the tag list fails during a refresh (type 3) and a cached tag list
                // exists. onTagListLoaded replays it, and because requestState is 1 the first
                // tag's info is then requested from the network.
                String orchardbannel = UserManager.getInstance().getString("orchardbannel");
                if (orchardbannel.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onBannerListLoaded(orchardbannel);
                }
            } else if (type == 2) {
                String orchardrecomfocus = UserManager.getInstance().getString("orchardrecomfocus");
                if (orchardrecomfocus.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onFocusListLoaded(orchardrecomfocus, false);
                }
            } else if (type == 3) {
                String orchardrecomtaglist = UserManager.getInstance().getString("orchardrecomtaglist");
                if (orchardrecomtaglist.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onTagListLoaded(orchardrecomtaglist);
                }
            } else if (type == 4) {
                String orchardrecomtaginfo = UserManager.getInstance().getString("orchardrecomtaginfo");
                if (orchardrecomtaginfo.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onTagInfoLoaded(orchardrecomtaginfo, 0, true);
                }
            } else if (type == 5) {
                String orchardrecomserverlist = UserManager.getInstance().getString("orchardrecomserverlist");
                if (orchardrecomserverlist.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onServerListLoaded(orchardrecomserverlist);
                }
            } else if (type == 6) {
                String orchardrecomshicaolist = UserManager.getInstance().getString("orchardrecomshicaolist");
                if (orchardrecomshicaolist.isEmpty()) {
                    noWifiView.setVisibility(View.VISIBLE);
                } else {
                    onShicaoListLoaded(orchardrecomshicaolist);
                }
            }
        }
        // Runs right after a cache replay too. The spinner and overlay can therefore end while
        // later steps are still loading.
        swipeLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
        loadingAnimation.stop();
        firstLoad = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.platformlayout:
            case R.id.moreplatformlayout:
                openMoreList(0);
                break;
            case R.id.servecelayout:
                openMoreList(1);
                break;
            case R.id.shicaolayout:
            case R.id.shicaomore:
                openMoreList(2);
                break;
            case R.id.myfocuslayout:
            case R.id.moremyfocus:
                openMoreList(3);
                break;
            // Tapping the no-network view shows the overlay again and reruns the whole chain from
            // the network.
            case R.id.nowifiview:
                noWifiView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                requestState = 1;
                requestBanners();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 到更多列表
     */
    private void openMoreList(int position) {
        ARouter.getInstance().build("/orchard/focuslist")
                .withInt("position", position)
                .withSerializable("filterBean", filterBean)
                .navigation(getActivity());
    }

    /**
     * An empty banner list neither rebuilds the banner nor overwrites the cache, so the earlier
     * images stay.
     */
    private void parseBannerList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean result = jsonObject.getBoolean("result");
            String message = jsonObject.getString("message");
            if (result) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray listdata = dataObject.getJSONArray("listdata");
                bannerList.clear();
                bannerList.addAll(JSON.parseArray(listdata.toString(), OrchardBannelBean.class));
                if (bannerList.size() > 0) {
                    setupBanner();
                    UserManager.getInstance().putString("orchardbannel", json);
                }
            } else {
                MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseTagList(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean result = jsonObject.getBoolean("result");
            String message = jsonObject.getString("message");
            if (result) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                JSONArray listdata = dataObject.getJSONArray("listdata");
                tagList.clear();
                tagList.addAll(JSON.parseArray(listdata.toString(), OrchardBannelBean.class));
                if (tagList.size() > 0) {
                    tagAdapter.notifyDataSetChanged();
                    UserManager.getInstance().putString("orchardrecomtaglist", json);
                }
                // Selection resets to the first tag on every successful response, matching the tag
                // whose info is requested below.
                tagAdapter.setSelectedPosition(0);
            } else {
                MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every branch here requests the first tag's info from the network when tags exist, even
        // on a fresh day with a cached response. That cache is read only by the step 4 failure
        // fallback.
        if (requestState == 1 || !orchardTime.equals(DateUtils.formatDate(System.currentTimeMillis()))) {
            if (tagList.size() > 0) {
                requestTagInfo(tagList.get(0).getId(), true);
            }
        } else {
            String orchardrecomtaginfo = UserManager.getInstance().getString("orchardrecomtaginfo");
            if (orchardrecomtaginfo.isEmpty()) {
                if (tagList.size() > 0) {
                    requestTagInfo(tagList.get(0).getId(), true);
                }
            } else {
                if (tagList.size() > 0) {
                    requestTagInfo(tagList.get(0).getId(), true);
                }
            }
        }
        // With no tags there is no tag info step, so the chain goes on to the service list.
        if (tagList.isEmpty()) {
            requestServerList();
        }
    }

    @Override
    public void onPlatformClick(int position, MessageBean messageBean) {
        // Setting 0 lets onTagInfoLoaded skip the later steps on a fresh day. A position beyond
        // tagList only moves the selection and sends no request.
        requestState = 0;
        tagAdapter.setSelectedPosition(position);
        if (tagList.size() > position) {
            requestTagInfo(tagList.get(position).getId(), false);
            tagRecyclerView.scrollToPosition(position);
        }

    }

    @SensorsDataInstrumented
    private void onPlatformItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrchardPlatformBean bean = platformList.get(position);
        String tagname = bean.getTagname();
        String themecolor = bean.getThemecolor();
        if (!TextUtils.isEmpty(tagname) && !TextUtils.isEmpty(themecolor)) {
            ARouter.getInstance().build("/orchar/detail")
                    .withString("orchardtagname", tagname)
                    .withString("themecolor", themecolor)
                    .withSerializable("filterBean", filterBean)
                    .navigation(getActivity());

        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    @SensorsDataInstrumented
    private void onShicaoItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail page with the item's values without checking them.
        OrchardShiCaoBean bean = shicaoList.get(position);
        ARouter.getInstance().build("/orchar/detail")
                .withString("orchardtagname", bean.getTagname())
                .withString("themecolor", bean.getThemecolor())
                .withSerializable("filterBean", filterBean)
                .navigation(getActivity());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    /**
     * Loads the image for one banner page and sends an exposure event for that banner each time it
     * runs.
     */
    private void loadBannerItem(BGABanner banner, ImageView itemView, String url, int position) {
        // Image loading is skipped once no activity is attached, because Glide is bound to the
        // activity here.
        if (getActivity() != null) {
            GlideManager.with(getActivity())
                    .load(url)
                    .placeholder(com.pelvador.uilibs.R.mipmap.holder)
                    .error(com.pelvador.uilibs.R.mipmap.holder)
                    .into(itemView);
        }

        // The index check guards against a position beyond a reloaded, shorter bannerList. The
        // image still loads, but no event is sent.
        if (bannerList.size() > position) {
            OrchardBannelBean bean = bannerList.get(position);

            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("果园");
            topEventsBean.setPage_type("首页");
            topEventsBean.setPage_terms("轮播");
            topEventsBean.setItem_type("yuguo_operation");
            topEventsBean.setItem_id("" + bean.getId());
            topEventsBean.setDeploy_content(bean.getTargeturl());
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }

    /**
     * Navigates with the jump type and id parsed from the trimmed target url, then reports a click
     * event. An empty url does nothing, not even the event.
     */
    private void onBannerClick(BGABanner banner, ImageView itemView, String url, int position) {
        if (bannerList.size() <= position)
            return;
        OrchardBannelBean bean = bannerList.get(position);
        String targeturl = bean.getTargeturl().trim();

        if (!targeturl.isEmpty()) {
            int jump_type = JumpUrlParser.getJumpType(getActivity(), targeturl);
            int jump_id = JumpUrlParser.getTypeIdFromUrl(targeturl, jump_type);

            JumpUtils.gotoUrl(getActivity(), jump_type, targeturl, jump_id);

            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("果园");
            topEventsBean.setPage_type("首页");
            topEventsBean.setPage_terms("轮播");
            topEventsBean.setItem_type("yuguo_operation");
            topEventsBean.setItem_id("" + bean.getId());
            topEventsBean.setDeploy_content(targeturl);
            AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
        }
    }

    /**
     * Rebuilds the url and title lists from bannerList. Only the urls reach the banner, with null
     * tips; the adapter and delegate send binding and clicks back to this class.
     */
    private void setupBanner() {
        bannerImageUrls.clear();
        bannerTitles.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            bannerImageUrls.add(bannerList.get(i).getImgurl());
            bannerTitles.add(bannerList.get(i).getTitle());
        }
        banner.setData(bannerImageUrls, null);
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (bannerImgae, view, model, itemPosition) -> loadBannerItem(bannerImgae, view, model, itemPosition));

        banner.setDelegate((BGABanner.Delegate<ImageView, String>) (bannerItemView, itemView, url, itemPosition) -> onBannerClick(bannerItemView, itemView, url, itemPosition));
    }

    private void setupServiceList(String json) {
        // A new delegate is built on each load. An empty list or a detached fragment leaves the
        // previous adapter in place.
        if (serviceList.size() > 0 && isAdded()) {
            serviceRecyclerView.setAdapter(new ServerListDelegate(getActivity(), serviceList, filterBean));
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible starts a stay period at the current time in seconds. Hiding after a
        // visible period writes that period through recordStayTime and clears visibleFlag.
        // Example: shown at 1000 s, the record later carries start time 1000.
        super.setUserVisibleHint(isVisibleToUser);
        resumedFlag = isVisibleToUser;
        if (isVisibleToUser) {
            visibleFlag = true;
            stoppedFlag = false;
            lastVisibleTime = System.currentTimeMillis() / 1000;
            Log.e("果园setUserVisibleHint", "---" + lastVisibleTime);
        } else {
            if (visibleFlag) {
                Log.e("果园setUserVisibleHint", "---存储");
                visibleFlag = false;
                stoppedFlag = true;
                DocumentDbHelper.recordStayTime("首页", "navOrchardList", lastVisibleTime, 0, "");
            }
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        // Stops banner auto-play, and onResume starts it again.
        super.onPause();
        resumedFlag = false;
        banner.stopAutoPlay();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStop() {
        // Only counts while the app's current module is "首页". stoppedFlag stops a second onStop,
        // with no resume in between, from writing the same period again.
        super.onStop();
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (!moduleName.equals("首页"))
            return;

        if (visibleFlag && !stoppedFlag) {
            Log.e("果园onStop", "---存储");
            stoppedFlag = true;
            DocumentDbHelper.recordStayTime("首页", "navOrchardList", lastVisibleTime, 0, "");
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        // The stop-then-start pair restarts banner auto-play. A visible page in the "首页" module
        // then begins a new stay period for onStop to write.
        super.onResume();
        if (banner != null) {
            banner.stopAutoPlay();
            banner.startAutoPlay();
        }
        Log.e("果园onResume", "---------");
        resumedFlag = true;
        String moduleName = DramerexApplication.getInstance().moduleName;
        if (visibleFlag && moduleName.equals("首页")) {
            Log.e("果园onResume", "----" + visibleFlag);
            stoppedFlag = false;
            lastVisibleTime = System.currentTimeMillis() / 1000;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the current activity. When none is attached at this point, nothing is
        // unregistered.
        super.onDestroy();
        if (getActivity() != null) {
            Log.e("orchard", "--------onDestroy");
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    /**
     * 注册登录广播
     */
    private void registerLoginReceiver() {
        // Listens for the "com.yugou.login" action. Registration is skipped when no activity is
        // attached.
        loginReceiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yugou.login");
        if (getActivity() != null)
            getActivity().registerReceiver(loginReceiver, filter);
    }

    /**
     * 登录广播
     */
    class LoginReceiver extends BroadcastReceiver {
        /**
         * Status 1 and 101 read the credentials again and force a full network reload. 202 reloads
         * only the focus list through the isPulldown path. Any other status, including a missing
         * extra that defaults to 0, is ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action != null && action.equals("com.yugou.login")) {
                int status = intent.getIntExtra("status", 0);
                switch (status) {
                    case 1:// login
                        initUserInfo();
                        requestState = 1;
                        requestBanners();
                        break;
                    case 101:// 个人中心编辑个人信息
                        initUserInfo();
                        requestState = 1;
                        requestBanners();
                        break;
                    case 202:
                        requestState = 0;
                        requestFocusList(true);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * 请求标签类列表
     */
    private void requestTagList() {
        // retryCount is one field shared by all requests and reset as each request starts, so each
        // chain step gets its own retry budget.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", unionId);
        params.put("name", "platform");
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Null values are left out of the form, and the same params map also goes to HttpHelper.
        // HashMap order is unspecified, so the field order in the body can vary.
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        RequestBody body = formBuilder.build();
        HttpHelper.post(UrlConfig.zoneCategoryUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                // Retries reuse the same body and callback while the network is up. Example:
                // retryCount goes 0, 1, 2, 3 across failures, so the request is sent at most four
                // times before onRequestFailed(3).
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.zoneCategoryUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onRequestFailed(3);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                onTagListLoaded(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * 获取轮播图数据
     */
    private void requestBanners() {
        // Step one of the chain. Its failure type is 1, and retries follow the same four-send
        // limit as the tag list request.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", "" + unionId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        RequestBody body = formBuilder.build();
        HttpHelper.post(UrlConfig.sliderUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.sliderUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onRequestFailed(1);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                onBannerListLoaded(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * 获取我关注列表
     */
    private void requestFocusList(boolean isPulldown) {
        // isPulldown reaches onFocusListLoaded unchanged, retries included, because the retry
        // reuses this callback. Failure type is 2.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", "" + unionId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        RequestBody body = formBuilder.build();
        HttpHelper.post(UrlConfig.userFollowUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.userFollowUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onRequestFailed(2);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                onFocusListLoaded(s, isPulldown);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void requestTagInfo(int tagId, boolean defaultTag) {
        // categoryid carries the tag id. tagId and defaultTag reach onTagInfoLoaded through the
        // callback, and failure type is 4.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", "" + unionId);
        params.put("categoryid", "" + tagId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        RequestBody body = formBuilder.build();
        HttpHelper.post(UrlConfig.categoryTagsListUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.categoryTagsListUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onRequestFailed(4);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                onTagInfoLoaded(s, tagId, defaultTag);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void requestServerList() {
        // Step five of the chain, with failure type 5. Its response reaches onServerListLoaded,
        // which picks the shicao step.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", unionId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        RequestBody body = formBuilder.build();
        HttpHelper.post(UrlConfig.serviceTagsListUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.serviceTagsListUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onRequestFailed(5);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                onServerListLoaded(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    private void requestShicaoList() {
        // Final step of the chain, with failure type 6. Its response reaches onShicaoListLoaded,
        // which stamps the cache day.
        retryCount = 0;
        HashMap<String, String> params = new HashMap<>();
        params.put("identity", unionId);
        params.put("openid", openId);
        params.put("loginToken", loginToken);
        params.put("device", deviceId);
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                formBuilder.add(key, value);
            }
        }
        RequestBody body = formBuilder.build();
        HttpHelper.post(UrlConfig.skillListUrl, body, params, new StringCallback<String>() {

            @Override
            public void onError(Call httpCall, Exception e, int i) {
                if (NetworkUtils.isNetworkAvailable(getActivity()) && retryCount < 3) {
                    retryCount++;
                    HttpHelper.post(UrlConfig.skillListUrl, body, params, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onRequestFailed(6);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                onShicaoListLoaded(s);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts the whole chain from the network. The spinner ends in
        // onShicaoListLoaded or onNetworkUnavailable.
        requestState = 1;
        requestBanners();
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
