/*
 * Binds plain single-line input questions: those of type "input" whose relation key is absent, or
 * is neither "telephone" nor "email". convert prefills the field from the answer saved in the
 * host's form-data map at adapter position minus one. If there is none, it uses the user's stored
 * value for the relation key, or leaves the field blank. It then attaches an InputTextWatcher,
 * which writes each trimmed edit back into that map for the question at the holder's current
 * position and removes the entry when the text is blank.
 */
package com.dramerex.form.adapter;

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
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.platform.controller.activity.CloseOpenShopActivity;
import com.dramerex.platform.controller.activity.InformationRegistActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 表单——输入框（单行文本）
 */

public class TextItemDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {


    /**
     * Host activity, used for the form-data map and for prefilling from user values.
     */
    private Context context;

    /**
     * Answers keyed by adapter position minus one; null unless the context is one of the three
     * hosts.
     */
    private HashMap<Integer, FormInfoRequest.FormData> formData;
    /**
     * Questions indexed by adapter position minus one; the watcher reads it to build each saved
     * answer.
     */
    private List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions;

    public TextItemDelegate(Context con, List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> questions) {
        this.context = con;
        this.questions = questions;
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
        // 表单里面类型为输入框
        return com.example.dramerex.R.layout.item_informationregist_content;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // A null relation key is tested before equals is called on it. "telephone" rows go to
        // PhoneItemDelegate, and "email" rows are left to another delegate.
        return item.getType().equals("input") &&
                (item.getReleationKey()==null ||
                    (!item.getReleationKey().equals("telephone") && !item.getReleationKey().equals("email")));
    }


    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvIndicator = holder.getView(R.id.tv_indicator);
        TextView tvTitle = holder.getView(R.id.tv_title);
        EditText etContent = holder.getView(com.example.dramerex.R.id.et_content);
        // The watcher is kept under a keyed tag, so the plain tag is left free. It is detached
        // before the text is refilled; otherwise setText on a recycled view would store this row's
        // text as the previous row's answer.
        Object oldWatcher = etContent.getTag(com.example.dramerex.R.id.et_content);
        if(oldWatcher instanceof TextWatcher)
            etContent.removeTextChangedListener((TextWatcher) oldWatcher);
        tvTitle.setText(item.getName());
        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = item.getOptions();
        if(options != null) {
            etContent.setHint(options.getPlaceholder());
            if(options.isRequired())
                tvIndicator.setVisibility(View.VISIBLE);
            else
                tvIndicator.setVisibility(View.GONE);
        }
        // For example, the row at adapter position 2 reads entry 1.
        FormInfoRequest.FormData data = formData.get(position-1);
        if(data != null) {
            // Saved values are read back as String, which is what the watcher writes.
            String value = (String) data.getValue();
            if(!TextUtils.isEmpty(value))
                etContent.setText(value);
            else
                etContent.setText("");
        }else {
            // 关联模型
            String releationKey = item.getReleationKey();
            // If there is no saved answer and no relation key, the field is cleared.
            if(!TextUtils.isEmpty(releationKey)) {
                String userValue = "";
                // CloseOpenShopActivity names its accessor getUserValue; the other two hosts use
                // getUserDataValue.
                if(context instanceof InformationRegistActivity) {
                    userValue = ((InformationRegistActivity)context).getUserDataValue(releationKey);
                }else if(context instanceof CloseOpenShopActivity) {
                    userValue = ((CloseOpenShopActivity)context).getUserValue(releationKey);
                }else if(context instanceof FormActivity) {
                    userValue = ((FormActivity)context).getUserDataValue(releationKey);
                }
                if(TextUtils.isEmpty(userValue)) {
                    etContent.setText("");
                }else {
                    etContent.setText(userValue);
                }
            }else {
                etContent.setText("");
            }
        }
        // The previous watcher is removed before binding, so a reused view carries only one; it
        // writes by the holder's current position.
        InputTextWatcher watcher = new InputTextWatcher(holder, formData);
        // Attached after the text is set, so prefilling does not itself write an answer into the
        // map.
        etContent.addTextChangedListener(watcher);
        etContent.setTag(com.example.dramerex.R.id.et_content, watcher);
    }

    /**
     * 表单输入框 TextWatcher
     */
    public class InputTextWatcher implements TextWatcher {

        private ViewHolder holder;

        private HashMap<Integer, FormInfoRequest.FormData> formData;

        InputTextWatcher(ViewHolder holder, HashMap<Integer, FormInfoRequest.FormData> formData) {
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
            // Edits are ignored when the map is null, which happens when the host was not one of
            // the three types.
            if(holder != null && formData!=null) {
                int position = holder.getAdapterPosition();
                // Guards both bounds; NO_POSITION (-1) is skipped.
                if(questions!=null && position>0 && questions.size()>position-1) {
                    // 获取当前选项模型
                    FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean question = questions.get(position - 1);
                    // Text is trimmed before the check. For example, "  abc " stores "abc", while
                    // "   " removes the entry, so an emptied field saves no answer.
                    if (s.toString().trim().length() > 0) {
                        FormInfoRequest.FormData data = new FormInfoRequest.FormData();
                        data.setKey(question.getModel());
                        data.setReleationKey(question.getReleationKey());
                        data.setValue(s.toString().trim());
                        formData.put(position - 1, data);
                    } else {
                        formData.remove(position - 1);
                    }
                }
            }
        }
    }

}
