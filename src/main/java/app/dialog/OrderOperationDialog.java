/*
 * Shows an informational dialog with an optional title and two buttons, a close icon and a "know"
 * button. Each button just dismisses the dialog and records the click.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.dcloud.base.R;

public class OrderOperationDialog extends BaseDialog {

    Context context;

    String title;

    public OrderOperationDialog(Context context, String title) {
        super(context);
        this.context=context;
        this.title=title;
    }

    @Override
    protected void initView() {

        TextView tv_content=findViewById(R.id.dialog_title);
        // A null or empty title leaves whatever text the layout gives dialog_title.
        if (!TextUtils.isEmpty(title)){
            tv_content.setText(title);
        }

        findViewById(com.example.dramerex.R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Both buttons behave the same; onKnowClick is a separate method so it can carry the
        // SensorsDataInstrumented annotation.
        findViewById(com.example.dramerex.R.id.tv_know).setOnClickListener(this::onKnowClick);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_orderoperation;
    }
}
