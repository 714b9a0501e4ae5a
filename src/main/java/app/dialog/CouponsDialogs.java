/*
 * Creates, shows and returns a full-screen translucent dialog with the couponsdialog layout. It
 * closes through its close view or a dismiss in code: touches outside are ignored and back presses
 * are swallowed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CouponsDialogs {


    public static Dialog createCouponsDialog(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        //去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //自定义布局
        dialog.setContentView(R.layout.couponsdialog);
        dialog.setCanceledOnTouchOutside(false);

        //设置监听防止点击返回键取消对话框
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key down and key up of a back press both have repeat count 0 and are
                // consumed here. Only auto-repeated back events and other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        // Shown before the close listener is attached, so the caller receives a dialog that is
        // already visible.
        dialog.show();
        //关闭按钮点击事件
        View closeTv = dialog.findViewById(com.taobao.weex.R.id.close);
        // The close view is the only on-screen way to close the dialog; in code, the returned
        // dialog can also be dismissed.
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        return dialog;
    }
}
