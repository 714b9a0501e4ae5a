/*
 * Shows, for one type name, a list of platforms headed by an optional advertisement image, and
 * falls back to a cached copy when the network fails. onCreateView resolves a user identity from
 * stored preferences, reads the type argument, builds the list and its header, then initData posts
 * the identity and type as a form. A successful reply passes through onDataReceived to
 * renderResponse on the UI thread, which fills the ad header, refills platformList in place for
 * the adapter and caches the raw reply under "orchard" plus the type. On error the request is
 * retried up to three times while connected, then showOfflineState replays the cache or shows the
 * no-network view. The lifecycle overrides record visibility, refresh the list and forward events
 * to Sensors tracking.
 */
package com.torvador;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.OrchardBannelBean;
import beans.OrchardPlatformListBean;

import com.alibaba.fastjson.JSON;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.adapter.recycler.wrapper.HeaderFooterAdapter;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.http.statistical.request.AdEventClickRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.JumpUrlParser;
import com.dramerex.utils.JumpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvador.adapter.PlatformCategoryAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;
import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.MyLog;

/**
 * 果园-按类型展示平台列表及广告
 */

public class OrchardChildFragment extends Fragment implements View.OnClickListener, AnalyticsMarker {

    /**
     * Shown when a reply cannot be parsed or when offline with no cache; this fragment is its
     * click listener.
     */
    private View nowifiView;
    private HeaderFooterAdapter listAdapter;
    private ImageView adImageView;
    /**
     * Parsed from the reply's adinfo object; its id and title are reported when the ad image is
     * tapped.
     */
    private OrchardBannelBean adBean;
    private String adTargetUrl;
    /**
     * Identity sent as the "identity" form field, chosen in onCreateView from the stored unionid,
     * WeChat unionid or phone.
     */
    private String unionId;

    /**
     * Read from the arguments set by newInstance; used as the request's "name" field, passed to
     * the list adapter and appended to the cache key.
     */
    private String type;
    /**
     * The same instance is handed to PlatformCategoryAdapter, so renderResponse clears and refills
     * it instead of assigning a new list.
     */
    private List<OrchardPlatformListBean> platformList = new ArrayList<>();
    private View headerView;

    /**
     * 重连次数
     */
    private int retryCount;
    /**
     * True after onResume or when the fragment is shown, false after onPause or when it is hidden.
     */
    private boolean visibleToUser;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * Resetting retryCount gives each fresh load its own budget of three retries.
     */
    private void initData() {
        retryCount = 0;

        //进行网络请求
        final HashMap<String, String> map = new HashMap<>();
        map.put("identity", unionId + "");
        map.put("name", type);

        FormBody.Builder tBuilderJson = new FormBody.Builder();
        Set<String> entrySet = map.keySet();
        // Null values are skipped, so when no type argument was set only the identity field is
        // sent.
        for (String key : entrySet) {
            String value = map.get(key);
            if (value != null) {
                tBuilderJson.add(key, value);
            }
        }
        //获取body
        final RequestBody body = tBuilderJson.build();

        StringCallback<String> callback = new StringCallback<String>() {
            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                // Retries only while connected: the first three errors raise retryCount to 1, 2
                // and 3 and resend, and the fourth error, or any error while offline, goes to the
                // failure path.
                if (NetworkUtils.isConnected(AppContext.getContext()) && retryCount < 3) {
                    retryCount++;
                    // Passes the same body, map and this callback, so the retry count carries over
                    // across attempts.
                    HttpHelper.post(UrlConfig.zoneTagListUrl, body, map, this);
                    Log.e("onFailure", "重连服务器------" + retryCount);
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                onDataReceived(response);
            }
        };

        HttpHelper.post(UrlConfig.zoneTagListUrl, body, map, callback);
    }

