// Stand-in for GestureDialogManager of Aliyun's player demo module (no registry serves it): while a vertical drag
// lasts it shows the brightness or volume (0..100) in a small popup over the player and works out the new value from
// the drag distance (a percentage of the view height, up is more).
package com.aliyun.player.alivcplayerexpand.view.gesture;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;

/**
 * The popups here are bare text views, where the Aliyun demo module uses its own brightness and
 * volume dialog classes; this stub also has no seek dialog for horizontal drags, which the demo's
 * manager provides.
 */
public class GestureDialogManager {
    private final Activity activity;
    private PopupWindow brightnessDialog, volumeDialog;
    private int startBrightness;
    private float startVolume;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    public GestureDialogManager(Activity activity) {
        this.activity = activity;
    }

    public void setCurrentScreenMode(AliyunScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    private PopupWindow show(View parent) {
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xAA000000);
        text.setPadding(24, 12, 24, 12);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!activity.isFinishing() && parent.getWindowToken() != null) {
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        return popup;
    }

    private static void setText(PopupWindow popup, String text) {
        if (popup != null) ((TextView) popup.getContentView()).setText(text);
    }

    private static int clamp(float value) {
        return (int) Math.max(0, Math.min(100, value));
    }

    public void showBrightnessDialog(View parent, int brightness) {
        if (brightnessDialog == null) {
            startBrightness = brightness;
            brightnessDialog = show(parent);
        }
        setText(brightnessDialog, "Brightness " + brightness + "%");
    }

    public int updateBrightnessDialog(int distance) {
        int value = clamp(startBrightness - distance);
        setText(brightnessDialog, "Brightness " + value + "%");
        return value;
    }

    public void dismissBrightnessDialog() {
        if (brightnessDialog != null) brightnessDialog.dismiss();
        brightnessDialog = null;
    }

    public void showVolumeDialog(View parent, float volume) {
        if (volumeDialog == null) {
            startVolume = volume;
            volumeDialog = show(parent);
        }
        setText(volumeDialog, "Volume " + (int) volume + "%");
    }

    public float updateVolumeDialog(int distance) {
        int value = clamp(startVolume - distance);
        setText(volumeDialog, "Volume " + value + "%");
        return value;
    }

    public void dismissVolumeDialog() {
        if (volumeDialog != null) volumeDialog.dismiss();
        volumeDialog = null;
    }
}
