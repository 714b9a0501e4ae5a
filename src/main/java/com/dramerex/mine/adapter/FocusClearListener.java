/*
 * Sets the clear icon's visibility when the EditText gains or loses focus: on gaining focus it
 * shows the icon only for non-blank trimmed text, and on losing focus it hides it.
 */
package com.dramerex.mine.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class FocusClearListener implements View.OnFocusChangeListener {

    EditText editText;
    ImageView clearIcon;
    public FocusClearListener(EditText editText, ImageView clearIcon){
        this.editText=editText;
        this.clearIcon=clearIcon;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String text = editText.getText().toString().trim();
            if (text.length() > 0) {
                clearIcon.setVisibility(View.VISIBLE);
            } else {
                clearIcon.setVisibility(View.GONE);
            }
        } else {
            // Hidden on blur even when text is present, so only the focused field shows its icon.
            clearIcon.setVisibility(View.GONE);
        }
    }
}