    private void onDataReceived(String updateResponse) {
        MyLog.e("getList", updateResponse);
        // With no activity the fragment is detached, and the reply is dropped without rendering.
        if (getActivity() == null) {
            return;
        }
        // renderResponse touches views, so it is posted to the UI thread; runOnUiThread runs it at
        // once when already there, as on the cached path from showOfflineState.
        getActivity().runOnUiThread(() -> renderResponse(updateResponse));
    }


    private void initRecyclerView(View root) {
        RecyclerView rv = (RecyclerView) root.findViewById(R.id.swipe_target);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContext.getContext());
        rv.setLayoutManager(layoutManager);

        // The header-and-footer wrapper lets the ad image sit above the platform rows as a header.
        listAdapter = new HeaderFooterAdapter(new PlatformCategoryAdapter(this, AppContext.getContext(), platformList, type));

        // Inflated with the RecyclerView as parent but not attached, so its layout params suit the
        // list; the wrapper attaches it as a header.
        headerView = LayoutInflater.from(AppContext.getContext()).inflate(com.example.dramerex.R.layout.imageheadview, rv, false);
        // The ad image lives inside the header; renderResponse shows or hides it according to the
        // reply.
        adImageView = (ImageView) headerView.findViewById(com.example.dramerex.R.id.recomardimageview);
        listAdapter.addHeaderView(headerView);

