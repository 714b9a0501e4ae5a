package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.aliyun.player.aliyunplayerbase.util.AliyunScreenMode;
import com.example.dramerex.R;

/**
 * Holds one of the player's panels (speed, volume and brightness; tracks; definitions). With the
 * player full screen it stands at the right edge at full height, otherwise at the bottom at full
 * width. Without a mode given, the screen's orientation decides.
 */
public class PlayerDialog extends Dialog {

    private final AliyunScreenMode screenMode;

    public PlayerDialog(Context context) {
        this(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AliyunScreenMode.Full : AliyunScreenMode.Small);
    }

    public PlayerDialog(Context context, AliyunScreenMode screenMode) {
        super(context, R.style.evaluationdialogWindowStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        this.screenMode = screenMode;
    }

    /** Placed here because a floating window's content view resets its size to wrap content. */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            if (screenMode == AliyunScreenMode.Full) {
                window.setGravity(Gravity.END);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
            } else {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
