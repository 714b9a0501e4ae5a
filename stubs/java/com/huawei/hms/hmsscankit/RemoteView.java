// Stand-in for Huawei Scan Kit's RemoteView (no registry serves Scan Kit): the camera scanning view. There is no
// camera here, so it shows an empty frame and never reports a code; the light switch only keeps its state.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    private boolean lightStatus;

    private RemoteView(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callBack) {
    }

    public void setOnResultCallback(OnResultCallback callback) {
    }

    public boolean getLightStatus() {
        return lightStatus;
    }

    public void switchLight() {
        lightStatus = !lightStatus;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
