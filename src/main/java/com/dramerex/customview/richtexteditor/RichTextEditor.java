package com.dramerex.customview.richtexteditor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dramerex.lib_common.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The body editor of a post: text fields and pictures in the order the author puts them. It
 * starts with one text field; each inserted picture goes after the current field, with a new
 * field after it. A picture's delete mark removes it and joins the text around it.
 */
public class RichTextEditor extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollChanged(RichTextEditor editText, int l, int t, int oldL, int oldT);
    }

    /** One piece of the body: text (inputStr) or a picture's file path (imagePath). */
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    private final LinearLayout allLayout;
    private EditText lastFocusEdit;
    private int deleteCounts;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        lastFocusEdit = createEditText();
        allLayout.addView(lastFocusEdit);
    }

    private EditText createEditText() {
        EditText editText = new EditText(getContext());
        editText.setBackground(null);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        return editText;
    }

    /** The text field the author writes in now. */
    public EditText getEdittext() {
        return lastFocusEdit;
    }

    /** How many pictures the author has deleted. */
    public int getDeleteCounts() {
        return deleteCounts;
    }

    public void insertImage(String imagePath, Activity activity) {
        FrameLayout imageLayout = new FrameLayout(getContext());
        imageLayout.setTag(imagePath);
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageLayout.addView(imageView);
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextSize(20);
        delete.setOnClickListener(v -> removeImage(imageLayout));
        imageLayout.addView(delete);
        GlideManager.with(activity).load(imagePath).into(imageView);
        int index = allLayout.indexOfChild(lastFocusEdit) + 1;
        allLayout.addView(imageLayout, index);
        EditText next = createEditText();
        allLayout.addView(next, index + 1);
        next.requestFocus();
        lastFocusEdit = next;
    }

    private void removeImage(View imageLayout) {
        int index = allLayout.indexOfChild(imageLayout);
        View before = allLayout.getChildAt(index - 1);
        View after = allLayout.getChildAt(index + 1);
        allLayout.removeView(imageLayout);
        deleteCounts++;
        if (before instanceof EditText && after instanceof EditText) {
            EditText previous = (EditText) before;
            previous.append(((EditText) after).getText());
            allLayout.removeView(after);
            previous.requestFocus();
            lastFocusEdit = previous;
        }
    }

    /** The body in order: one entry per text field and per picture. */
    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            EditData data = new EditData();
            if (child instanceof EditText) {
                data.inputStr = ((EditText) child).getText().toString();
            } else {
                data.imagePath = (String) child.getTag();
            }
            dataList.add(data);
        }
        return dataList;
    }
}
