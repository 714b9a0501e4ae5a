/*
 * Bridges webinar info loading to an InteractiveCallback. A successful load writes the online
 * count into the SDK's stored user-info JSON as pv and then passes the WebinarInfo on. The old-H5
 * and old-Flash error codes trigger a second POST to interact/info, handled by
 * InteractInfoResponseCallback, and every other error goes straight to the callback. The
 * constructor's webinar, user and password values are kept only to rebuild that fallback request.
 */
package com.pelvador.business.data;

import android.text.TextUtils;

import com.pelvador.business.HttpDataSource;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.source.InteractiveDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.vhss.api.CoreApiConstant;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class WebinarInfoLoadCallback implements WebinarInfoDataSource.LoadWebinarInfoCallback {
    final WebinarInfoRemoteDataSource dataSource;
    final InteractiveDataSource.InteractiveCallback callback;
    final String webinarId;
    final String name;
    final String email;
    final String pass;
    final String userId;

    WebinarInfoLoadCallback(final WebinarInfoRemoteDataSource dataSource, final InteractiveDataSource.InteractiveCallback callback, String webinarId, String name, String email, String pass, String userId) {
        this.dataSource = dataSource;
        this.callback = callback;
        this.webinarId = webinarId;
        this.name = name;
        this.email = email;
        this.pass = pass;
        this.userId = userId;
    }

    @Override
    public void onError(int reason, String s) {
        // old H5/Flash webinars fall back to the "interact/info" endpoint
        if (reason == CoreApiConstant.ERROR_CODE_OLD_H5 || reason == CoreApiConstant.ERROR_CODE_OLD_FLASH) {
            HashMap<String, String> parmas = new HashMap<>();
            parmas.put("webinar_id", webinarId);
            parmas.put("name", name);
            parmas.put("email", email);
            // Null pass and userId are sent as empty strings, while name and email go as given.
            parmas.put("pass", pass == null ? "" : pass);
            parmas.put("user_id", userId == null ? "" : userId);
            HttpDataSource.post("interact/info", "info", parmas, new InteractInfoResponseCallback(this));
            // Returning here keeps the original error from also reaching the callback, since the
            // fallback reports its own success or failure.
            return;
        }
        PelvadorCallback.ErrorCallback(callback, reason, s);
    }

    @Override
    public void onWebinarInfoLoaded(String s, WebinarInfo info) {
        // A null info ends the call with neither success nor error delivered.
        if (info != null) {
            String userInfo = PelvadorSDK.getInstance().getmUserInfo();
            // Empty stored user info is left alone, and a malformed one is only logged; success is
            // still delivered in both cases.
            if (!TextUtils.isEmpty(userInfo)) {
                try {
                    JSONObject userInfoJson = new JSONObject(userInfo);
                    userInfoJson.put("pv", info.online);
                    PelvadorSDK.getInstance().setUserInfo(userInfoJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (this.callback != null) {
                this.callback.onSuccess(info);
            }
        }
    }
}
