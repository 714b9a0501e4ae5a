/*
 * Puts the message and button label, kept from the constructor, into the hint layout in initView.
 * Its one button runs an optional listener and then closes the dialog.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;

/**
 * Shows a message with one button: the button calls its listener, if any, then dismisses.
 */
public class MessageHintDialog extends BaseDialog {

    private final String message;
    private final String buttonText;
    /**
     * Read when the button is clicked, so setting it any time before the click works. Null leaves
     * the button as a plain dismiss.
     */
    private View.OnClickListener buttonListener;

    public MessageHintDialog(Context context, String message, String buttonText) {
        super(context);
        this.message = message;
        this.buttonText = buttonText;
    }

    public void setOnButtonClickListener(View.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message_hint;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.dialog_title)).setText(message);
        TextView button = findViewById(R.id.ok);
        button.setText(buttonText);
        // The listener is called before dismiss, so it still sees the dialog showing. An exception
        // thrown in it skips the dismiss.
        button.setOnClickListener(view -> {
            if (buttonListener != null) {
                buttonListener.onClick(view);
            }
            dismiss();
        });
    }
}
