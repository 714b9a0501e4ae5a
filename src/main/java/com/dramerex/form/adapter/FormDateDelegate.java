/*
 * Shows a date form question as text. A tap opens a DatePickerDialog, and the picked date is saved
 * to the shared form map and written into the row.
 */
package com.dramerex.form.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.example.dramerex.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 表单——日期：点开日期选择，答案为 yyyy-MM-dd
 */
public class FormDateDelegate extends FormSelectDelegate {

    public FormDateDelegate(Context context) {
        super(context);
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        return "date".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvContent = bindTitle(holder, item);
        tvContent.setText(shownValue(context, formData, item, position));
        tvContent.setOnClickListener(v -> {
            Calendar today = Calendar.getInstance();
            // The dialog opens on today's date, not on the saved answer.
            new DatePickerDialog(context, (picker, year, month, day) -> {
                // DatePicker months are zero-based, hence month + 1. Year 7, month 0, day 9 become
                // 0007-01-09, padded to four, two and two digits. Locale.US keeps the digits ASCII
                // on any device locale.
                String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                saveAnswer(formData, item, position, date);
                tvContent.setText(date);
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        });
    }
}
