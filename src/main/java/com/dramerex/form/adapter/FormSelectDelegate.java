/*
 * Draws a pick-from-list form question and supplies the static helpers that FormCheckDelegate and
 * FormDateDelegate share. Answers live in a HashMap that the host activity owns, keyed by row
 * position minus one. The constructor finds that map from the Context's activity type. convert
 * binds the title, shows the saved or prefilled value, and on a tap opens an AlertDialog of option
 * values; the chosen value is stored through saveAnswer.
 */
package com.dramerex.form.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.customization.controller.activity.FormActivity;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.platform.controller.activity.CloseOpenShopActivity;
import com.dramerex.platform.controller.activity.InformationRegistActivity;
import com.example.dramerex.R;

import java.util.HashMap;
import java.util.List;

/**
 * 表单——下拉选择（select、area）：点开选项列表，选中项的值存入表单
 */
public class FormSelectDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {

    protected final Context context;
    /**
     * For the three known host activities, this is the activity's own map, so answers written here
     * are the ones the activity reads. For any other context it is a new empty map.
     */
    protected final HashMap<Integer, FormInfoRequest.FormData> formData;

    public FormSelectDelegate(Context context) {
        this.context = context;
        this.formData = formDataOf(context);
    }

    /** The answers of the form that the host activity holds, keyed by row position minus one. */
    static HashMap<Integer, FormInfoRequest.FormData> formDataOf(Context context) {
        // The Context has to be the activity itself for these instanceof checks to match.
        if (context instanceof InformationRegistActivity) {
            return ((InformationRegistActivity) context).getFormDataMap();
        } else if (context instanceof CloseOpenShopActivity) {
            return ((CloseOpenShopActivity) context).getFormDataMap();
        } else if (context instanceof FormActivity) {
            return ((FormActivity) context).getFormDataMap();
        }
        // Answers put in this map stay with this delegate and reach no activity.
        return new HashMap<>();
    }

    /** The answer shown in a row: the saved one, else the user's value of the question's field. */
    static String shownValue(Context context, HashMap<Integer, FormInfoRequest.FormData> formData, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // The key is position - 1, the same one saveAnswer and the check delegate's remove use:
        // row position 1 maps to key 0.
        FormInfoRequest.FormData data = formData.get(position - 1);
        if (data != null) {
            // A saved entry wins even when its value is null; it then shows as empty instead of
            // falling back to the user's data.
            return data.getValue() == null ? "" : data.getValue().toString();
        }
        String key = item.getReleationKey();
        // Without a relation key there is no user field to prefill from.
        if (TextUtils.isEmpty(key)) {
            return "";
        } else if (context instanceof InformationRegistActivity) {
            return ((InformationRegistActivity) context).getUserDataValue(key);
        } else if (context instanceof CloseOpenShopActivity) {
            return ((CloseOpenShopActivity) context).getUserValue(key);
        } else if (context instanceof FormActivity) {
            return ((FormActivity) context).getUserDataValue(key);
        }
        return "";
    }

    /** Binds the title and the required mark, and returns the content view. */
    static TextView bindTitle(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item) {
        holder.<TextView>getView(R.id.tv_title).setText(item.getName());
        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = item.getOptions();
        // The required mark shows only when options exist and say required; a question with no
        // options hides it.
        holder.getView(R.id.tv_indicator).setVisibility(options != null && options.isRequired() ? View.VISIBLE : View.GONE);
        TextView tvContent = holder.getView(R.id.tv_content);
        // A null placeholder clears any hint left on a recycled row.
        tvContent.setHint(options == null ? null : options.getPlaceholder());
        return tvContent;
    }

    /**
     * Replaces any earlier answer under the same key; the value is stored as given, a String from
     * the pickers or a Boolean from the checkbox.
     */
    static void saveAnswer(HashMap<Integer, FormInfoRequest.FormData> formData, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position, Object value) {
        FormInfoRequest.FormData data = new FormInfoRequest.FormData();
        // The question's model becomes the answer's key, and its relation key is copied alongside.
        data.setKey(item.getModel());
        data.setReleationKey(item.getReleationKey());
        data.setValue(value);
        formData.put(position - 1, data);
    }

    @Override
    public int getItemViewLayoutId() {
        // The check and date delegates inherit this layout too, so it must hold tv_title,
        // tv_indicator and tv_content.
        return R.layout.form_item_pick;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // Claims both select and area questions; the check and date subclasses override this to
        // claim only their own type.
        return "select".equals(item.getType()) || "area".equals(item.getType());
    }

    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvContent = bindTitle(holder, item);
        tvContent.setText(shownValue(context, formData, item, position));
        List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> options =
                item.getOptions() == null ? null : item.getOptions().getOptions();
        tvContent.setOnClickListener(v -> {
            // With no options a tap does nothing and the shown value stays.
            if (options == null || options.isEmpty()) {
                return;
            }
            // The dialog lists only each option's value, in option order.
            String[] values = new String[options.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = options.get(i).getValue();
            }
            // which is the index of the tapped item, so values[which] is the chosen option's
            // value; it is both saved and shown.
            new AlertDialog.Builder(context).setTitle(item.getName()).setItems(values, (dialog, which) -> {
                saveAnswer(formData, item, position, values[which]);
                tvContent.setText(values[which]);
            }).show();
        });
    }
}
