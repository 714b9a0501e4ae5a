// Stand-in for the performance-monitor library's ActivityTracker (no registry serves it): counts the started
// activities and has PerfMonitor sample while the app is in front and stop when it leaves.
package perf.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import perf.monitor.PerfMonitor;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            PerfMonitor.getInstance().startMonitoring();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            PerfMonitor.getInstance().stopMonitoring();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
