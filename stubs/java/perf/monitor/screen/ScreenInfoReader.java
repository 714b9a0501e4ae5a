// Stand-in for the performance-monitor library's ScreenInfoReader (no registry serves it): the highest refresh rate
// that the default display supports, and the battery's charge in tenths from BatteryManager.
package perf.monitor.screen;

import android.content.Context;
import android.os.BatteryManager;
import android.view.Display;
import android.view.WindowManager;

public class ScreenInfoReader {
    // Highest refresh rate, in Hz
    public float frequency;
    // Battery charge from 0 to 10, -1 when unknown
    public int level = -1;

    public void read(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        frequency = display.getRefreshRate();
        for (Display.Mode mode : display.getSupportedModes()) {
            frequency = Math.max(frequency, mode.getRefreshRate());
        }
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int capacity = battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        level = capacity >= 0 && capacity <= 100 ? capacity / 10 : -1;
    }
}
