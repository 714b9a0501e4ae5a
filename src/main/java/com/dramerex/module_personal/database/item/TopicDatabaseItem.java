/*
 * Binds list rows whose item type is "talk", using the same layout steps as the subject rows. Each
 * row shows a cover image with https prefixed to scheme-relative URLs, the name with a tag icon,
 * and the content text below. A tap opens the topic screen with the item id and the stored jump
 * bean, then records the click.
 */
package com.dramerex.module_personal.database.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicDatabaseItem implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private Context context;
    /**
     * Sent to the topic screen under the key jumpurldata on every row tap.
     */
    private JumpUrlBean jumpUrlBean;
    public TopicDatabaseItem(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_topic;
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean itemData, int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_description = (TextView) holder.getView(R.id.tv_description);

        String imgUrl = itemData.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "https:" + imgUrl;
        }
        GlideManager.with(context).load(imgUrl)
                .centerCrop()
                .into(img_bg);
        String title = itemData.getName();
        // For a name "Hi", realTitle is "Hi " with length 3, so the span covers indexes 3 to 5,
        // the two tag characters.
        String realTitle = title + " ";
        String tag = "话题";
        SpannableStringBuilder builder = new SpannableStringBuilder(realTitle + tag);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.personal_icon_ht);
        // Bounds of 62 by 38 pixels must be set before the drawable is drawn inside the span.
        drawable.setBounds(0, 0, 31 * 2, 19 * 2);
        builder.setSpan(new CenteredImageSpan(drawable), realTitle.length(), realTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);

        String nol = itemData.getContent();

        // A null content shows as an empty description.
        tv_description.setText(nol);

        holder.getConvertView().setOnClickListener(v -> openTopic(itemData, v));
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Matches only the exact type "talk"; a null item or type gives false.
        return item != null && item.getType() != null && item.getType().equals("talk");
    }
    @SensorsDataInstrumented
    private void openTopic(DataBaseResponse.DataBean item, View v) {
        // The id travels as a long under the lowercase key topicid, so the receiving screen must
        // read it with the same spelling.
        ARouter.getInstance().build("/app/topic")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withLong("topicid", item.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
