/*
 * Shows a single-action dialog that passes the given text to SystemUtils.copyContent and closes.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.utils.SystemUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CopyMessageDialog extends BaseDialog {

    private final Context context;
    private final String content;

    public CopyMessageDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void initView() {
        TextView tvCopy = findViewById(R.id.tv_copy_message);
        tvCopy.setOnClickListener(
                v -> {
                   // The copy is skipped for null or empty content or a null context, but the
                   // dialog is still dismissed and the click tracked.
                   if (!TextUtils.isEmpty(content) && context != null) {
                      SystemUtils.copyContent(context, content);
                   }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_message_copy;
    }
}
