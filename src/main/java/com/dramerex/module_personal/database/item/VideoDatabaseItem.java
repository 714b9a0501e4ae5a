/*
 * Binds list rows whose item type is "video". Each row shows a cover image, a duration label, the
 * name with a tag icon, an author and date line, and an optional source row. Because rows are
 * reused, convert clears or resets each conditional view on every call. A tap on the source name
 * opens that source's home. A tap on the row builds an app link from the item id and sends it
 * through the filter route with the stored jump bean, tracking the click after navigation.
 */
package com.dramerex.module_personal.database.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class VideoDatabaseItem implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private Context context;
    /**
     * Forwarded under the key filterbean to both the filter route and the source home.
     */
    private JumpUrlBean jumpUrlBean;
    public VideoDatabaseItem(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_video;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean itemData, int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_description = (TextView) holder.getView(R.id.tv_description);

        //设置时长
        TextView tv_vidotime = (TextView) holder.getView(R.id.tv_vidotime);//视频时长

        RelativeLayout rl_operational = (RelativeLayout) holder.getView(R.id.rl_operational);
        TextView tv_operational_name = (TextView) holder.getView(R.id.tv_operational_name);

        // Visibility is set in both branches so a reused row never keeps another item's source
        // row; the name's click listener is replaced on each bind.
        if (!TextUtils.isEmpty(itemData.getOriginMpName())) {
            rl_operational.setVisibility(View.VISIBLE);
            tv_operational_name.setText(itemData.getOriginMpName());

            tv_operational_name.setOnClickListener(v -> openOperational(itemData, v));
        } else {
            rl_operational.setVisibility(View.GONE);
        }

        String imgUrl = itemData.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "https:" + imgUrl;
        }

        //拿到视频封面。
        GlideManager.with(context).load(imgUrl)
                .centerCrop()
                .into(img_bg);

        String fileSize = itemData.getFileSize();

        // Cleared first so a reused row never shows the previous item's duration when this item
        // has none.
        tv_vidotime.setText("");
        if (!TextUtils.isEmpty(fileSize)) {
            // When parsing fails, the text view stays empty.
            try {
                // The size field is parsed as a decimal and truncated toward zero, e.g. "125.7"
                // gives 125, which is then formatted as a duration.
                int time = (int) Double.parseDouble(fileSize);
                tv_vidotime.setText(DateUtils.formatDuration(time));
            } catch (Exception e) {

            }

        }

        String title = itemData.getName();
        String realTitle = title + " ";
        String tag = "视频";
        SpannableStringBuilder builder = new SpannableStringBuilder(realTitle + tag);

        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.personal_icon_video);
        if (drawable != null) {
            // Bounds are 62 by 38 pixels; a null icon leaves the tag as text.
            drawable.setBounds(0, 0, 31 * 2, 19 * 2);
            builder.setSpan(new CenteredImageSpan(drawable), realTitle.length(), realTitle.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv_title.setText(builder);

        String createTime = itemData.getCreateTime();
        // An empty or null time skips conversion and is shown unchanged after the author.
        if (!TextUtils.isEmpty(createTime)) {
            Long createLong = TimeUtils.toMillis(createTime);
            createTime = DateUtils.formatDate(createLong);
        }

        String authorName = itemData.getAuthor();


        tv_description.setText(authorName + " · " + createTime);

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The link is the fixed scheme prefix plus the id, e.g. id 42 gives the prefix
                // followed by 42. The filter route then handles it the same way as links that
                // arrive with an item.
                String linkUrl = "dramerexApp://video/details/" + itemData.getId();
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withString("linkUrl", linkUrl)
                        .navigation(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // Matches only the exact type "video"; a null item or type gives false.
        return item != null && item.getType() != null && item.getType().equals("video");
    }

    @SensorsDataInstrumented
    private void openOperational(DataBaseResponse.DataBean item, View v) {
        // Opens the source home by its key with the stored jump bean, then tracks the click.
        ARouter.getInstance().build("/operational/home")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("operationalKey", item.getOriginMpKey())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
