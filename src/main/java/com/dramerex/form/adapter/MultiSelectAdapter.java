/*
 * Grid adapter for one checkbox question's options, choosing per option between a plain selectable
 * tile and the editable other row by the option's select flag. The constructor builds the
 * selection state both delegates share and mutate: a list of selected values seeded from the saved
 * map entry at position minus one, and a lookup map seeded from the comma-separated user value. In
 * a grid, flagged options take a full row.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiSelectAdapter extends MultiItemTypeAdapter<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> {

    public MultiSelectAdapter(Context context,
                                List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> beanList,
                                String value,
                                HashMap<Integer, FormInfoRequest.FormData> formDatas, int position,
                                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question) {
        super(context, beanList);

        List<String> selectedValues = new ArrayList<>();

        if (formDatas != null) {
            FormInfoRequest.FormData formData = formDatas.get(position - 1);
            if (formData != null) {
                // The saved list is copied into a new list and the entry is repointed to it, so
                // later toggles in the delegates change the saved entry through this same list.
                selectedValues.addAll((List<String>) formData.getValue());
                formData.setValue(selectedValues);
            }
        }
        //存放已经勾选的项
        HashMap<String, String> selectedMap = new HashMap<>();
        if (!TextUtils.isEmpty(value)) {
            int size = selectedMap.size();
            // E.g. "A,B" gives keys A and B mapped to themselves; an empty value leaves the map
            // empty and no tile highlighted.
            String[] contents = value.split(",");
            for (String content:contents){
                selectedMap.put(content,content);
            }
        }
        // 添加选择项 delegate
        addItemViewDelegate(new MultiSelectItemDelegate(this, context, selectedValues, selectedMap, formDatas, position,question));
        // 添加其它项 delegate
        addItemViewDelegate(new OtherOptionDelegate(this, context, selectedValues, selectedMap, formDatas, position,question));
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // mDatas comes from the base adapter; the grid position indexes it directly.
                    FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean bean = mDatas.get(position);
                    // A flagged option spans 3, the full width of the 3-column grid set in
                    // MultiSelectDelegate; any other option takes one cell, so three fit per row.
                    return bean.isSelect()?3:1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }


}
