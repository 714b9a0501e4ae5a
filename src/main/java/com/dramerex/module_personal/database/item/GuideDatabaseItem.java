/*
 * Binds list rows whose item type is "guide". Each row shows a cover image, the name with a tag
 * icon, and a line built from the collect count plus a fixed suffix. The cover URL goes to the
 * image loader unchanged, without the https prefixing the other row types apply. The extra tag
 * view is hidden on every bind. Tapping the row passes the stored jump bean and the item's link
 * URL to the filter route, then records the click.
 */
package com.dramerex.module_personal.database.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class GuideDatabaseItem implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private final Context context;
    /**
     * Forwarded to the filter route on each row click under the key filterbean.
     */
    private final JumpUrlBean jumpUrlBean;

    public GuideDatabaseItem(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_guide;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean itemData, int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_description = (TextView) holder.getView(R.id.tv_description);


        String title = itemData.getName();


        // For a name "Abc" the text is "Abc " plus the tag, so the span runs from index 4 to 6
        // over the tag characters.
        String realTitle = title + " ";
        String tag = "指南";
        SpannableStringBuilder builder = new SpannableStringBuilder(realTitle + tag);

        // the icon replaces the two-character tag after the title
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.personal_icon_guide);
        if (drawable != null) {
            // Bounds of 62 by 38 pixels are set before the span is attached; a missing icon leaves
            // the tag as text.
            drawable.setBounds(0, 0, 31 * 2, 19 * 2);
            builder.setSpan(new CenteredImageSpan(drawable), realTitle.length(), realTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_title.setText(builder);


        // The count is concatenated as is, e.g. 15 gives "15" followed by the suffix.
        tv_description.setText(itemData.getCollects() + "人已收藏");

        GlideManager.with(context).load(itemData.getImgUrl())
                .centerCrop()
                .into(img_bg);
        // Hidden on every call, so a reused row never shows this view.
        tv_tag.setVisibility(View.GONE);
        holder.getConvertView().setOnClickListener(v -> openLink(itemData, v));
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Matches only the exact type "guide"; a null item or type gives false.
        return item != null && item.getType() != null && item.getType().equals("guide");
    }

    @SensorsDataInstrumented
    private void openLink(DataBaseResponse.DataBean itemData, View v) {
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", itemData.getLinkUrl())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
