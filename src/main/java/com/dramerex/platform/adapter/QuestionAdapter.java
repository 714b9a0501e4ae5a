/*
 * Renders a form's questions as a mixed list. Eight delegates are registered on the base adapter,
 * covering radio, multi-select, check, select, date, text, phone and input questions.
 * onBindViewHolder is overridden to change which position the delegates receive.
 */
package com.dramerex.platform.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.form.adapter.FormCheckDelegate;
import com.dramerex.form.adapter.FormDateDelegate;
import com.dramerex.form.adapter.FormSelectDelegate;
import com.dramerex.form.adapter.InputItemDelegate;
import com.dramerex.form.adapter.MultiSelectDelegate;
import com.dramerex.form.adapter.PhoneItemDelegate;
import com.dramerex.form.adapter.RadioItemDelegate;
import com.dramerex.form.adapter.TextItemDelegate;

import java.util.List;

public class QuestionAdapter extends MultiItemTypeAdapter<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {

    public QuestionAdapter(Context context, List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> dataList) {
        super(context, dataList);
        addItemViewDelegate(new RadioItemDelegate(context));
        addItemViewDelegate(new MultiSelectDelegate(context));
        addItemViewDelegate(new FormCheckDelegate(context));
        addItemViewDelegate(new FormSelectDelegate(context));
        addItemViewDelegate(new FormDateDelegate(context));
        // The text, phone and input delegates are also handed the adapter's own list reference, so
        // they act on the same question objects the adapter binds.
        addItemViewDelegate(new TextItemDelegate(context, dataList));
        addItemViewDelegate(new PhoneItemDelegate(context, dataList));
        addItemViewDelegate(new InputItemDelegate(context, dataList));
    }

    /**
     * The delegates key each answer by the row's position in the whole list, header rows included,
     * as their text watchers do; the list index only picks the question.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        mItemViewDelegateManager.convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }
}
