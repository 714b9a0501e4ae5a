/*
 * Reward-claim popup built on BaseDialog: getLayoutId supplies the dialog_getaward layout and
 * initView wires its views. The content text replaces the layout default only when a message was
 * given. The cancel icon just closes the dialog, while the claim button runs the caller's optional
 * confirm listener and then closes it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

/**
 * 领取奖励弹窗
 */
public class GetAwardDialog extends BaseDialog {
    /**
     * 上下文对象
     */
    private final Context context;
    /**
     * 默认提示文案
     */
    private final String message;
    /**
     * 确认点击事件
     */
    private View.OnClickListener confirmListener;

    /**
     * @param context 上下文对象
     * @param message 提示信息
     */
    public GetAwardDialog(@NonNull final Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    /**
     * 描述: 确认按钮点击事件
     */
    @SensorsDataInstrumented
    private void onConfirmClick(final View view){
        // The listener runs before dismiss, so it still sees the dialog as showing. With no
        // listener set, the button only closes the dialog.
        if (confirmListener != null){
            confirmListener.onClick(view);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 描述: 确认事件监听
     */
    public void setConfirmListener(View.OnClickListener listener){
        // Read at click time, so it may be set before or after the dialog is shown.
        this.confirmListener =listener;
    }

    @Override
    protected void initView() {
        findViewById(R.id.img_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView tv_title   = findViewById(com.lihang.R.id.title);
        TextView tv_content   = findViewById(com.lihang.R.id.content);
        // An empty or null message keeps the layout's default text.
        if (!TextUtils.isEmpty(message)) {
            tv_content.setText(message);
        }

        findViewById(com.example.dramerex.R.id.tv_get).setOnClickListener(v -> {
            onConfirmClick(v);
        });


    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_getaward;
    }
}
