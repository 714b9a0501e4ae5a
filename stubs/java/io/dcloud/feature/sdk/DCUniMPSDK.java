// Stand-in for the DCloud uni-mini-program SDK's DCUniMPSDK (no registry serves it): the mini-program runtime can't
// be had here, so initialising reports failure and opening a mini program throws.
package io.dcloud.feature.sdk;

import android.content.Context;

import java.io.File;

public class DCUniMPSDK {
    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface IDCUniMPOnCapsuleCloseButtontCallBack {
        void closeButtonClicked(String appid);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        callback.onInitFinished(false);
    }

    public void setUniMPOnCloseCallBack(IDCUniMPOnCapsuleCloseButtontCallBack callBack) {
    }

    public void openUniMP(Context context, String appid) throws Exception {
        throw new Exception("uni-app mini program runtime is not available: " + appid);
    }

    /** Folder the runtime unpacks mini programs to. */
    public String getAppBasePath(Context context) {
        return context.getFilesDir().getPath() + File.separator + "apps" + File.separator;
    }
}
