/*
 * Shows a live room's title, start time and description. newInstance stores the room id in the
 * fragment arguments. loadData builds form fields from that id and the user's openid, login token
 * and device id, then posts them to the live-info URL. On a reply with state 1 it fills three text
 * views. Because loadData calls requireArguments, the fragment must be created through
 * newInstance; otherwise that call throws IllegalStateException.
 */
package com.Live;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerex.lib_common.base.fragment.BaseFragment;
import com.dramerex.lib_common.http.client.callback.StringCallback;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.link.UrlConfig;
import com.dramerex.lib_coremodel.util.DateUtils;

import https.HttpHelper;

import okhttp3.Call;
import okhttp3.FormBody;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The detail tab of the live room: the room's title, start time and description, from the same
 * live-info request that LiveDetialActivity makes for the room.
 */
public class LiveDetailFragment extends BaseFragment {

    public static LiveDetailFragment newInstance(int chatRoomId) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        // The argument key is "chatroomid", which is different from the "chatRoomId" form key used
        // in loadData.
        args.putInt("chatroomid", chatRoomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.example.dramerex.R.layout.fragment_live_detail;
    }

    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The int is turned into text by string concatenation, for example 305 becomes "305".
        params.put("chatRoomId", "" + requireArguments().getInt("chatroomid"));
        params.put("openid", UserManager.getInstance().getOpenId());
        params.put("loginToken", UserManager.getInstance().getLoginToken());
        params.put("device", UserManager.getInstance().getDeviceId());
        FormBody.Builder builder = new FormBody.Builder();
        // A HashMap has no fixed order, so the order of the form fields is unspecified.
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null user values are left out of the form body. The params map passed alongside
            // still holds them.
            if (value != null) {
                builder.add(key, value);
            }
        }
        HttpHelper.post(UrlConfig.shareLiveInfoUrl, builder.build(), params, new StringCallback<String>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any request error only shows a toast, and the views keep their layout text.
                ToastUtils.showToast("网络不给力");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject detail = new JSONObject(response);
                    // getInt throws when "state" is missing or not an int, and that case lands in
                    // the catch. Views are filled only while getRootView returns non-null.
                    if (detail.getInt("state") == 1 && getRootView() != null) {
                        // The fields are read with optString and optLong, so a missing key shows
                        // an empty string or formats 0.
                        showDetail(detail);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the views stay as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /** Fills the views from the room's live info. */
    protected void showDetail(JSONObject detail) {
        ((TextView) getRootView().findViewById(com.example.dramerex.R.id.titleview)).setText(detail.optString("liveTitle"));
        ((TextView) getRootView().findViewById(com.example.dramerex.R.id.timeview)).setText(DateUtils.formatDate(detail.optLong("liveStartTime")));
        ((TextView) getRootView().findViewById(com.example.dramerex.R.id.contenttext)).setText(detail.optString("liveDesc"));
    }
}
