package dialog;

import android.content.Context;

import app.dialog.GuideSuccessDialog;

/**
 * Asks the user to turn on what keeps guide updates from arriving: the system notifications when
 * they are off (its button opens their settings), else the app's own push switch.
 */
public class PushPermissionDialog extends GuideSuccessDialog {

    public PushPermissionDialog(Context context, boolean systemEnabled, boolean pushEnabled) {
        super(context, "开启通知", systemEnabled && !pushEnabled
                ? "打开推送消息，及时接收指南发布提醒~" : "开启系统通知，及时接收指南发布提醒~");
    }
}
