/*
 * Shows the clear icon while the watched EditText holds non-blank text and hides it otherwise,
 * rechecking after every edit; the other two TextWatcher callbacks do nothing.
 */
package com.dramerex.mine.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

public class ClearTextWatcher implements TextWatcher {
    EditText editText;
    ImageView clearIcon;
    public ClearTextWatcher(EditText edit, ImageView clear){
        editText=edit;
        clearIcon=clear;
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the EditText itself rather than the Editable argument; trimming makes
        // whitespace-only text count as empty, so "  " hides the icon.
        String text = editText.getText().toString().trim();
        if (text.length() > 0) {
            clearIcon.setVisibility(View.VISIBLE);
        } else {
            clearIcon.setVisibility(View.GONE);
        }
    }
}
