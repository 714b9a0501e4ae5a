/*
 * Focus listener that shows the clear icon only when the field gains focus while holding non-blank
 * text, and hides it when focus is lost. It reacts to focus changes only, not to typing.
 */
package com.dramerex.module_personal.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 获得焦点且输入框有内容时显示清除按钮,否则隐藏
 */

public class ClearButtonFocusListener implements View.OnFocusChangeListener {

    EditText editText;
    ImageView clearButton;

    public ClearButtonFocusListener(EditText editText, ImageView clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // trim() makes whitespace-only text count as empty; for example, "  " hides the
            // button.
            if (editText.getText().toString().trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
