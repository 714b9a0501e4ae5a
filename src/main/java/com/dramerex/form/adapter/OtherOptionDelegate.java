/*
 * Binds options whose select flag is set as an other row: a title reading "其他" plus a text field,
 * sharing the selection list and lookup map with MultiSelectItemDelegate. Tapping the title
 * toggles the other choice in both collections and in the form map entry at question position
 * minus one. A single OtherTextWatcher per delegate, reattached on each bind, swaps the
 * placeholder "其他" in the answer list for the typed text once an entry exists, kept under the "其他"
 * key in selectedMap.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.pelvador.uilibs.R;

import java.util.HashMap;
import java.util.List;

public class OtherOptionDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> {

    private final HashMap<String, String> selectedMap;
    private final List<String> selectedValues;
    private final HashMap<Integer, FormInfoRequest.FormData> formDatas;
    private final int position;
    private final MultiSelectAdapter adapter;
    private final FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question;
    /**
     * One watcher shared by every row this delegate binds; removing it before adding keeps at most
     * one copy on an EditText.
     */
    private OtherTextWatcher otherWatcher;

    public OtherOptionDelegate(MultiSelectAdapter adapter, Context context, List<String> selectedValues, HashMap<String, String> selectedMap,
                               HashMap<Integer, FormInfoRequest.FormData> formDatas, int position,
                               FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question) {
        this.adapter = adapter;
        this.selectedValues = selectedValues;
        this.formDatas = formDatas;
        this.position = position;
        this.selectedMap = selectedMap;
        this.question = question;
        otherWatcher = new OtherTextWatcher(formDatas, position, selectedValues, selectedMap,question);
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.customization_item_multiselect_other;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean item, int position) {
        return item.isSelect();
    }

    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean bean, int position) {
        TextView tvContent = holder.getView(R.id.tv_module_title);
        EditText etContent = holder.getView(com.example.dramerex.R.id.edit_other);

        etContent.removeTextChangedListener(otherWatcher);
        // Attached before the setText calls below, so prefilling also runs the watcher, which
        // rewrites the answer with that text when a map entry exists.
        etContent.addTextChangedListener(otherWatcher);
        String value = bean.getValue();
        String label = bean.getLabel();
        tvContent.setText("其他");
        //是否已经勾选
        String selectedContent = selectedMap.get("其他");
        // The field is filled only with real text (the stored typed text, else the option value), not the placeholder "其他".
        if (!TextUtils.isEmpty(selectedContent) && !selectedContent.equals("其他")) {
            etContent.setText(selectedContent);
        } else if (!TextUtils.isEmpty(value) && !value.equals("其他")) {
            etContent.setText(value);
        } else {
            etContent.setText("");
        }

        tvContent.setOnClickListener(view -> {
            // selectedContent was captured at bind time, so this branch reflects the state at the
            // last bind.
            if (!TextUtils.isEmpty(selectedContent)) {
                // Re-read at click time because the watcher may have replaced the value, e.g.
                // after typing "abc" the list [A, abc] loses "abc".
                String otherValue = selectedMap.get("其他");
                selectedValues.remove(otherValue);
                selectedMap.remove("其他");
                // An empty list drops the entry; otherwise the existing entry is pointed at the
                // shared list.
                if (selectedValues.size() == 0) {
                    formDatas.remove(this.position - 1);
                } else {
                    FormInfoRequest.FormData formData = formDatas.get(this.position - 1);
                    if (formData != null) {
                        formData.setValue(selectedValues);
                    }
                }

                if(!TextUtils.isEmpty(label)&&label.equals("其他")){
                    bean.setSelect(false);
                }

            } else {
                // The placeholder stands in the list until the watcher replaces it with typed
                // text.
                selectedValues.add("其他");
                selectedMap.put("其他", "其他");
                FormInfoRequest.FormData formData = new FormInfoRequest.FormData();
                formData.setKey(question.getModel());
                formData.setReleationKey(question.getReleationKey());
                formData.setValue(selectedValues);
                formDatas.put(this.position - 1, formData);
                if(!TextUtils.isEmpty(label)&&label.equals("其他")){
                    bean.setSelect(true);
                }
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }



    public static class OtherTextWatcher implements TextWatcher {

        /**
         * The last text written, so the next edit replaces it in the list instead of adding
         * another; null until the first write.
         */
        private String lastText;
        private final HashMap<Integer, FormInfoRequest.FormData> formDatas;
        private final int position;
        private final List<String> selectedValues;
        private final HashMap<String, String> selectedMap;
        private final FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question;

        OtherTextWatcher(HashMap<Integer, FormInfoRequest.FormData> formDatas, int position, List<String> selectedValues, HashMap<String, String> selectedMap,
                         FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question) {
            this.formDatas = formDatas;
            this.position = position;
            this.selectedValues = selectedValues;
            this.selectedMap = selectedMap;
            this.question = question;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formDatas != null) {
                FormInfoRequest.FormData formData = formDatas.get(position - 1);
                String content = s.toString().trim();
                // With no entry, typing is ignored, and empty text is ignored too, so clearing the
                // field keeps the last text in the list.
                if (formData != null) {
                    if (!TextUtils.isEmpty(content)) {
                        // E.g. list [A, 其他] and typing "x" gives [A, x]; then typing "xy" removes
                        // "x" via lastText and gives [A, xy].
                        selectedMap.remove("其他");
                        selectedValues.remove("其他");
                        selectedValues.remove(lastText);
                        selectedMap.put("其他", content);
                        selectedValues.add(content);
                        formData.setKey(question.getModel());
                        formData.setReleationKey(question.getReleationKey());
                        formData.setValue(selectedValues);
                        formDatas.put(position - 1, formData);
                        lastText = content;
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }


}
