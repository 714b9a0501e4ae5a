/*
 * Shows a paged list of congress entries in a pull-to-refresh RecyclerView, fetched by form POST
 * with a cursor and cached per day. loadData either replays today's cached JSON or requests the
 * first page. Responses pass through onListLoaded to parseCongressList on the UI thread, which
 * replaces the list for initial or refresh loads and appends for load-more. The shared fields
 * loadMode, lastCongressId and canLoad carry the paging state between the scroll listener, the
 * request and the parser. Visibility and lifecycle callbacks record browse time and Umeng page
 * events, and item clicks route to a detail screen or a jump URL.
 */
package app.fragment;

import app.post.BigActAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.BigActListBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.DramerexApplication;
import com.dramerex.home.controller.activity.BigActionActivity;
import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.DocumentDbHelper;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.lib_coremodel.util.OriginTracker;
import com.dramerex.utils.JumpUtils;
import com.example.dramerex.R;
import com.umeng.analytics.MobclickAgent;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;

@Route(path = "/app/fragment/plenary_list")
public class PlenaryListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, BigActAdapter.OnItemClickListener {

    /**
     * Read from UserManager in onCreateView and sent with each page request, so they reflect the
     * user at the time the view was created.
     */
    private String loginToken;
    private String openId, device;
    private SwipeToLoadLayout refreshLayout;
    private RecyclerView recyclerView;
    BigActAdapter adapter;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<BigActListBean> congressList = new ArrayList<>();
    /**
     * Paging cursor from the server: 0 asks for the first page, -1 means there are no further
     * pages, and any other value is sent back to fetch the next page.
     */
    int lastCongressId = 0;
    /**
     * 0 for the first load from onCreateView, 1 for pull-to-refresh or the no-network retry, 2 for
     * scroll-triggered load-more; it decides whether results replace or extend the list and how a
     * failure falls back.
     */
    int loadMode = 0;
    boolean canLoad = true;
    private View noWifiView;
    /**
     * Set in onCreate; setUserVisibleHint skips the Umeng page calls until it is true.
     */
    private boolean created = false;
    /**
     * Start of the current visible period in whole seconds; the division truncates, so 12,999 ms
     * gives 12.
     */
    private long pageStartTime;
    private boolean visible;
    /**
     * True once the current visible period has been saved, so onStop does not save it again until
     * onResume or a new visible hint clears it.
     */
    private boolean stored;
    private boolean idle = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subjectfragment, null);
        device = UserManager.getInstance().getDevice();
        openId = UserManager.getInstance().getOpenId();
        loginToken = UserManager.getInstance().getLoginToken();
        // initView must run before loadData, because a cached payload is parsed at once on the UI
        // thread and needs the adapter, recyclerView and refreshLayout.
        initView(view);
        loadData();
        return view;
    }

    /**
     * Network and cache results both arrive here; parsing is posted to the UI thread because it
     * touches views, and is skipped if the fragment has no activity.
     */
    private void onListLoaded(String data) {
        Log.e("大会getList", "---------------------" + data);
        if(this.getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                parseCongressList(data);
            });
        }
    }

    /**
     * Sends the same four values both as form fields and as request headers; the cursor goes as
     * text, so 0 becomes "0".
     */
    private void requestCongressList(int lastCongressId) {
        Map<String, String> headers = new HashMap<>();
        headers.put("lastCongressId", "" + lastCongressId);
        headers.put("openid", openId);
        headers.put("loginToken", loginToken);
        headers.put("device", device);
        FormBody.Builder httpRequestBuilder = new FormBody.Builder();
        Set<String> keys = headers.keySet();
        // Null values, such as a missing token, are left out of the form body while the headers
        // map still holds them.
        for (String key : keys) {
            if (headers.get(key) != null) {
                httpRequestBuilder.add(key, headers.get(key));
            }
        }
        FormBody request = httpRequestBuilder.build();
        // Failures go to onRequestError and bodies to onListLoaded; both hop to the UI thread
        // before any view is touched.
        HttpHelper.post(UrlConfig.congressListUrl, request, headers, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                onRequestError();
            }

            @Override
            public void onResponse(String response, int id) {
                onListLoaded(response);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }


        });
    }


    /**
     * Wires the views to this fragment: the no-network view retries, swipe refresh calls
     * onRefresh, and the layout's own load-more is disabled so that paging is driven by the scroll
     * listener below.
     */
    @SuppressLint("WrongConstant")
    private void initView(View view) {
        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);

        recyclerView = view.findViewById(com.pelvador.uilibs.R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BigActAdapter(AppContext.getContext(), congressList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setLoadMoreEnabled(false);
        adapter.setItemClickListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int scrollState) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canLoad blocks repeated load-more requests until a success, parse failure or
                    // network failure resets it. A server state other than 1 leaves it false, so paging stays off
                    // until a refresh.
                    if (canLoad) {
                        // Bottom reached: the list cannot scroll further down and the cursor has
                        // not reported the end with -1.
                        if ((!ViewCompat.canScrollVertically(recyclerView, 1) && (lastCongressId != -1))) {
                            if (adapter.footerHolder != null) {
                                adapter.footerHolder.setLoadState(1);//加载出更多动画
                            }
                            canLoad = false;
                            // Mode 2 makes the parser append without caching, and makes a network
                            // failure only reset the footer.
                            loadMode = 2;
                            requestCongressList(lastCongressId);
                        }
                    }
                }
            }
        });
    }

    /**
     * JsonHelper.getResult gates the whole parse; whether it passes or not, the refresh spinner is
     * stopped at the end.
     */
    private void parseCongressList(String json) {
        if (JsonHelper.getResult(PlenaryListFragment.this.getActivity(), json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Both keys are required: a missing state or message throws JSONException even
                // when the rest of the payload is valid, and is handled in the catch below.
                int state = jsonObject.getInt("state");
                String message = jsonObject.getString("message");
                if (state == 1) {
                    lastCongressId = jsonObject.getInt("lastCongressId");
                    JSONArray array = jsonObject.getJSONArray("congressList");
                    if (loadMode != 2) {//刷新后应将原有清除，更新最新数据
                        congressList.clear();
                        //缓存列表数据
                        UserManager.getInstance().putString("recomactivitybig", json);
                        // The cached first page is stamped with today's formatted date; loadData
                        // reuses it only while that stamp equals the current date.
                        UserManager.getInstance().putString("recomactivitybigtime", DateUtils.formatDate(System.currentTimeMillis()));
                    }
                    if (lastCongressId == -1 && (adapter.footerHolder != null)) {
                        Log.e("loadStart", "-----null----------------");
                        adapter.footerHolder.setLoadState(0);//去掉加载出更多动画
                    }
                    // Items are appended even on the last page, so a refresh returning 10 items
                    // with cursor -1 shows those 10 and then stops paging.
                    congressList.addAll(JSON.parseArray(array.toString(), BigActListBean.class));
                    adapter.notifyDataSetChanged();
                    // Only the first load jumps to the top; refresh and load-more keep the scroll
                    // position.
                    if (loadMode == 0)
                        recyclerView.scrollToPosition(0);
                    canLoad = true;
                } else {
                    ToastUtils.show(message);
                }
            } catch (JSONException e) {
                // On a bad initial or refresh payload the cursor goes back to 0 so the next scroll
                // reloads from the start. A bad load-more payload keeps the cursor.
                e.printStackTrace();
                canLoad = true;
                if (loadMode != 2) {
                    lastCongressId = 0;
                }
                refreshLayout.setRefreshing(false);
            }
        }
        // Reached after success, after a JSONException and when getResult rejects the payload.
        refreshLayout.setRefreshing(false);
        idle = true;
    }

    /**
     * If the stored date stamp equals today's, a non-empty cached payload is shown without a
     * request; a different date or an empty cache requests page 0. The cached path re-caches the
     * payload because loadMode is still 0.
     */
    protected void loadData() {
        // 获取本地缓存
        String hotTime = UserManager.getInstance().getString("recomactivitybigtime");
        String now = DateUtils.formatDate(System.currentTimeMillis());
        if (hotTime.equals(now)) {
            String hotJson = UserManager.getInstance().getString("recomactivitybig");
            if (hotJson.isEmpty()) {
                requestCongressList(0);
            } else {
                onListLoaded(hotJson);
            }
        } else {
            requestCongressList(0);
        }
    }

    private void showNoNetwork() {
        ToastUtils.show("网络不给力");
        // Cached data or the no-network view is only shown for initial or refresh loads. A failed
        // load-more shows the toast, stops the footer animation and lets the next scroll retry.
        if (loadMode == 0 || loadMode == 1) {
            // 获取本地缓存
            String hotJson = UserManager.getInstance().getString("recomactivitybig");
            // Unlike loadData, the date stamp is not checked here, so an older cached list is
            // shown in place of the no-network view.
            if (hotJson.isEmpty()) {
                noWifiView.setVisibility(View.VISIBLE);
            } else {
                onListLoaded(hotJson);
            }
        } else {
            if (adapter.footerHolder != null) {
                adapter.footerHolder.setLoadState(0);
            }
            canLoad = true;
        }
        idle = true;
    }

    /**
     * Request errors are moved to the UI thread and ignored once the fragment has no activity.
     */
    private void onRequestError() {
        if(this.getActivity() != null)
            this.getActivity().runOnUiThread(() ->showNoNetwork());
    }

    /**
     * Tapping the no-network view hides it and reloads from cursor 0 as a refresh (mode 1), so the
     * result replaces the list.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            loadMode = 1;
            requestCongressList(0);
        }
    }

    @Override
    public void onRefresh() {
        canLoad = true;
        loadMode = 1;
        requestCongressList(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = DramerexApplication.getInstance().moduleName;
        //统计浏览时长
        if (visible && name.equals("首页")) {
            Log.e("活动onResume", "----" + visible);
            stored = false;
            pageStartTime = System.currentTimeMillis() / 1000;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!DramerexApplication.getInstance().moduleName.equals("首页")) {
            return;
        }
        if (visible && !stored) {
            Log.e("活动onStop", "---存储");
            stored = true;
            DocumentDbHelper.saveBrowseTime("首页", "navActiveList", pageStartTime, 0, "");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible = true;
            stored = false;
            pageStartTime = System.currentTimeMillis() / 1000;
            Log.e("活动setUserVisibleHint", "---" + pageStartTime);
        } else {
            if (visible) {
                Log.e("活动setUserVisibleHint", "---存储");
                visible = false;
                stored = true;
                DocumentDbHelper.saveBrowseTime("首页", "navActiveList", pageStartTime, 0, "");
            }
        }
        if (!created) {
            return;
        }
        Log.e("活动setUserVisibleHint", "-----------" + isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("ActvityBigFragment"); //统计页面
        } else {
            MobclickAgent.onPageEnd("ActvityBigFragment");
        }
    }

    @Override
    public void onItemClick(int position) {
        BigActListBean bigActListBean = congressList.get(position);
        Integer id = bigActListBean.getCongressId();
        String url = bigActListBean.getCongressUrl();
        Integer state = bigActListBean.getCongressState();
        if (state == 0 || state == 2) {
            if (url.isEmpty()) {
                Intent intent = new Intent(AppContext.getContext(), BigActionActivity.class);
                intent.putExtra("congressId", id);
                startActivity(intent);
                reportCongressClick(bigActListBean);
            } else {
                // The URL is resolved once to a jump type and a page id, and both the navigation
                // and the origin report use them.
                int type = JumpUrlParser.getJumpType(AppContext.getContext(), url);
                int pageId = JumpUrlParser.getTypeIdFromUrl(url, type);
                JumpUtils.gotoUrl(AppContext.getContext(), type, url, pageId);
                OriginTracker.reportClickEvent(type, url, pageId, "-首页-活动");
            }
        } else {
            if (id != null) {
                Intent intent = new Intent(AppContext.getContext(), BigActionActivity.class);
                intent.putExtra("congressId", id);
                startActivity(intent);
                reportCongressClick(bigActListBean);
            }
        }

    }

    /**
     * Builds a top-event record for a congress opened in the detail screen; the id is sent in
     * string form, and the page terms start with the current module name.
     */
    private void reportCongressClick(BigActListBean bigActListBean) {
        TopEventsBean topEventsBean = new TopEventsBean();
        topEventsBean.setBusiness_module("APP首页");
        topEventsBean.setPage_type("其他");
        topEventsBean.setItem_id(String.valueOf(bigActListBean.getCongressId()));
        topEventsBean.setItem_type("services_goods");
        topEventsBean.setItem_title(bigActListBean.getCongressTitle());
        topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-果园-活动");
        AnalyticsTracker.getInstance().reportTopEvent(topEventsBean);
    }
}
