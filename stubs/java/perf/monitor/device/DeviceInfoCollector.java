// Stand-in for the performance-monitor library's DeviceInfoCollector (no registry serves it): the screen's density
// from DisplayMetrics and the cores the runtime sees.
package perf.monitor.device;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfoCollector {
    private static final int[] DENSITY_DPIS = {DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH,
            DisplayMetrics.DENSITY_XXXHIGH};

    public float density;
    // Index of the highest density bucket (ldpi 0 to xxxhdpi 5) that the screen reaches
    public int densityLevel;
    public int cpuCores;

    public static DeviceInfoCollector collect(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceInfoCollector collector = new DeviceInfoCollector();
        collector.density = metrics.density;
        for (int i = 0; i < DENSITY_DPIS.length; i++) {
            if (metrics.densityDpi >= DENSITY_DPIS[i]) {
                collector.densityLevel = i;
            }
        }
        collector.cpuCores = Runtime.getRuntime().availableProcessors();
        return collector;
    }
}
