/*
 * Shows a pull-to-refresh list of coupons fetched by a form POST. onCreateView builds the Verify
 * key from stored account fields. It then calls initViews to wire the views and adapter, and only
 * after that calls initData, because the request callbacks use swipeLayout, loadingAnimation and
 * adapter. handleResponse parses the reply on the UI thread, refills the shared coupons list in
 * place and toggles the empty layout. Pull-to-refresh and a tap on the no-network view both rerun
 * initData, and load-more is turned off.
 */
package com.dramerex.mine.fragment;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.CouponsBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.mine.adapter.CouponsAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.JsonHelper;
import utils.MyToast;

public class CouponsFragment2 extends Fragment implements View.OnClickListener, OnRefreshListener, CouponsAdapter.OnItemClickListener {

    /**
     * The same instance is handed to CouponsAdapter, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<CouponsBean> coupons = new ArrayList<>();
    private CouponsAdapter adapter;
    private SwipeToLoadLayout swipeLayout;
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private View noWifiView;
    private View emptyLayout;
    /**
     * Sent as the Verify form field; set in onCreateView from the stored account identifiers
     * before the first request goes out.
     */
    private String verifyKey;

    /**
     * Builds the form from a fixed map with Status "1" and empty Origin, Events and Price, then
     * posts it and hands any body to handleResponse. A network error shows the failure view and
     * stops the refresh spinner.
     */
    private void initData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("Code", UrlConfig.appCode);
        params.put("Verify", verifyKey);
        params.put("Origin", "");
        params.put("Events", "");
        params.put("Price", "");
        params.put("Status", "1");
        FormBody.Builder builder = new FormBody.Builder();
        // HashMap iteration order decides the field order in the form body; an entry whose value
        // is null is left out rather than added.
        for (String key : params.keySet()) {
            String val = params.get(key);
            if (val != null) {
                builder.add(key, val);
            }
        }
        FormBody request = builder.build();
        https.HttpHelper.post(UrlConfig.couponsUrl, request, params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                JsonHelper.postFaild(getActivity(), loadingAnimation, loadingLayout, noWifiView);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(final String json, int id) {
                handleResponse(json);
            }

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }
        });
    }

    /**
     * Expects an object with a boolean result. When it is true, data.Coupons is parsed as a
     * CouponsBean array that replaces the list; when it is false, the message field is shown as a
     * toast. A missing key or malformed body throws JSONException and takes the failure path.
     */
    private void handleResponse(final String json) {
        Log.e("getResult", "-------------------" + json);
        // A detached fragment has no activity to post to, so the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    JSONObject object = new JSONObject(json);
                    boolean result = object.getBoolean("result");
                    if (result) {
                        JSONObject data = object.getJSONObject("data");
                        JSONArray couponsJsonArray = data.getJSONArray("Coupons");
                        // The list is replaced rather than appended to, so each refresh shows only
                        // what the latest reply holds.
                        coupons.clear();
                        List<CouponsBean> couponses = JSON.parseArray(couponsJsonArray.toString(), CouponsBean.class);
                        coupons.addAll(couponses);

                        // An empty array shows the empty layout; any item hides it again.
                        if (coupons.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        String message = object.getString("message");
                        MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    // Loading stops on success and on server-reported failure alike. A JSON error
                    // shows the failure view and stops the refresh spinner.
                    loadingLayout.setVisibility(View.GONE);
                    loadingAnimation.stop();
                    swipeLayout.setRefreshing(false);
                } catch (JSONException e) {
                    JsonHelper.postFaild(getActivity(), loadingAnimation, loadingLayout, noWifiView);
                    swipeLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Finds the views, starts the loading animation at once so it runs until the first reply stops
     * it, and attaches the adapter over the coupons list. This must run before initData, whose
     * callbacks use the fields set here.
     */
    private void initViews(View view) {

        emptyLayout = view.findViewById(R.id.nulllayout);
        emptyLayout.setOnClickListener(this);
        loadingLayout = (View) view.findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView loadingview = (ImageView) view.findViewById(com.example.dramerex.R.id.loadingview);
        loadingview.setBackgroundResource(R.drawable.loading_bg);
        // The cast relies on loading_bg being an AnimationDrawable; it is read back after
        // setBackgroundResource so the instance being drawn is the one started and stopped.
        loadingAnimation = (AnimationDrawable) loadingview.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        swipeLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeLayout);
        RecyclerView swipeTarget = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CouponsAdapter(getActivity(), coupons, 1);
        swipeTarget.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);

        // No page parameter is sent with the request, so only pull-to-refresh is offered.
        swipeLayout.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);
        swipeTarget.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the no-network view reloads. The empty layout shares this listener, but a tap on it
        // only reaches the tracking call below.
        if (v.getId() == com.example.dramerex.R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            initData();
        }
        // Runs for every click, after any reload, so the analytics event is recorded whichever
        // view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.example.dramerex.R.layout.couponsfragment, null);
        SharedPreferences sp = UserManager.getInstance().getPreferences();
        String unionId = sp.getString("unionid", "");
        String phone = sp.getString("phone", "");
        String bindTelephone = sp.getString("bindTelephone", "");
        String bindWeChatUnionid = sp.getString("bindWeChatUnionid", "");
        // A stored unionid wins and is joined as "unionid,bindTelephone" when a bound phone
        // exists; otherwise the phone is used, joined as "phone,bindWeChatUnionid" when a bound
        // WeChat id exists. For example, unionid "u1" with bindTelephone "t1" gives "u1,t1", and
        // an empty unionid with phone "p1" and no binding gives "p1".
        if (!unionId.isEmpty()) {
            if (bindTelephone.isEmpty()) {
                verifyKey = unionId;
            } else {
                verifyKey = unionId + "," + bindTelephone;
            }
        } else {
            if (bindWeChatUnionid.isEmpty()) {
                verifyKey = phone;
            } else {
                verifyKey = phone + "," + bindWeChatUnionid;
            }
        }
        initViews(view);
        initData();
        return view;
    }


    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    /**
     * This and the lifecycle overrides below only call the superclass and forward the event to the
     * Sensors analytics fragment tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(CouponsFragment2.this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(CouponsFragment2.this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(CouponsFragment2.this);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(CouponsFragment2.this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(CouponsFragment2.this, isVisibleToUser);
    }
}
