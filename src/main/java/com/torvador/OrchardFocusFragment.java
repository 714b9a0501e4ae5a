/*
 * Loads the platforms the current user follows into a grid and reloads them when a login broadcast
 * arrives. onCreateView reads the user identity from stored login data, registers the receiver,
 * builds the grid adapter over platformBeans, and posts the request. On a network error the
 * request is retried up to three times while a connection is reported. After that, the last cached
 * successful reply is shown, or the no-network view if there is none. Replies are parsed on the UI
 * thread. The receiver is registered on the application context and unregistered in onDestroy.
 */
package com.torvador;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import beans.OrchardPlatformBean;

import com.alibaba.fastjson.JSON;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.NetworkUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_coremodel.analytics.AnalyticsMarker;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.example.dramerex.R;
import com.torvador.adapter.OrchardPlatformAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrchardFocusFragment extends Fragment implements   View.OnClickListener, AnalyticsMarker {

    /**
     * Handed to the adapter by reference; it is only cleared and refilled, never reassigned.
     */
    private List<OrchardPlatformBean> platformBeans=new ArrayList<>();
    private View noWifiView;

    /**
     * Tracks whether the fragment is resumed and not hidden; updated in onPause, onResume and
     * onHiddenChanged.
     */
    private boolean visible;
    /**
     * Sent as the identity form field; stays empty when no stored login value is found.
     */
    private String unionId;
    /**
     * Counts retries of the current request; every call to requestPlatformData resets it.
     */
    private int retryCount;
    private OrchardPlatformAdapter adapter;
    private LoginStatusReceiver loginStatusReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.orchardfocusfragment, null);
        loadUnTionId();
        loginReceiver();
        initViews(view);
        adapterrGridView(view);
        requestPlatformData();
        return view;
    }

    private void loginReceiver() {
        // Prevents a second registration if onCreateView runs again on the same instance.
        if (loginStatusReceiver != null) {
            return;
        }
        loginStatusReceiver = new LoginStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yugou.login");
        AppContext.getContext().registerReceiver(loginStatusReceiver, filter);
    }

    private void loadUnTionId() {
        SharedPreferences sharedPreferences = UserManager.getInstance().getPreferences();
        unionId=sharedPreferences.getString("unionid", "");
        String phone = sharedPreferences.getString("phone", "");
        String weChatUnionid = sharedPreferences.getString("bindWeChatUnionid", "");
        // Fallback order: stored unionid, then bindWeChatUnionid, then phone. For example, with
        // unionid and the WeChat value both empty but phone set, the phone value is used.
        if (unionId.isEmpty() && !weChatUnionid.isEmpty()) {
            unionId = weChatUnionid;
        } else if (unionId.isEmpty() && !phone.isEmpty()) {
            unionId = phone;
        }
    }

    private void initViews(View view) {
        View loadingLayout = view.findViewById(R.id.loadinglayout);
        ImageView loadingview = view.findViewById(R.id.loadingview);
        loadingview.setBackgroundResource( com.pelvador.uilibs.R.drawable.loading_bg);
        AnimationDrawable loadingAnimation = (AnimationDrawable)loadingview.getBackground();

        noWifiView = view.findViewById(R.id.nowifiview);
        noWifiView.setOnClickListener(this);

    }

    private void adapterrGridView(View view) {
        GridView customGridview = view.findViewById(R.id.mCustomGridview);
        adapter = new OrchardPlatformAdapter(getActivity(), this, platformBeans);
        customGridview.setAdapter(adapter);
    }
    private void requestPlatformData() {
        // Reset here so every fresh request, including those started by the login receiver, gets
        // the full retry allowance.
        retryCount = 0;
      Map<String, String> params = new HashMap<String, String>();
      params.put("identity", unionId + "");
      FormBody.Builder builder = new FormBody.Builder();
      // Entries with null values are skipped; the params map is also passed to HttpHelper next to
      // the encoded body.
      for (String name : params.keySet()) {
          String value = params.get(name);
          if (value != null) {
              builder.add(name, value);
          }
      }
       final RequestBody body = builder.build();
        HttpHelper.post(UrlConfig.userFollowUrl, body, params, new StringCallback<String>() {
          @Override
          public String parseNetworkResponse(Response response, int id) {
            return null;
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            // Retries reuse the same body and this callback, so the count accumulates. The first
            // error retries with count 1; an error after the third retry, at count 3, falls
            // through to onRequestFailed. A disconnected device goes straight to the fallback.
            if (NetworkUtils.isConnected(getActivity()) && retryCount < 3) {
              retryCount++;
              HttpHelper.post(UrlConfig.userFollowUrl , body, params, this);
              Log.e("onFailure", "重连服务器------" + retryCount);
            } else {
              onRequestFailed();
            }
          }

          @Override
          public void onResponse(String jsonString, int id) {
            onBannerResponse(jsonString);
          }
        });


    }

    private void onBannerResponse(String jsonString) {
        Log.e("getBannelList","---------------"+jsonString);
        // The reply can arrive after the fragment has lost its activity; in that case it is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // Parsing touches views and the adapter, so it is posted to the UI thread.
        getActivity().runOnUiThread(() -> parserBanner(jsonString));
    }

    private void parserBanner(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // A missing or mistyped key throws JSONException, which is caught and only printed, so
            // the grid keeps its previous contents.
            boolean result = json.getBoolean("result");
            String message = json.getString("message");
            if (result) {
                JSONObject data = json.getJSONObject("data");
                JSONArray listdata = data.getJSONArray("listdata");
                platformBeans.clear();
                noWifiView.setVisibility(View.GONE);
                // fastjson maps the listdata array text onto OrchardPlatformBean objects.
                List<OrchardPlatformBean> orchardPlatformBeans = JSON.parseArray(listdata.toString(), OrchardPlatformBean.class);
                platformBeans.addAll(orchardPlatformBeans);
               adapter.notifyDataSetChanged();
                // Only non-empty results are cached, so an empty reply never overwrites an earlier
                // cached list.
                if (platformBeans.size() > 0) {
                    UserManager.getInstance().putString("orchardmyfocus", jsonString);
                }
            } else {
                ToastUtils.showToast(message);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void onRequestFailed() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                ToastUtils.showToast("网络不给力");
                // The cached text is the full earlier reply, so it is replayed through the same
                // parse path as a live one.
                String json=UserManager.getInstance().getString("orchardmyfocus");
                if(json.isEmpty()){
                    noWifiView.setVisibility(View.VISIBLE);
                }else{
                    onBannerResponse(json);
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    @SensorsDataInstrumented
    public  void onPause() {
        super.onPause();
        visible=false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    public  void onResume() {
        super.onResume();
        visible=true;
        if(adapter !=null)
            adapter.notifyDataSetChanged();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    public  void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The grid is rebound when the fragment becomes shown again.
        visible=!hidden;
        if(adapter !=null){
            if(visible) {
                adapter.notifyDataSetChanged();
            }
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    public  void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    public  void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loginReceiver.
        AppContext.getContext().unregisterReceiver(loginStatusReceiver);
    }
    class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the broadcast to the auto-track helper before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action != null && action.equals("com.yugou.login")) {
                // Status 1 and 202 both reload; the identity is reread from stored login data
                // first.
                loadUnTionId();
                // A missing status extra reads as 0 and hits the default branch, so no request is
                // made, although the identity has already been reread.
                int status = intent.getIntExtra("status", 0);
                switch (status) {
                    case 1:
                        requestPlatformData();
                        break;
                    case 202:
                        requestPlatformData();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
