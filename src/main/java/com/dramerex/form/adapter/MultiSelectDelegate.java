/*
 * Renders a "checkbox" question as a title, a required marker and a nested 3-column grid of its
 * options. convert asks whichever of three activity types the context is for the stored user value
 * under the question's relation key. It hands that value, the shared position-keyed form map and
 * the question to a fresh MultiSelectAdapter, whose delegates handle selection.
 */
package com.dramerex.form.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class MultiSelectDelegate implements ItemViewDelegate<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean> {

    private Context context;
    /**
     * Taken once from the hosting activity; stays null when the context is none of the three
     * types.
     */
    private HashMap<Integer, FormInfoRequest.FormData> formDatas;

    public MultiSelectDelegate(Context context) {
        this.context = context;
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
        return com.example.dramerex.R.layout.customization_item_multi;
    }

    @Override
    public boolean isForViewType(FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        // Claims every checkbox question, with no relation key check.
        return item.getType().equals("checkbox");
    }

    @Override
    public void convert(ViewHolder holder, FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean item, int position) {
        TextView tvIndicator = holder.getView(R.id.tv_indicator);
        TextView tvTitle = holder.getView(R.id.tv_title);
        RecyclerView recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView);
        // A new layout manager and adapter on each bind, so a recycled row rebuilds its grid and
        // selection state from the form map and the user value.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX options = item.getOptions();
        if (options.isRequired()) {
            tvIndicator.setVisibility(View.VISIBLE);
        } else {
            tvIndicator.setVisibility(View.GONE);
        }
        List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> beanList = options.getOptions();
        // Stays empty when the context is none of the three types; the adapter then preselects
        // nothing.
        String value = "";
        if (context instanceof InformationRegistActivity) {
            value = ((InformationRegistActivity) context).getUserDataValue(item.getReleationKey());
        } else if (context instanceof CloseOpenShopActivity) {
            value = ((CloseOpenShopActivity) context).getUserValue(item.getReleationKey());
        } else if (context instanceof FormActivity) {
            value = ((FormActivity) context).getUserDataValue(item.getReleationKey());
        }
        // position is the outer list position; the nested adapter and its delegates subtract one
        // from it to key the form map.
        recyclerView.setAdapter(new MultiSelectAdapter(context, beanList, value, formDatas, position, item));
        String name = item.getName();
        tvTitle.setText(name);

    }
}
