/*
 * Binds list rows whose item type is "course". Each row shows a cover image, the item name
 * followed by a tag icon, and a description line holding either a class count with a fixed suffix
 * or a formatted creation date. The constructor stores the context and jump bean that convert and
 * openLink both use later. convert can run again on a recycled row, so it sets every shown view on
 * each call. Tapping the row routes the item's link through the filter route and then records the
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
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseDatabaseItem implements ItemViewDelegate<DataBaseResponse.DataBean> {


    private Context context;
    /**
     * Passed unchanged to the filter route on every click, so the target screen receives it under
     * the key filterbean.
     */
    private JumpUrlBean jumpUrlBean;
    public CourseDatabaseItem(Context context, JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_course;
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


        // The trailing space separates the name from the tag. For a name "Abc", realTitle has
        // length 4, so the span below covers indexes 4 to 6, exactly the two tag characters.
        String realTitle = title + " ";
        String tag = "课程";
        SpannableStringBuilder builder = new SpannableStringBuilder(realTitle + tag);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.personal_icon_kc);
        // A drawable's bounds start empty, so they are set to a fixed 62 by 38 pixels before it is
        // drawn in the span.
        drawable.setBounds(0, 0, 31 * 2, 19 * 2);
        builder.setSpan(new CenteredImageSpan(drawable), realTitle.length(), realTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(builder);

        String createTime = itemData.getCreateTime();
        // Only a non-empty time is converted to millis and reformatted; an empty or null value is
        // kept as is.
        if (!TextUtils.isEmpty(createTime)) {
            Long createLong = TimeUtils.toMillis(createTime);
            createTime = DateUtils.formatDate(createLong);
        }
        String classNum = itemData.getClassNum();
        // A missing class count and the value "0" both fall back to the creation date. Any other
        // value, e.g. "12", is shown as the count plus a suffix.
        if (TextUtils.isEmpty(classNum)) {

            tv_description.setText(createTime);
        } else {
            if (classNum.equals("0")) {
                tv_description.setText(createTime);
            } else {
                tv_description.setText(classNum + "课时");
            }
        }


        holder.getConvertView().setOnClickListener(v -> openLink(itemData, v));
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Matches only the exact, case-sensitive type "course"; a null item or null type gives
        // false instead of throwing.
        return item != null && item.getType() != null && item.getType().equals("course");
    }

    @SensorsDataInstrumented
    private void openLink(DataBaseResponse.DataBean item, View v) {
        // Navigation starts before the click is tracked, passing the stored jump bean and the
        // item's own link URL.
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl",item.getLinkUrl())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
