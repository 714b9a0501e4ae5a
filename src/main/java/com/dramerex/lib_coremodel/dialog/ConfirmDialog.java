/*
 * Fills the confirm layout in initView with the message and confirm label kept since construction.
 * Cancel only dismisses, while confirm runs the optional listener and then dismisses.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;

/**
 * Asks the user to confirm a message: "取消" just dismisses, the confirm button calls the listener
 * first.
 */
public class ConfirmDialog extends BaseDialog {

    private final String message;
    private final String okText;
    /**
     * Not final, so it can be set or replaced after construction. The click handler reads it at
     * click time; null makes confirm a plain dismiss.
     */
    private View.OnClickListener okListener;

    public ConfirmDialog(Context context, String message, String okText) {
        super(context);
        this.message = message;
        this.okText = okText;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.dialog_title)).setText(message);
        TextView tvOk = findViewById(R.id.ok);
        tvOk.setText(okText);
        findViewById(R.id.cancel).setOnClickListener(view -> dismiss());
        // The listener runs while the dialog is still showing. If it throws, dismiss is never
        // reached.
        tvOk.setOnClickListener(view -> {
            if (okListener != null) {
                okListener.onClick(view);
            }
            dismiss();
        });
    }
}
