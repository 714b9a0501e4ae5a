/*
 * Binds an ordinary checkbox option tile, one whose select flag is false, and toggles it on tap.
 * It shares state with OtherOptionDelegate through MultiSelectAdapter: selectedMap decides the
 * highlight, and selectedValues is the answer list stored in the form map under the question
 * position minus one. Each tap flips the tile's colours, updates both collections and the map
 * entry, then refreshes the whole grid so an option's row type can change.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pelvador.uilibs.R;

import java.util.HashMap;
import java.util.List;

public class MultiSelectItemDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> {

    private final Context context;
    private final HashMap<String, String> selectedMap;
    private final List<String> selectedValues;
    private final HashMap<Integer, FormInfoRequest.FormData> formDatas;
    /**
     * Position of the question in the outer list, not of this tile in the grid.
     */
    private final int position;
    private final MultiSelectAdapter adapter;
    private final FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question;

    public MultiSelectItemDelegate(MultiSelectAdapter adapter, Context context, List<String> selectedValues, HashMap<String, String> selectedMap, HashMap<Integer, FormInfoRequest.FormData> formDatas, int position, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question) {
        this.adapter = adapter;
        this.context = context;
        this.selectedValues = selectedValues;
        this.formDatas = formDatas;
        this.position = position;
        this.selectedMap = selectedMap;   //存放已经勾选的项
        this.question=question;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.customization_item_multiselect;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean item, int position) {
        return !item.isSelect();
    }

    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean bean, int position) {
        // The whole item view is the TextView; it shows the option's value, not its label.
        TextView tvContent = (TextView) holder.getConvertView();
        String value = bean.getValue();
        String label = bean.getLabel();
        tvContent.setText(value);

        //是否已经勾选
        String selectedContent = selectedMap.get(value);
        if (!TextUtils.isEmpty(selectedContent)) {
            tvContent.setTextColor(context.getResources().getColor(R.color.c1color));
            tvContent.setBackgroundResource(R.drawable.shape_c1_white_cor20);
        } else {
            tvContent.setTextColor(context.getResources().getColor(R.color.c4color));
            tvContent.setBackgroundResource(R.drawable.shape_c7_white_cor20);
        }
        //勾选监听事件
        tvContent.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(selectedContent)) {
                selectedMap.remove(value);
                tvContent.setTextColor(context.getResources().getColor(R.color.c4color));
                tvContent.setBackgroundResource(R.drawable.shape_c7_white_cor20);
                selectedValues.remove(value);
                // When the last selection is removed the entry is dropped, so the question reads
                // as unanswered.
                if (selectedValues.size() == 0) {
                    //如果勾选的结果集为空 删除缓存
                    formDatas.remove(this.position - 1);
                }
                // An option labelled "其他" also flips its select flag, which hands it to
                // OtherOptionDelegate on the refresh.
                if(!TextUtils.isEmpty(label)&&label.equals("其他")){
                    bean.setSelect(false);
                }
            } else {
                selectedValues.add(value);
                selectedMap.put(value, value);
                tvContent.setTextColor(context.getResources().getColor(R.color.c1color));
                tvContent.setBackgroundResource(R.drawable.shape_c1_white_cor20);
                // The size is at least one after the add; the entry is replaced with a new
                // FormData whose value is the shared list.
                if (selectedValues.size() > 0) {
                    FormInfoRequest.FormData formData = new FormInfoRequest.FormData();
                    formData.setKey(question.getModel());
                    formData.setReleationKey(question.getReleationKey());
                    formData.setValue(selectedValues);
                    formDatas.put(this.position - 1, formData);
                }
                if(!TextUtils.isEmpty(label)&&label.equals("其他")){
                    bean.setSelect(true);
                }
            }
            if(adapter!=null){
                // The full refresh rebinds every tile, re-reading selectedMap and reassigning view
                // types by the select flag.
                adapter.notifyDataSetChanged();
            }
            // Reports the click to the Sensors Data analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


}
