/*
 * Renders a list row for a data item whose type is "video": it loads the cover image, shows a
 * formatted duration, the item name and an author/date line, and makes the whole row open the
 * item's video detail deep link. The adapter calls isForViewType to pick this delegate,
 * getItemViewLayoutId for the row layout, then convert to bind each item.
 */
package com.dramerex.module_personal.database.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

public class VideoItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private final Context context;
    /**
     * Passed as the "filterbean" extra on every navigation request; all rows share this one
     * instance.
     */
    private final JumpUrlBean jumpUrl;

    public VideoItemDelegate(Context context, JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_sheet_videoplay;
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // equals is called on the type string, so a null item or null type yields false instead of
        // throwing; matching is case-sensitive.
        return item != null && item.getType() != null && item.getType().equals("video");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.img_messagecontent);
        TextView textView = (TextView) holder.getView(R.id.tv_messagetitle);
        TextView titleView = (TextView) holder.getView(R.id.tv_messagetime);
        TextView viewById = (TextView) holder.getView(R.id.tv_vidotime);
        String imgUrl = bean.getImgUrl();
        // Any URL not starting with "http" (so neither http nor https) gets "https:" prepended,
        // which completes a scheme-relative address; an empty or null URL goes to Glide unchanged.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "https:" +imgUrl;
        }
        String time = bean.getFileSize();
        // Cleared first because holders are reused, so a row without a duration would otherwise
        // keep the previous item's text.
        viewById.setText("");
        if (!TextUtils.isEmpty(time)) {
            // A non-numeric value is swallowed and the duration view stays empty.
            try {
                // The value is parsed as a decimal and truncated toward zero before formatting,
                // e.g. "95.8" becomes 95.
                viewById.setText(DateUtils.formatDuration( (int) Double.parseDouble(time)));
            } catch (Exception ignored) {
            }
        }
        GlideManager.with(context).load(imgUrl).centerCrop().into(imageView);
        textView.setText(bean.getName());
        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)){
            createTime= DateUtils.formatDate(TimeUtils.toLong(createTime));
        }
        String authorName = bean.getAuthorName();
        // With no author only the formatted time is shown; otherwise the line reads "author ·
        // time".
        titleView.setText(TextUtils.isEmpty(authorName) ? createTime : authorName + " · " + createTime);

        holder.getConvertView().setOnClickListener(v -> {
            String url = "dramerexApp://video/details/" + bean.getId();
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", url)
                    .navigation(context);
        });

    }
}
