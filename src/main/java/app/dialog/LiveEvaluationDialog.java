/*
 * Builds and shows a full-window translucent rating prompt with two actions. One opens the app's
 * store detail page and records that the prompt was handled; the other only closes the prompt.
 * Callers must use createDialog, which both shows the dialog and returns it. The constructor only
 * stores the context, and the public dialog field is set only when createDialog runs.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveEvaluationDialog {
    private Context context;
    public Dialog dialog;
    private static TextView titleView;
    public LiveEvaluationDialog(Context context) {
        this.context=context;
    }

    /**
     * Uses the context argument, not the field, for both the window and the store launcher. show()
     * is called before any views are looked up.
     */
    public Dialog createDialog(final Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.liveevaluation);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Because the field is static, each new dialog overwrites the single reference that all
        // instances share.
        titleView = dialog.findViewById(io.dcloud.base.R.id.dialog_title);

        View centerView=dialog.findViewById(R.id.live_goodevaluation);
        centerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppLauncher.launchAppDetail(context,"com.example.dramerex","");
                dialog.dismiss();
                // Commits the "havelivedialog" flag synchronously through the user store's editor.
                // Only this button sets the flag, so closing with the delete button leaves it
                // unset.
                SharedPreferences.Editor sharedata =UserManager.getInstance().getEditor();
                sharedata.putBoolean("havelivedialog",true);
                sharedata.commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        View deletView=dialog.findViewById(R.id.delete_goodevaluation);
        deletView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return dialog;
    }
}
