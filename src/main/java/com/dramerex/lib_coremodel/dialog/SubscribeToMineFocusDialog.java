/*
 * Offers a shortcut to the user's focus list. One button closes the dialog and routes to
 * /mine/focus carrying the JumpUrlBean; the other only closes it.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SubscribeToMineFocusDialog extends BaseDialog {

    private final Context context;
    private final JumpUrlBean jumpUrlBean;

    public SubscribeToMineFocusDialog(@NonNull Context context, JumpUrlBean jumpUrlBean) {
        super(context);
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_subscribetominefocus;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_myfocus).setOnClickListener(v -> {
            // Dismissing first closes the dialog before the new page opens.
            dismiss();
            // The bean is attached under the key "filterbean", the name the receiving page has to
            // read.
            ARouter.getInstance().build("/mine/focus")
                    .withSerializable("filterbean",jumpUrlBean)
                    .navigation(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.img_cancel).setOnClickListener(this::onCancelClick);
    }

    /**
     * Outside-touch and back behaviour keep BaseDialog's settings, since this class changes
     * neither.
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
