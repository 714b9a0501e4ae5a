/*
 * Binds list rows whose item type is "special". Each row shows a cover image, with https added to
 * scheme-relative URLs, the name with a tag icon, and the item's content text as the description.
 * A row tap opens the subject screen with the item id and the stored jump bean, then records the
 * click.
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

public class SubjectDatabaseItem implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private Context context;
    /**
     * Passed to the subject screen under the key jumpurldata, not the filterbean key used by the
     * filter route.
     */
    private JumpUrlBean jumpUrlBean;
    public SubjectDatabaseItem(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_subject;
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

        // The added space makes the tag start at the title length plus one; the span covers that
        // index and the next, the two tag characters.
        String realTitle = title + " ";
        String tag = "专题";
        SpannableStringBuilder builder = new SpannableStringBuilder(realTitle + tag);

        // The drawable is loaded through Resources without a null check, then given bounds of 62
        // by 38 pixels before being placed in the span.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.personal_icon_zt);
        drawable.setBounds(0, 0, 31 * 2, 19 * 2);
        builder.setSpan(new CenteredImageSpan(drawable), realTitle.length(), realTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);

        String nol = itemData.getContent();

        // The content is shown directly; a null content leaves the text view empty.
        tv_description.setText(nol);

        holder.getConvertView().setOnClickListener(v -> openSubject(itemData, v));
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Matches only the exact type "special"; a null item or type gives false.
        return item != null && item.getType() != null && item.getType().equals("special");
    }

    @SensorsDataInstrumented
    private void openSubject(DataBaseResponse.DataBean item, View v) {
        // The id is sent as a long under subjectId; navigation starts before the click is tracked.
        ARouter.getInstance().build("/app/subject")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withLong("subjectId", item.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
