/*
 * Draws a checkbox-style form question on the pick layout. The row's left drawable shows the
 * checked state. A tap toggles the answer held in the form map inherited from FormSelectDelegate.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.example.dramerex.R;

/**
 * 表单——勾选（check）：一个勾选框，勾上时答案为 true，取消时去掉答案
 */
public class FormCheckDelegate extends FormSelectDelegate {

    public FormCheckDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        return "check".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvContent = bindTitle(holder, item);
        // The state comes from the saved answer or else the user's field value. Any string other
        // than "true" (ignoring case) reads as unchecked, so an empty value shows unchecked.
        showChecked(tvContent, Boolean.parseBoolean(shownValue(context, formData, item, position)));
        tvContent.setOnClickListener(v -> {
            // The state is read again at click time rather than captured at bind time, so repeated
            // taps flip between a true answer and no entry.
            boolean checked = !Boolean.parseBoolean(shownValue(context, formData, item, position));
            if (checked) {
                saveAnswer(formData, item, position, true);
            } else {
                // Unchecking removes the entry under position - 1, the key saveAnswer uses, rather
                // than storing false.
                formData.remove(position - 1);
            }
            showChecked(tvContent, checked);
        });
    }

    private void showChecked(TextView tvContent, boolean checked) {
        tvContent.setCompoundDrawablesWithIntrinsicBounds(checked ? R.mipmap.platform_checkbox_selected
                : R.mipmap.platform_checkbox_normal, 0, 0, 0);
    }
}
