/*
 * Builds a notification prompt on the given activity and returns it without showing it, or returns
 * null when the activity is already finishing. The prompt ignores outside taps and single back
 * presses, so it closes through its cancel and setting buttons. Each of those reports a code to
 * the HomePopwindowListener and then dismisses. Building the prompt also stores the current time
 * under "showToasttime" in UserManager. The caller must call show on the result and handle the
 * null case.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.events.HomePopwindowListener;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Static helper that builds the notification prompt; the view fields are static: each call sets
 * them for its own dialog and clears them before returning.
 */
public class MessageToastDialog {

    //对话框视图定义
    @SuppressLint("StaticFieldLeak")
    private static TextView titleView;
    @SuppressLint("StaticFieldLeak")
    private static TextView contentView;
    @SuppressLint("StaticFieldLeak")
    private static TextView settingView;


    //打开系统通知设置
    private static void openPushSettings (Context context) {
        AppLauncher.openNotificationSettings(context);
    }


    /**
     * homePopwindowListener is called without a null check in both button handlers, so it must be
     * non-null. is_close_user selects the code that is reported: 2 when true, 6 when false. isOpen
     * selects what the setting button does.
     */
    public static Dialog createMessageDialog (final Activity activity, String title, String content , final boolean isOpen, final HomePopwindowListener homePopwindowListener , final boolean is_close_user) {

        // Returning null here avoids building a window for an activity that is going away.
        if (activity.isFinishing()) {
            return null;
        }

        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.messagetoastlayout);
        dialog.setCanceledOnTouchOutside(false);
        // Consumes each back key event whose repeat count is zero, which covers both the press and
        // the release of a single tap, so one back tap does not close the prompt.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getRepeatCount() == 0)) {
                return true;
            }
            return false;
        });



        titleView = dialog.findViewById(com.lihang.R.id.title);
        settingView = dialog.findViewById(com.pelvador.uilibs.R.id.setting_view);
        contentView = dialog.findViewById(com.lihang.R.id.content);

        // Null or empty strings keep the layout's default texts.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        titleView = null;
        settingView = null;
        contentView = null;


        //对话框显示时间
        UserManager.getInstance().putLong("showToasttime", System.currentTimeMillis());


        // Cancel reports 2 for a closing user and 6 otherwise, and the listener is told before the
        // dialog is dismissed.
        dialog.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (is_close_user) {
                    homePopwindowListener.dismiss(2);
                } else {
                    homePopwindowListener.dismiss(6);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.findViewById(com.pelvador.uilibs.R.id.setting_view).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // When isOpen is true, the user is sent to the system notification settings and
                // "OpenPushMessage" is saved as true. When it is false, the tap routes to the
                // account information page instead. In both cases the same 2 or 6 code as cancel
                // is reported afterwards.
                if (isOpen) {
                    //去开启系统通知
                    openPushSettings(activity);
                    UserManager.getInstance().putBoolean("OpenPushMessage", true);
                } else {
                    ARouter.getInstance().build("/account/information").navigation(activity);

                }
                if (is_close_user) {
                    homePopwindowListener.dismiss(2);
                } else {
                    homePopwindowListener.dismiss(6);
                }
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        return dialog;
    }


}
