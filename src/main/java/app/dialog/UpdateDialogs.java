/*
 * Static helpers that build translucent dialogs from the shared activitydialog layout.
 * showUpdateDialog switches that layout to its update section and wires two buttons: one closes,
 * and the other opens the APK download URL from the AppUpdateResponse with an ACTION_VIEW intent.
 * Both buttons also finish the host when it is an ArouterFilterActivity. showInfoDialog shows the
 * same layout unchanged and returns the dialog to the caller. Both helpers block the back key and
 * outside touches, so the dialog closes only through its buttons or the caller.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerex.arouter.ArouterFilterActivity;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class UpdateDialogs {

    /**
     * Set by every showInfoDialog call to the views of the dialog it shows, and cleared again
     * before that call returns.
     */
    private static TextView titleView;
    private static EditText contentView;

    @SuppressLint("WrongConstant")
    public static void showUpdateDialog(final Context context, final  AppUpdateResponse response) {

        // The translucent no-title theme is paired with FEATURE_NO_TITLE so no title bar is drawn.
        final Dialog dialog = new Dialog(context,  android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView( R.layout.activitydialog);
        // The key listener returns true for back-key events with repeat count 0, which covers both
        // the first press and its release, so they are consumed before the dialog can cancel
        // itself.
        dialog.setCanceledOnTouchOutside(false);
        //屏蔽返回键
        dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);

        dialog.show();

        // The views are looked up on the shown dialog; hiding relativeLayout5 and showing
        // updatelayout turns the shared layout into an update prompt.
        RelativeLayout relativeLayout = dialog.findViewById(com.pelvador.uilibs.R.id.relativeLayout5);
        RelativeLayout updatelayout = dialog.findViewById(R.id.updatelayout);
        relativeLayout.setVisibility(View.GONE);
        updatelayout.setVisibility(View.VISIBLE);

        dialog.findViewById(R.id.cancel1_view).setOnClickListener(view -> {
            dialog.dismiss();
            // When the context is an ArouterFilterActivity, that activity is finished along with
            // the dialog.
            if (context instanceof ArouterFilterActivity) {
                ((ArouterFilterActivity) context).finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        dialog.findViewById(R.id.setting1_view).setOnClickListener(v -> {
            dialog.dismiss();
            // Any exception, such as from a null response or from no app being able to view the
            // URL, is caught and ignored, so the click is still tracked.
            try {

                AppUpdateResponse.VersionConfigBean versionConfig = response.getVersionConfig();
                if (versionConfig != null) {
                    String updateurl = versionConfig.getApkUrl();
                    // A missing or empty URL opens nothing but still finishes an
                    // ArouterFilterActivity host.
                    if (!TextUtils.isEmpty(updateurl)) {
                        Uri uri = Uri.parse(updateurl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }

                if (context instanceof ArouterFilterActivity) {
                    ((ArouterFilterActivity) context).finish();
                }
            } catch (Exception e) {

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }



    /**
     * Returns the shown dialog so the caller can dismiss it; no buttons are wired here.
     */
    public static Dialog showInfoDialog(final Context context) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView( R.layout.activitydialog);
        dialog.setCanceledOnTouchOutside(false);
        // The same back-key rule as in showUpdateDialog, written as an anonymous listener.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        dialog.show();


        titleView = dialog.findViewById(com.lihang.R.id.title);
        contentView = dialog.findViewById(com.lihang.R.id.content);
        // Nothing reads the fields after this call, so they hold no view once it returns.
        titleView = null;
        contentView = null;

        return dialog;


    }
}
