// Stand-in for OrientationWatchDog of Aliyun's player demo module (no registry serves it): follows the device's
// orientation sensor and tells the listener when it turns to portrait, landscape or reverse landscape (and whether it
// came from the other one).
package com.aliyun.player.aliyunplayerbase.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationWatchDog {
    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPort);

        void changedToLandReverseScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }

    private enum Orientation { Port, Land, LandReverse }

    private final OrientationEventListener sensorListener;
    private OnOrientationListener listener;
    private Orientation last = Orientation.Port;

    public OrientationWatchDog(Context context) {
        sensorListener = new OrientationEventListener(context.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees == ORIENTATION_UNKNOWN || listener == null) return;
                Orientation now;
                if (degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210)) now = Orientation.Port;
                else if (degrees > 240 && degrees < 300) now = Orientation.Land;
                else if (degrees > 60 && degrees < 120) now = Orientation.LandReverse;
                else return;
                if (now == last) return;
                boolean fromPort = last == Orientation.Port;
                last = now;
                if (now == Orientation.Port) listener.changedToPortrait(true);
                else if (now == Orientation.Land) listener.changedToLandForwardScape(fromPort);
                else listener.changedToLandReverseScape(fromPort);
            }
        };
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (sensorListener.canDetectOrientation()) sensorListener.enable();
    }

    public void stopWatch() {
        sensorListener.disable();
    }
}
