/*
 * Singleton that sends the app's network requests through ApiRequests and UpdateRequestManager.
 * The home tab, popup, install info and password methods each build a request object, fill in any
 * argument and pass the caller's callback straight through, so the caller handles the response.
 * Only checkUpdate handles its own response, deciding whether to open the update dialog.
 */
package com.dramerex.app.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dramerex.data.main.request.HomeBtnInfoRequest;
import com.dramerex.data.main.request.HongBaoRequest;
import com.dramerex.data.main.request.InstallInfoRequest;
import com.dramerex.data.main.request.PasswordResolveRequest;
import com.dramerex.data.main.response.HomeTabInfoResponse;
import com.dramerex.data.main.response.InstallResponse;
import com.dramerex.data.main.response.PopupResponBean;
import com.dramerex.data.main.response.ResolveResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.lib_coremodel.update.request.UpdateRequestManager;
import com.dramerex.lib_coremodel.update.controller.UpdateActivity;

public class AppRequestManager extends BaseApi {

    private static AppRequestManager instance;

    private AppRequestManager() {
    }

    /**
     * Double-checked lazy creation: the first call builds the instance under the class lock, and
     * later calls return that same object without locking.
     */
    public static AppRequestManager getInstance() {
        if (instance == null) {
            synchronized (AppRequestManager.class) {
                if (instance == null) {
                    instance = new AppRequestManager();
                }
            }
        }
        return instance;
    }

    public void checkUpdate(final Activity activity) {
        // With no activity, no update request is sent at all.
        if (activity == null) {
            return;
        }
        UpdateRequestManager.getInstance().requestAppUpdate(new HttpCallBack<AppUpdateResponse>() {
            @Override
            public void onResponse(AppUpdateResponse response, int requestId) {
                AppUpdateResponse.VersionConfigBean version = response.getVersionConfig();
                // The response arrives asynchronously, so the activity may have been destroyed
                // meanwhile; no dialog is shown then.
                if (activity.isDestroyed()) {
                    return;
                }
                // The dialog opens only for the exact modes "force" or "prompt". For example,
                // "none", an empty mode or a missing version config shows nothing.
                if (version != null && !TextUtils.isEmpty(version.getUpgradeMode()) && (version.getUpgradeMode().equals("force") || version.getUpgradeMode().equals("prompt"))) {
                    UpdateActivity.showUpdateDialog(response);
                }
            }
        });
    }

    public void requestHomeTabInfo(HttpCallBack<HomeTabInfoResponse> callback){
        ApiRequests.get(new HomeBtnInfoRequest(), callback);
    }

    public void requestPopup(HttpCallBack<PopupResponBean> callback){
        ApiRequests.get(new HongBaoRequest(), callback);
    }

    public void requestInstallInfo(String version, HttpCallBack<InstallResponse> callback){
        InstallInfoRequest request = new InstallInfoRequest();
        request.setVersion(version);
        ApiRequests.get(request, callback);
    }

    public void resolvePassword(String content, HttpCallBack<ResolveResponse> callback){
        PasswordResolveRequest request = new PasswordResolveRequest();
        request.setContent(content);
        // Unlike the other requests, this one goes through postString rather than get.
        ApiRequests.postString(request,callback);
    }
}
