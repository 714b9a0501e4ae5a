/*
 * Binds community post rows: a circular author avatar, the post title and body, an "author · time"
 * line, and a source-circle label when the post belongs to a circle. Binding only reads the bean;
 * this class sets no click handlers.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;

import java.util.List;

public class PostItemDelegate extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {

    private Context context;

    public PostItemDelegate(Context context, List<DataBaseResponse.DataBean> data) {
        super(context, R.layout.personal_item_database_post, data);
        this.context = context;
        setEmptyView("暂无帖子～", com.dramerex.lib_coremodel.R.mipmap.icon_none_gray);
    }

    @Override
    protected void convert(ViewHolder holder, final DataBaseResponse.DataBean bean, int position) {

        final ImageView img_bg = holder.getView(R.id.img_head);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_author = holder.getView(R.id.tv_author);

        String cover = bean.getAuthorImgUrl();
        // There is no empty check here; a null author image URL is passed on as is, and an empty
        // one becomes just "https:".
        if (cover != null && !cover.startsWith("http")) {
            cover = "https:" + cover;
        }
        // circleCrop draws the avatar as a circle, unlike the centerCrop covers of the other rows.
        GlideManager.with(context).load(cover).circleCrop().into(img_bg);

        tv_title.setText(bean.getName() + " ");
        tv_description.setText(bean.getContent());
        String time = bean.getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            // The timestamp string is divided by 1000 before formatting; "2000" gives 2. A
            // non-numeric string throws.
            time = DateUtils.formatTime(Long.valueOf(time) / 1000);
        }

        String circleName = bean.getCircleName();
        if (!TextUtils.isEmpty(circleName)) {
            tv_author.setText("来自圈子：" + circleName);
        } else {
            // The label is cleared explicitly because rows are recycled and would otherwise keep
            // an earlier post's circle label.
            tv_author.setText("");
        }
        // Unlike the document and file rows, this row always shows the separator, even without an
        // author.
        tv_time.setText(bean.getAuthor() + " · " + time);
    }
}
