/*
 * Renders a form question of type "input" whose relation key is "email" as a titled text field,
 * and keeps the typed answer in a position-keyed map taken from the hosting activity. The
 * constructor fetches that map from whichever of three activity types the context is. convert
 * fills the field from the saved map entry, or else from the activity's user data for the relation
 * key, then attaches one watcher. On each edit the watcher stores a FormData under the adapter
 * position minus one, and drops the entry when the trimmed text is empty.
 */
package com.dramerex.form.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerex.customization.controller.activity.FormActivity;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.DeviceInfo;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.platform.controller.activity.CloseOpenShopActivity;
import com.dramerex.platform.controller.activity.InformationRegistActivity;

import java.util.HashMap;
import java.util.List;

public class InputItemDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {


    private Context context;
    private List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions;
    /**
     * Answers keyed by list position minus one; stays null when the context is none of the three
     * activity types.
     */
    private HashMap<Integer, FormInfoRequest.FormData> formDatas;


    public InputItemDelegate(Context context, List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions) {
        this.context = context;
        this.questions = questions;
        if (context instanceof InformationRegistActivity) {
            formDatas = ((InformationRegistActivity) context).getFormDataMap();
        } else if (context instanceof CloseOpenShopActivity) {
            formDatas = ((CloseOpenShopActivity) context).getFormDataMap();
        } else if (context instanceof FormActivity) {
            formDatas = ((FormActivity) context).getFormDataMap();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_informationregist_content;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // Matches only "input" questions whose relation key equals "email"; a null relation key
        // does not match.
        if (item.getType().equals("input") && item.getReleationKey() != null && item.getReleationKey().equals("email")) {
            return true;
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {

        TextView tvIndicator = holder.getView(R.id.tv_indicator);
        TextView tvTitle = holder.getView(R.id.tv_title);
        EditText etContent = holder.getView(com.example.dramerex.R.id.et_content);
        // The watcher from the last bind is kept as a view tag keyed by the et_content id, so it
        // can be found again on the next bind.
        Object oldWatcher = etContent.getTag(com.example.dramerex.R.id.et_content);
        if (oldWatcher instanceof TextWatcher) {
            etContent.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // On the device case DeviceInfo reports as special, running SDK 29, the title gets an
        // appended note; the watcher below swaps "@" for "#" under the same condition.
        if ((DeviceInfo.isSpecialDevice()
                && DeviceInfo.getSdkVersion()==29)){
            tvTitle.setText(item.getName()+" (注：@用#代替)");
        }else{
            tvTitle.setText(item.getName());
        }

        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = item.getOptions();
        // With null options the hint and required marker keep whatever the recycled view last
        // showed.
        if (options != null) {
            etContent.setHint(options.getPlaceholder());
            if (options.isRequired()) {
                tvIndicator.setVisibility(View.VISIBLE);
            } else {
                tvIndicator.setVisibility(View.GONE);
            }
        }
        String releationKey = item.getReleationKey();
        // The key is the adapter position minus one, e.g. position 3 reads key 2; afterTextChanged
        // writes with the same offset.
        FormInfoRequest.FormData formData = formDatas.get(position - 1);
        if (formData != null) {
            String value = (String) formData.getValue();
            if (!TextUtils.isEmpty(value)) {
                etContent.setText(value);
            } else {
                etContent.setText("");
            }
        } else if (!TextUtils.isEmpty(releationKey)) {
            String value = "";
            if (context instanceof InformationRegistActivity) {
                value = ((InformationRegistActivity) context).getUserDataValue(releationKey);
            } else if (context instanceof CloseOpenShopActivity) {
                value = ((CloseOpenShopActivity) context).getUserValue(releationKey);
            } else if (context instanceof FormActivity) {
                value = ((FormActivity) context).getUserDataValue(releationKey);
            }
            if (TextUtils.isEmpty(value)) {
                etContent.setText("");
            } else {
                etContent.setText(value);
            }
        }
        // The watcher from the previous bind is removed above, so a recycled EditText holds only
        // one watcher writing to the map.
        InputTextWatcher watcher = new InputTextWatcher(holder, formDatas, etContent);
        etContent.setTag(com.example.dramerex.R.id.et_content, watcher);
        // Added only after setText, so prefilling does not create a map entry; the entry appears
        // on the first edit.
        etContent.addTextChangedListener(watcher);
    }


    /**
     * Inner (non-static) so it can read the delegate's questions list and context.
     */
    public class InputTextWatcher implements TextWatcher {

        private ViewHolder holder;
        private HashMap<Integer, FormInfoRequest.FormData> formDatas;
        private EditText editText;

        InputTextWatcher(ViewHolder holder, HashMap<Integer, FormInfoRequest.FormData> formDatas, EditText editText) {
            this.holder = holder;
            this.formDatas = formDatas;
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (holder == null || formDatas == null) {
                return;
            }
            // The position is read at edit time, not bind time, so a row that has moved writes
            // under its current key.
            int adapterPosition = holder.getAdapterPosition() - 1;
            // Both bounds are checked; NO_POSITION (-1) is skipped.
            if (questions != null && adapterPosition >= 0 && questions.size() > adapterPosition) {
                FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean questionsBean = questions.get(adapterPosition);
                String content = s.toString().trim();
                if (content.length() > 0) {
                    if (content.contains("@")
                            && (DeviceInfo.isSpecialDevice()
                            && DeviceInfo.getSdkVersion()==29)) {
                        // Detached during setText so the replacement does not call back into this
                        // method.
                        editText.removeTextChangedListener(this);
                        String str = content.replace("@", "#");
                        editText.setText(str);
                        editText.addTextChangedListener(this);
                        // Uses the length of the replaced text, so the cursor stays within it.
                        editText.setSelection(str.length());
                    }
                    FormInfoRequest.FormData formData = new FormInfoRequest.FormData();
                    formData.setKey(questionsBean.getModel());
                    formData.setReleationKey(questionsBean.getReleationKey());
                    formData.setValue(content.replace("#","@"));
                    formDatas.put(adapterPosition, formData);
                    // FormActivity gets the trimmed text before the "#" to "@" conversion.
                    if (context instanceof FormActivity) {
                        ((FormActivity) context).updateNotifyUrl(content);
                    }
                } else {
                    // Whitespace-only text counts as empty, so the question reads as unanswered.
                    formDatas.remove(adapterPosition);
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
