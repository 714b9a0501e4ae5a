/*
 * Plain survey list: each IntroduceResponse.Survey row shows its title in the name view and its
 * content in the description view of the introduce list-item layout.
 */
package com.dramerex.platform.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.example.dramerex.R;

import java.util.List;

public class IntroduceSurveyAdapter extends CommonAdapter<IntroduceResponse.Survey> {
    private Context context;

    public IntroduceSurveyAdapter(Context context, List<IntroduceResponse.Survey> dataList) {
        super(context, R.layout.item_platform_introduce_listitem, dataList);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder holder, IntroduceResponse.Survey item, int position) {
        // Both fields are written on every bind, so a recycled row always shows the current
        // survey.
        TextView name=holder.getView(R.id.tv_name);
        TextView describes=holder.getView(R.id.tv_describes);
        name.setText(item.getTitle());
        describes.setText(item.getContent());
    }
}
