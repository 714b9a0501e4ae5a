/*
 * Binds single-choice questions. convert rebuilds the row's option views from the question's
 * option list on every bind, checking the option whose value equals the answer the host keeps
 * under the question's relation key. Clicking an option stores its value in that host map, adjusts
 * the select flags for the "其他" option, asks the host to redraw the row, and writes the value into
 * the form-data map at adapter position minus one. An option labelled "其他" gets a layout with an
 * edit box, and RadioOtherTextWatcher overwrites the value of that row's existing form-data entry
 * with the typed text.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.customization.controller.activity.FormActivity;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.customview.WarpLinearLayout;
import com.dramerex.platform.controller.activity.CloseOpenShopActivity;
import com.dramerex.platform.controller.activity.InformationRegistActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

/**
 * 表单——单选
 */
public class RadioItemDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {


    /**
     * Host activity; it supplies the answer maps and the row refresh call.
     */
    private Context context;

    /**
     * Answers keyed by adapter position minus one; null when the context is none of the three
     * hosts.
     */
    private HashMap<Integer, FormInfoRequest.FormData> formData;
    /**
     * Becomes true once convert binds any option labelled "其他"; from then on, selectOption also
     * updates option select flags.
     */
    private boolean hasOtherOption = false;

    public RadioItemDelegate(Context con) {
        context = con;
        if(con instanceof InformationRegistActivity) {
            formData = ((InformationRegistActivity) con).getFormDataMap();
        }else if(con instanceof CloseOpenShopActivity) {
            formData = ((CloseOpenShopActivity) con).getFormDataMap();
        }else if(con instanceof FormActivity) {
            formData = ((FormActivity) con).getFormDataMap();
        }
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.customization_item_radio;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // Claims every "radio" question, whatever its relation key.
        return item.getType().equals("radio");
    }


    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvIndicator = holder.getView(R.id.tv_indicator);
        TextView tvTitle = holder.getView(R.id.tv_title);
        WarpLinearLayout warpLinearLayout = holder.getView(com.dramerex.lib_coremodel.R.id.ly_content);
        // Option views are created fresh on each bind, so the old ones must be cleared first;
        // otherwise a recycled row would stack the options of every question it has shown.
        warpLinearLayout.removeAllViews();
        tvTitle.setText(item.getName());
        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = item.getOptions();
        List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> list = options.getOptions();
        if(options.isRequired())
            tvIndicator.setVisibility(View.VISIBLE);
        else
            tvIndicator.setVisibility(View.GONE);
        // The selected values are keyed by relation key. Any context that is neither of the first
        // two hosts is cast to FormActivity.
        HashMap<String, String> values;
        if(context instanceof InformationRegistActivity) {
            values = ((InformationRegistActivity) context).getInputValues();
        }else if(context instanceof CloseOpenShopActivity) {
            values = ((CloseOpenShopActivity) context).getTextAnswers();
        }else {
            values = ((FormActivity) context).getStringValueMap();
        }
        String selectValue = values.get(item.getReleationKey());
        for (int i = 0; i < list.size(); i++) {
            FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean option = list.get(i);
            String value = option.getValue();
            String label = option.getLabel();
            // The plain option layout is inflated first and is replaced below when the option is
            // the "其他" one.
            View v = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.customization_item_radio_content, null);
            if(label.equals("其他")) {
                hasOtherOption = true;
                // The option's select flag decides whether the free-text box shows; INVISIBLE
                // keeps its space, so the row does not resize when the box appears.
                boolean select = option.isSelect();
                v = LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.customization_item_radio_content_other, null);
                EditText etOther = v.findViewById(com.pelvador.uilibs.R.id.edit_content);
                // Each bind inflates a new view, so each edit box gets exactly one watcher.
                etOther.addTextChangedListener(new RadioOtherTextWatcher(holder, formData));
                if(select) {
                    etOther.setVisibility(View.VISIBLE);
                }else {
                    etOther.setVisibility(View.INVISIBLE);
                }
            }
            ImageView imageView = v.findViewById(com.example.dramerex.R.id.img_select);
            TextView tvContent = v.findViewById(com.pelvador.uilibs.R.id.tv_content);
            tvContent.setText(value);
            // An option is checked only when its value equals the stored selection; with no stored
            // selection, every option shows as unchecked.
            if(!TextUtils.isEmpty(selectValue)) {
                if(value.equals(selectValue)) {
                    imageView.setImageResource(com.example.dramerex.R.mipmap.platform_checkbox_selected);
                }else {
                    imageView.setImageResource(com.pelvador.uilibs.R.mipmap.platform_checkbox_normal);
                }
            }else {
                imageView.setImageResource(com.pelvador.uilibs.R.mipmap.platform_checkbox_normal);
            }
            warpLinearLayout.addView(v);
            // The listener captures this bind's option, list and position, which is the position
            // passed to convert.
            v.setOnClickListener(v1 -> {
                selectOption(values, item, value, label, option, list, position, v1);
            });
        }
    }

    /**
     * 更改选中状态
     * @param selectValue 选中项的值
     * @param values 所有选中项的值
     * @param optionsBean 所有选项
     * @param position 当前位置
     * @param v 选中view
     */
    @SensorsDataInstrumented
    private void selectOption(HashMap values, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, String selectValue, String label, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean option, List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> optionsBean, int position, View v) {
        // The value is written to the host map before the refresh, so the redraw in convert finds
        // it and checks this option.
        values.put(item.getReleationKey(), selectValue);
        // Clicking "其他" sets its select flag so its edit box shows after the redraw; clicking any
        // other option clears the flag on the last option in the list.
        if (hasOtherOption) {
            // 有【其他】选项
            if(label.equals("其他")) {
                //  设置【其他】选中
                option.setSelect(true);
            } else if(optionsBean.size()>0) {
                optionsBean.get(optionsBean.size()-1).setSelect(false);
            }
        }
        // Each host redraws the row through its own method, which runs convert again for this
        // position.
        if(context instanceof InformationRegistActivity) {
            ((InformationRegistActivity) context).refreshQuestion(position);
        }else if(context instanceof CloseOpenShopActivity) {
            ((CloseOpenShopActivity) context).refreshQuestion(position);
        }else if(context instanceof FormActivity) {
            ((FormActivity) context).notifyItemChangedAt(position);
        }
        // For example, a click on the row at position 4 writes entry 3. An existing entry keeps
        // its key and relation key and only its value changes; otherwise a new entry is built from
        // the question.
        if(formData != null) {
            FormInfoRequest.FormData data = formData.get(position - 1);
            if (data != null) {
                data.setValue(selectValue);
            } else {
                FormInfoRequest.FormData form = new FormInfoRequest.FormData();
                form.setKey(item.getModel());
                form.setReleationKey(item.getReleationKey());
                form.setValue(selectValue);
                formData.put(position - 1, form);
            }
        }
        // The click is recorded by SensorsDataAutoTrackHelper after the state changes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 表单输入框 TextWatcher——【其他】选项输入框
     */
    public static class RadioOtherTextWatcher implements TextWatcher {

        /**
         * Used for its adapter position at the moment of each edit.
         */
        private final ViewHolder holder;

        /**
         * The same map the delegate writes on option clicks; the watcher only ever updates entries
         * in it.
         */
        private final HashMap<Integer, FormInfoRequest.FormData> formData;

        RadioOtherTextWatcher(ViewHolder holder, HashMap<Integer, FormInfoRequest.FormData> formData) {
            this.holder = holder;
            this.formData = formData;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(holder != null && formData!=null) {
                int position = holder.getAdapterPosition();
                // Looks up the saved answer by row; a row without a saved answer is skipped.
                if(position > 0) {
                    FormInfoRequest.FormData form = formData.get(position-1);
                    if(form!=null) {
                        // The typed text replaces the stored option value. For example, after "其他"
                        // is picked, its option value is stored; typing "abc " then stores "abc".
                        form.setValue(s.toString().trim());
                    }
                }
            }
        }
    }

}
