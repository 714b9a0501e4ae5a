/*
 * Shows an introduction item keyed as a list: the item's content is read as a list of survey
 * entries and displayed in a nested vertical RecyclerView through IntroduceSurveyAdapter. A
 * heading above the list comes from getTitleByType, chosen by the item's content type. The Context
 * given to the constructor is used for the layout manager and the adapter.
 */
package com.dramerex.platform.adapter.introduce;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.data.platform.response.IntroductData;
import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.lib_common.R;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.platform.adapter.IntroduceSurveyAdapter;
import com.dramerex.platform.adapter.type.ContentItemType;

import java.util.List;

public class IntroduceListDelegate implements ItemViewDelegate<IntroductData> {

    private Context context;

    public IntroduceListDelegate(Context context) {

        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.item_platform_introduce_list;
    }

    @Override
    public boolean isForViewType(IntroductData introductData, int position) {
        return introductData.getKey().equals(ContentItemType.ITEM_LIST);
    }

    @Override
    public void convert(ViewHolder holder, IntroductData introductData, int position) {

        TextView tvTitle = holder.getView(R.id.tv_title);
        RecyclerView recyclerView = holder.getView(com.dramerex.module.channel.R.id.recyclerView);

        // A new LinearLayoutManager is set on every bind and replaces the one a recycled row
        // already held.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        String contentType = introductData.getContentType();
        // When the content type is null or empty, neither the title nor the list is touched.
        if (!TextUtils.isEmpty(contentType)) {

            // This is an unchecked cast; a payload that is not a list of survey entries fails
            // later, when its elements are read.
            List<IntroduceResponse.Survey> contents = (List<IntroduceResponse.Survey>) introductData.getContent();
            tvTitle.setText(getTitleByType(contentType));
            // Only a non-null list installs a new IntroduceSurveyAdapter.
            if (contents != null) {
                recyclerView.setAdapter(new IntroduceSurveyAdapter(context, contents));
            }

        }

    }

    /**
     * Maps eight known content-type strings to fixed headings; any other string, for example
     * "unknown", falls through the switch and gets the same heading as "data".
     */
    private String getTitleByType(String contentType) {

        // The string switch needs a non-null value, which holds here because convert calls this
        // only after the isEmpty check.
        switch (contentType){
            case "data":
                return "平台数据";

            case "popularize":
                return "平台推广";

            case "fee":
                return "平台费用";

            case "service":
                return "平台客服";

            case "settlement":
                return "平台收款";

            case "logistical":
                return "平台物流";

            case "survey":
                return "平台概况";

            case "manage":
                return "平台管理";

        }
        return "平台数据";
    }
}
