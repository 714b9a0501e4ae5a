/*
 * Loads the user's coupons with Status 0 and lists them with pull-to-refresh, loading, empty and
 * failure views, and opens a coupon's link when it is tapped. onCreateView runs loadVerifyCode,
 * then initViews, then initData in that order, because the request needs verifyCode and the
 * callbacks need the views. handleResponse moves the reply to the UI thread, and parseCoupons
 * fills couponList, the same list the CouponsAdapter holds. Tapping a coupon that has an app URL
 * opens either a fixed in-app page or a web page, then finishes the host activity. refreshData
 * lets the owner repeat the same request from outside.
 */
package com.dramerex.mine.fragment;

import android.content.Intent;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dramerex.home.controller.activity.ActivityWebDetial;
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

public class CouponsFragment extends Fragment implements View.OnClickListener, OnRefreshListener, CouponsAdapter.OnItemClickListener {
    private View noWifiView;
    private View loadingLayout;
    private AnimationDrawable loadingAnimation;
    private CouponsAdapter adapter;
    private SwipeToLoadLayout swipeLayout;
    /**
     * Shared by reference with the adapter, so it is only cleared and refilled, never replaced.
     */
    private List<CouponsBean> couponList = new ArrayList<>();
    private String verifyCode;
    private View nullLayout;

    /**
     * Sends the same form fields as AllCouponsFragment except Status, which is 0 here.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" always yields a String, so a null key value becomes the text
        // "null" rather than being skipped by the null check below.
        params.put("Code", "" + UrlConfig.yukeAppKeyAlt);
        params.put("Verify", verifyCode);
        params.put("Origin", "");
        params.put("Events", "");
        params.put("Price", "");
        params.put("Status", "0");

        FormBody.Builder httpRequestBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Skipped so the form builder never receives a null value.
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
                // On a network failure the helper is given the loading and failure views, and the
                // refresh spinner is stopped here.
                JsonHelper.postFaild(getActivity(), loadingAnimation, loadingLayout, noWifiView);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response);
            }
        });
    }

    private void handleResponse(String response) {
        Log.e("getResult", "-------------------" + response);
        // A reply that arrives after the fragment has lost its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        // Parsing and all view updates run on the main thread.
        getActivity().runOnUiThread(() -> parseCoupons(response));
    }

    // The verify value is the union id or phone, followed by the bound counterpart when there is one
    private void loadVerifyCode() {
        SharedPreferences sharedPreferences = UserManager.getInstance().getSharedPreferences();
        String unionId = sharedPreferences.getString("unionid", "");
        String phone = sharedPreferences.getString("phone", "");
        String bindTelephone = sharedPreferences.getString("bindTelephone", "");
        String bindWeChatUnionId = sharedPreferences.getString("bindWeChatUnionid", "");

        // For example, unionid A with bindTelephone B gives "A,B", and no union id with phone C
        // and bindWeChatUnionid D gives "C,D"; missing keys read as "", so the result is never
        // null.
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
    }

    /**
     * Starts the loading animation at once; only parseCoupons or the failure helper stops it.
     */
    private void initViews(View view) {
        nullLayout = view.findViewById(R.id.nulllayout);
        nullLayout.setOnClickListener(this);

        loadingLayout = view.findViewById(com.example.dramerex.R.id.loadinglayout);
        ImageView loadingImage = view.findViewById(com.example.dramerex.R.id.loadingview);
        loadingImage.setBackgroundResource(R.drawable.loading_bg);
        // The background set just above is cast to AnimationDrawable, so loading_bg has to be an
        // animation drawable or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        noWifiView = view.findViewById(com.example.dramerex.R.id.nowifiview);
        noWifiView.setOnClickListener(this);
        swipeLayout = view.findViewById(R.id.swipe_toload_layout);
        RecyclerView recyclerView = view.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given this same couponList object and the type value 0.
        recyclerView.setAdapter(adapter = new CouponsAdapter(getActivity(), couponList, 0));
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * On result true the coupons replace the list, and on false the message is shown as a toast
     * and the list is kept. A JSON error, including a missing data or Coupons key, shows the
     * failure view instead.
     */
    private void parseCoupons(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean result = jsonObject.getBoolean("result");
            if (result) {
                JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                JSONArray couponJSONArray = dataJSONObject.getJSONArray("Coupons");
                couponList.clear();
                couponList.addAll(JSON.parseArray(couponJSONArray.toString(), CouponsBean.class));
                // An empty array shows the empty-state view, and one or more coupons hide it.
                if (couponList.size() == 0) {
                    nullLayout.setVisibility(View.VISIBLE);
                } else {
                    nullLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            } else {
                String message = jsonObject.getString("message");
                MyToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            // Reached after either result branch, so the spinner and the loading view clear
            // whether or not coupons came back.
            swipeLayout.setRefreshing(false);
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
        } catch (JSONException e) {
            swipeLayout.setRefreshing(false);
            JsonHelper.postFaild(getActivity(), loadingAnimation, loadingLayout, noWifiView);
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // position indexes couponList, the list the adapter renders in the same order.
        String appurl = couponList.get(position).getAppurl();
        // A coupon without a link ignores the tap and leaves the screen open.
        if (appurl == null || appurl.isEmpty()) {
            return;
        }
        // Only this exact URL maps to an in-app route; any other non-empty value is loaded in
        // ActivityWebDetial under the key activityurl.
        if (appurl.equals("dramerexApp://yuke/list")) {
            ARouter.getInstance().build("/app/yukehome").navigation(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), ActivityWebDetial.class);
            intent.putExtra("activityurl", appurl);
            startActivity(intent);
        }
        // After either navigation the host activity is finished, so pressing back from the new
        // screen skips the coupon list.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Lets an owner reload the list with the verifyCode from onCreateView; the callbacks use views
     * from initViews, so this should run only after the view exists.
     */
    public void refreshData() {
        initData();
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
        loadVerifyCode();
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onRefresh() {
        initData();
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
