/*
 * Binds live-stream rows: a styled cover image, the stream name, and a description made of the
 * formatted creation time plus a participant count when one is present. Each row is bound only
 * from its own bean, and this class sets no click handling.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.util.List;

public class LiveItemDelegate extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {


    private Context context;

    public LiveItemDelegate(Context context, List<DataBaseResponse.DataBean> data) {
        super(context, R.layout.personal_item_database_live, data);
        this.context = context;
        setEmptyView("暂无直播～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection);
    }

    @Override
    protected void convert(ViewHolder holder, final DataBaseResponse.DataBean bean, int position) {

        final ImageView img_bg = holder.getView(R.id.img_bg);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);
        String cover = bean.getImgUrl();
        // Cover URLs without a scheme get "https:" in front before the live-list OSS style is
        // appended.
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http")) {
            cover = "https:" + cover;
        }
        GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(cover, ImageStyles.zhiboListStyle))
                .centerCrop()
                .into(img_bg);

        tv_title.setText(bean.getName());
        String time = bean.getCreateTime();

        if (!TextUtils.isEmpty(time)) {
            // Uses the live-specific formatter; an empty createTime is shown unchanged.
            time = DateUtils.formatLiveTime(TimeUtils.parseTime(time));
        }

        // The collects field serves as the participant count.
        String onlineCount = bean.getCollects();

        if (TextUtils.isEmpty(onlineCount)) {
            tv_description.setText(time);
        } else {
            // An empty value or the exact string "0" shows only the time. For "15" the line reads
            // the time followed by " · 15人参与".
            if (onlineCount.equals("0")) {
                tv_description.setText(time);
            } else {
                tv_description.setText(time + " · " + onlineCount + "人参与");
            }
        }
    }
}
