/*
 * Binds "talk" entries into a card with a centre-cropped background image, the title and the
 * description. Tapping the row opens the topic page with the entry's id and the jump data given at
 * construction, using the same context that loads the image.
 */
package com.dramerex.module_personal.database.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description : 话题条目
 */

public class TopicItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {
    private JumpUrlBean jumpUrl;
    private Context context;

    public TopicItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_topic_norcard;
    }


    @Override
    public boolean isForViewType(DataBaseResponse.DataBean bean, int position) {
        // True only for a non-null bean whose type is exactly "talk"; any other or null type is
        // rejected.
        return !(bean == null || bean.getType() == null || !bean.getType().equals("talk"));
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {
        ImageView img_bg = holder.getView(R.id.img_bg);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);


        String imgUrl = bean.getImgUrl();
        // A non-empty image address without an http or https prefix gets the https: scheme; empty
        // or null values go to Glide as they are.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "https:" + imgUrl;
        }

        GlideManager
                .with(context)
                .load(imgUrl)
                .centerCrop()
                .into(img_bg);

        tv_title.setText(bean.getName());
        tv_description.setText(bean.getContent());


        // A new listener capturing this call's bean replaces any listener set on the row before.
        holder.getConvertView().setOnClickListener(view -> openTopic(bean,view));
    }
    @SensorsDataInstrumented
    private void openTopic(DataBaseResponse.DataBean bean, View view) {

        // The id goes under the all-lowercase key topicid, which the topic page must read with
        // that exact spelling.
        ARouter.getInstance()
                .build("/app/topic")
                .withSerializable("jumpurldata", jumpUrl)
                .withInt("topicid", bean.getId())
                .navigation(context);
        // Every tap is reported to the analytics SDK after navigation is started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