        rv.setAdapter(listAdapter);
    }

    /**
     * 加载loading视图
     *
     * @param root 根视图
     */
    private void initLoadingViews(View root) {
        nowifiView = root.findViewById(com.example.dramerex.R.id.nowifiview);
        nowifiView.setOnClickListener(this);

        View loadinglayout = root.findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView loadingview = (ImageView) root.findViewById(com.example.dramerex.R.id.loadingview);
        // The cast below requires loading_bg to be an animation-list drawable; any other drawable
        // type throws ClassCastException.
        loadingview.setBackgroundResource(R.drawable.loading_bg);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingview.getBackground();

    }

    /**
     * 解析已获取的数据
     *
     * @param response 响应参数
     */
    private void renderResponse(String response) {
        // Expects {result, message, data: {adinfo?, listdata: [...]}}; a missing result, message,
        // data or listdata throws JSONException, which is caught below and shows the no-network
        // view.
        try {
            JSONObject object = new JSONObject(response);

            boolean result = object.getBoolean("result");
            String message = object.getString("message");

            // A false result only shows the server message, leaving the list and the ad as they
            // were.
            if (result) {
                JSONObject jsonObject = object.getJSONObject("data");

                // isNull is true both for a missing key and for a JSON null, and either case hides
                // the ad.
                if (!jsonObject.isNull("adinfo")) {
                    JSONObject adinfo = jsonObject.getJSONObject("adinfo");
                    adBean = JSON.parseObject(adinfo.toString(), OrchardBannelBean.class);
                    String imgurl = adBean.getImgurl();
                    adTargetUrl = adBean.getTargeturl();

                    // The image is shown and made clickable only when it has a non-empty URL;
                    // otherwise the header image is hidden.
                    if (imgurl != null && !imgurl.isEmpty()) {
                        adImageView.setVisibility(View.VISIBLE);

                        int jumpType = JumpUrlParser.getJumpType(getActivity(), adTargetUrl);
                        int i = JumpUrlParser.getTypeIdFromUrl(adTargetUrl, jumpType);
                        imageLoader.displayImage(imgurl, adImageView, displayOptions);
                        adImageView.setOnClickListener(this);
                    } else {
                        adImageView.setVisibility(View.GONE);
                    }

                } else {
                    adImageView.setVisibility(View.GONE);
                }

                // The ad state is applied before this point, so a missing listdata array still
                // leaves the ad updated when the catch below runs.
                JSONArray listdata = jsonObject.getJSONArray("listdata");
                platformList.clear();
                platformList.addAll(JSON.parseArray(listdata.toString(), OrchardPlatformListBean.class));
                listAdapter.notifyDataSetChanged();

                // Only non-empty lists are cached, so an empty reply never replaces an earlier
                // good cache.
                if (platformList.size() > 0) {
                    // Stores the whole raw reply, for example under "orchardgame" when type is
                    // "game"; showOfflineState reads it back with the same key.
                    UserManager.getInstance().putString("orchard" + type, response);
                }
            } else {
                ToastUtils.show(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The no-network view is made visible here but is never hidden again in this code.
            nowifiView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 离线状态
     */
    private void showOfflineState() {
        ToastUtils.show("网络不给力");
        String cacheData = UserManager.getInstance().getString("orchard" + type);

        // With no cache the no-network view is shown; otherwise the cached reply goes through the
        // normal render path, which also writes it back to the cache.
        if (cacheData.isEmpty()) {
            nowifiView.setVisibility(View.VISIBLE);
        } else {
            //如果有缓存则将缓存显示出来
            onDataReceived(cacheData);
        }
    }

    /**
     * The type travels in the arguments Bundle under "type", which onCreateView reads; arguments
     * are kept when the fragment is recreated.
     */
    public static OrchardChildFragment newInstance(String typeName) {
        OrchardChildFragment fragment = new OrchardChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载失败调用
     */
    private void onLoadFailed() {
        // Failure comes from the network callback, so showOfflineState is moved onto the UI
        // thread; nothing is done when the fragment has no activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                showOfflineState();
            });
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the ad image navigates; the jump type and type id are derived from adTargetUrl,
        // then an ad click is reported with the ad id, title and module label.
        if (v.getId() == com.example.dramerex.R.id.recomardimageview) {
            int jumpType = JumpUrlParser.getJumpType(AppContext.getContext(), adTargetUrl);
            int i = JumpUrlParser.getTypeIdFromUrl(adTargetUrl, jumpType);
            JumpUtils.gotoUrl(AppContext.getContext(), jumpType, adTargetUrl, i);

            AnalyticsTracker.getInstance().reportAdEventClick(new AdEventClickRequest("click", "ad", adBean.getId() + "",
                    adBean.getTitle() + "", "app_android", DramerexApplication.getInstance().moduleName + "-服务市场-全部分类-广告", "guoyuan_ad"
            ));
        }
        // Runs for every click, including taps on the no-network view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not applied.
        View rootView = inflater.inflate(com.example.dramerex.R.layout.fragment_orchard_child, null);
        DramerexApplication dramerexApplication = DramerexApplication.getInstance();
        imageLoader = dramerexApplication.getImageLoder();
        displayOptions = dramerexApplication.getOptions();

        SharedPreferences userInfo = UserManager.getInstance().getPreferences();
        // Precedence is unionid, then bindWeChatUnionid, then phone: with unionid "",
        // bindWeChatUnionid "abc" and phone "123" the identity is "abc"; with all three empty it
        // stays "".
        unionId = userInfo.getString("unionid", "");
        String phoneNb = userInfo.getString("phone", "");
        String bindWeChatUnionid = userInfo.getString("bindWeChatUnionid", "");

        if (unionId.isEmpty() && !bindWeChatUnionid.isEmpty()) {
            unionId = bindWeChatUnionid;
        } else if (unionId.isEmpty() && !phoneNb.isEmpty()) {
            unionId = phoneNb;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // The loading views, list and header must exist before initData, because the reply and
        // failure handlers use nowifiView, adImageView and listAdapter.
        initLoadingViews(rootView);
        initRecyclerView(rootView);

        // A new request is sent each time the view is created.
        initData();

        return rootView;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibleToUser = !hidden;
        // Becoming visible rebinds every row; hiding only records the state.
        if (listAdapter != null && visibleToUser) {
            listAdapter.notifyDataSetChanged();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        // Each resume rebinds every row; the null check covers resumes before the view and adapter
        // exist.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forwards the lifecycle event to Sensors fragment tracking; the other tracked overrides
        // below do the same for their events.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
