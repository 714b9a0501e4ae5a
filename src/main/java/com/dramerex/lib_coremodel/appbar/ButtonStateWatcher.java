/*
 * Watches an EditText and swaps a TextView's background between two drawables, depending on
 * whether the field holds any non-blank text. Only afterTextChanged does any work, and both
 * drawables are loaded through the resources of the activity that ActivityStackManager reports as
 * current.
 */
package com.dramerex.lib_coremodel.appbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.R;

/**
 * @description 根据输入内容切换按钮背景
 */
public class ButtonStateWatcher implements TextWatcher {

    TextView textView;
    EditText editText;

    public ButtonStateWatcher(EditText editText, TextView textView) {
        this.editText = editText;
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText directly rather than the Editable argument, and trims it, so input
        // made only of spaces still gets the empty-state background.
        if (editText.getText().toString().trim().length() > 0) {
            textView.setBackground(ActivityStackManager.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.shape_c1_cor2));
        } else {
            textView.setBackground(ActivityStackManager.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.shape_c7_conner4_bg));
        }
    }
}
