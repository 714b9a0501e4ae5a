/*
 * Binds a system text message, showing its time and content. Tapping the row opens the notice
 * details screen with the constructor's JumpUrlBean and the item's relation key as the notice id.
 * The adapter sends items whose target type is "SYS_TEXT" here.
 */
package com.dramerex.assistant.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.arouter.JumpRouter;
import com.dramerex.data.mine.response.ReplyResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextMessageDelegate implements ItemViewDelegate<ReplyResponse.ContentData> {

    private final JumpUrlBean jumpBean;
    private final Context context;

    public TextMessageDelegate(Context context,JumpUrlBean jumpBean){
        this.context =context;
        this.jumpBean  = jumpBean;
    }

    @Override
    public void convert(ViewHolder holder, ReplyResponse.ContentData item, int position) {
        TextView message_time = (TextView) holder.getView(R.id.tv_message_time);
        TextView message_content = (TextView) holder.getView(R.id.tv_message_content);
        message_time.setText(item.getShowCreateTime());
        message_content.setText(item.getContent());
        // Replaced on every bind, so a reused row opens the notice it now shows.
        holder.getItemView().setOnClickListener((v) -> openNoticeDetails(item,v));
    }

    @SensorsDataInstrumented
    private void openNoticeDetails(ReplyResponse.ContentData item,View v){
        // The route, extras and tracking are the same as in the image message delegate.
        ARouter.getInstance().build("/notice/details")
                .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                .withString("noticeId", item.getRelationKey())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isForViewType(ReplyResponse.ContentData item, int position) {
        return item != null && item.getTarget() != null && item.getTarget().getType().equals("SYS_TEXT");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_assistantmessae_text;
    }
}
