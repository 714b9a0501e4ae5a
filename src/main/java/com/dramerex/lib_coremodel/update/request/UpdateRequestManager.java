package com.dramerex.lib_coremodel.update.request;

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.update.request.AppUpdateRequest;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;

/**
 * Asks the server for the app's configuration: the newest version and how to upgrade to it, the
 * app's URLs and switches. The callers name the one request in several ways.
 */
public class UpdateRequestManager {
    private static final UpdateRequestManager instance = new UpdateRequestManager();

    public static UpdateRequestManager getInstance() {
        return instance;
    }

    public void getAppConfig(HttpCallBack<AppUpdateResponse> callBack) {
        AppUpdateRequest request = new AppUpdateRequest();
        request.setType("android");
        ApiRequests.postString(request, callBack);
    }

    public void checkUpdate(HttpCallBack<AppUpdateResponse> callBack) {
        getAppConfig(callBack);
    }

    public void checkAppUpdate(HttpCallBack<AppUpdateResponse> callBack) {
        getAppConfig(callBack);
    }

    public void requestAppUpdate(HttpCallBack<AppUpdateResponse> callBack) {
        getAppConfig(callBack);
    }
}
