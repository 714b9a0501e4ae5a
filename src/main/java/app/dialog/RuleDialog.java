/*
 * Shows a rule popup whose title and body come from the constructor, keeping the layout's default
 * text for any that is null or empty. Its cancel icon dismisses it and reports the click to
 * analytics.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class RuleDialog extends BaseDialog {
    private String title;
    private String content;

    /**
     * text becomes the title and contentStr becomes the body; either may be null.
     */
    public RuleDialog(Context context, String text, String contentStr) {
        super(context);
        title = text;
        content = contentStr;
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_rule;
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

        findViewById(com.pelvador.uilibs.R.id.img_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
