package com.dramerex.lib_coremodel.dialog;

import android.content.Context;

/**
 * Shown after a subscription while notices are off: fromAccount false sends the user to the
 * system's notification settings, true to the account page that holds the app's own push switch.
 */
public class SubscribeNoticeDialog extends OpenPushDialog {

    public SubscribeNoticeDialog(Context context, boolean fromAccount) {
        super(context, "订阅成功！立即开启通知，及时接收订阅内容的更新~", fromAccount);
    }
}
