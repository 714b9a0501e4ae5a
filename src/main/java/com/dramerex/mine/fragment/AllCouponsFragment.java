/*
 * Loads the user's coupons from the coupons endpoint and shows them in a pull-to-refresh list with
 * loading, empty and failure views. onCreateView first builds the verify value from saved account
 * fields, then finds the views and starts the loading animation, then posts the request. A
 * pull-refresh or a tap on the failure view posts the request again. The reply is parsed on the UI
 * thread, and its coupons replace the contents of couponList, which the CouponsAdapter shares. The
 * request sends Status -1 and the adapter is built with type 2, whereas CouponsFragment uses
 * Status 0 and type 0, and the lifecycle overrides only forward state changes to
 * FragmentTrackHelper.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.CouponsBean;

import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.mine.adapter.CouponsAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import https.HttpHelper;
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

public class AllCouponsFragment extends Fragment implements View.OnClickListener, OnRefreshListener, CouponsAdapter.OnItemClickListener {
    private View noWifiView;
    private View loadingLayout;
    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;
    CouponsAdapter adapter;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * replaced.
     */
    private List<CouponsBean> couponList = new ArrayList<>();
    /**
     * Set in onCreateView before the first request; initData sends it as the Verify field.
     */
    private String verifyCode;
    View nullLayout;

    /**
     * Copies the params map into a form body, skipping null values so the builder never receives
     * one; the map's order decides the field order.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Code", UrlConfig.yukeAppKeyAlt);
        params.put("Verify", verifyCode);
        params.put("Origin", "");
        params.put("Events", "");
        params.put("Price", "");
        // Status -1 is this screen's filter; the other fields match the ones CouponsFragment
        // sends.
        params.put("Status", "-1");

        FormBody.Builder httpRequestBuilder = new FormBody.Builder();
        // 添加字段
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null) {
                continue;
            }
            httpRequestBuilder.add(key, value);
        }
        FormBody request = httpRequestBuilder.build();

        HttpHelper.post(UrlConfig.couponsUrl, request, params, new StringCallback<String>() {

            @Override
            public String parseNetworkResponse(Response response, int id) {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the shared helper receives the animation, the loading view
                // and the failure view, and the refresh spinner is stopped here because the helper
                // is not given the swipe layout.
                JsonHelper.postFaild(getActivity(), loadingAnimation, loadingLayout, noWifiView);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                parseCoupons(response);
            }
        });
    }

    private void parseCoupons(String response) {
        Log.e("getResult", "-------------------" + response);
        // A reply that arrives after the fragment has lost its activity is dropped, since
        // runOnUiThread needs an activity.
        if (getActivity() == null) {
            return;
        }
        // Views and the adapter must be touched on the main thread, so parsing and every UI update
        // happen inside this runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                        // A reply without a data object or a Coupons array throws JSONException
                        // and takes the failure path below.
                        JSONArray couponJSONArray = dataJSONObject.getJSONArray("Coupons");
                        couponList.clear();
                        // fastjson maps each array entry to a CouponsBean; because the list is
                        // cleared first, a refresh never appends duplicates.
                        couponList.addAll(JSON.parseArray(couponJSONArray.toString(), CouponsBean.class));
                        // An empty array shows the empty-state view, and one or more coupons hide
                        // it.
                        if (couponList.size() == 0) {
                            nullLayout.setVisibility(View.VISIBLE);
                        } else {
                            nullLayout.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // When result is false the server's message is shown as a toast and the
                        // list keeps its previous contents.
                        String message = jsonObject.getString("message");
                        MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                    // Loading ends on a parsed reply; on a JSON error the failure view is shown
                    // and the refresh spinner stops.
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
     * Must run before initData, because the request callbacks use the views, the animation and the
     * swipe layout found here.
     */
    private void initViews(View view) {
        nullLayout = view.findViewById(R.id.nulllayout);
        nullLayout.setOnClickListener(this);
        loadingLayout = view.findViewById(com.example.dramerex.R.id.loadinglayout);
        loadingImage = view.findViewById(com.example.dramerex.R.id.loadingview);
        loadingImage.setBackgroundResource(R.drawable.loading_bg);
        // The background set just above is cast to AnimationDrawable, so loading_bg has to be an
        // animation drawable or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);

        swipeLayout = view.findViewById(R.id.swipe_toload_layout);
        recyclerView = view.findViewById(R.id.swipe_target);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The value 2 is passed to CouponsAdapter unchanged; CouponsFragment passes 0.
        adapter = new CouponsAdapter(getActivity(), couponList, 2);
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; no paging is requested, so each reply replaces the
        // whole list.
        swipeLayout.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the failure view starts a retry; a tap on the empty view is tracked but does
        // nothing else.
        if (v.getId() == com.example.dramerex.R.id.nowifiview) {
            noWifiView.setVisibility(View.GONE);
            initData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(com.example.dramerex.R.layout.couponsfragment, null);

        SharedPreferences sharedPreferences = UserManager.getInstance().getSharedPreferences();
        String unionId = sharedPreferences.getString("unionid", "");
        String phone = sharedPreferences.getString("phone", "");
        String bindTelephone = sharedPreferences.getString("bindTelephone", "");
        String bindWeChatUnionId = sharedPreferences.getString("bindWeChatUnionid", "");

        // With a union id, Verify is that id plus the bound phone when there is one; otherwise it
        // is the phone plus the bound union id when there is one. For example unionid A and
        // bindTelephone B give "A,B", and phone C with nothing bound gives "C". Missing keys read
        // as "", so verifyCode is never null.
        if (!unionId.isEmpty()) {
            if (bindTelephone.isEmpty()) {
                verifyCode = unionId;
            } else {
                verifyCode = unionId + "," + bindTelephone;
            }
        } else if (bindWeChatUnionId.isEmpty()) {
            verifyCode = phone;
        } else {
            verifyCode = phone + "," + bindWeChatUnionId;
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
    public void onItemClick(View v, int position) {

    }

    /**
     * Each lifecycle override calls super first and then forwards the state change to the
     * analytics fragment tracker.
     */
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
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
