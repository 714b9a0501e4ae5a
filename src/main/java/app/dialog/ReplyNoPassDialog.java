/*
 * Generic notice dialog on BaseDialog with a title, content and one action button whose label the
 * caller supplies. Title and content override the layout text only when non-empty. The action
 * button closes the dialog and then runs the optional confirm listener; the cancel icon just
 * closes it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReplyNoPassDialog extends BaseDialog {

    private String title;
    private String content;
    private View.OnClickListener confirmListener;
    private String buttonText;

    public ReplyNoPassDialog(Context context, String title, String content, String buttonText) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
    }

    @Override
    protected void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(com.lihang.R.id.content);
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }


        TextView tv_jump =  findViewById(com.pelvador.uilibs.R.id.setting_view);
        // The button label is set even when it is null or empty, unlike the title and content.
        tv_jump.setText(buttonText);
        tv_jump.setOnClickListener(v -> {
            // Dismiss happens before the listener, so the listener runs with the dialog already
            // closing.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(com.pelvador.uilibs.R.id.img_cancel).setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_replynopass;
    }


    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        // Read at click time, so it can be set any time before the tap.
        this.confirmListener = confirmListener;
    }
}
