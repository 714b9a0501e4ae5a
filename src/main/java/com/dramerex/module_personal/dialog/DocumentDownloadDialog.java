/*
 * Wraps an AppCompatDialog shown as a full-width sheet at the bottom of the screen, built from the
 * documentdownload_dialog layout. createContentView creates the dialog, positions its window and
 * wires two views that cancel it. It must run before show or dismiss, since both use the dialog it
 * creates. The returned view lets the caller attach further behavior to the inflated content.
 */
package com.dramerex.module_personal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.dramerex.module_personal.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DocumentDownloadDialog {
    private Dialog dialog;
    private Context context;
    public DocumentDownloadDialog(Context context) {
        this.context = context;
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener on the dialog also runs.
     */
    public void dismiss(){
        dialog.cancel();
    }
    public void show(){
        dialog.show();
    }
    /**
     * Each call inflates a new view and replaces the dialog, so listeners set on an earlier
     * returned view no longer belong to the dialog that show opens.
     */
    public View createContentView(){
        View contentView= LayoutInflater.from(context).inflate(R.layout.documentdownload_dialog,null);
        dialog =new AppCompatDialog(context, R.style.dialog);
        dialog.setContentView(contentView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.pickView);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // push the dialog to the bottom of the screen
            final int cMakeWidth = window.getWindowManager().getDefaultDisplay().getHeight();
            lp.y = cMakeWidth;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Pushes the edited attributes back to the window so the position and full width take
            // effect.
            dialog.onWindowAttributesChanged(lp);
            dialog.setCanceledOnTouchOutside(true);
        }

        contentView.findViewById(R.id.nulllayout).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
        contentView.findViewById(R.id.cancelview).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
        return contentView;
    }
}
