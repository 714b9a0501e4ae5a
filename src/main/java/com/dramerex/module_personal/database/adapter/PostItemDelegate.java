/*
 * Binds "post" entries into a card with a round author avatar, the title, the content text, the
 * circle the post came from, and a line joining author name and creation time. Tapping the row
 * opens the post page with the entry's id and the jump data given at construction. The context
 * from construction drives both the avatar load and the navigation.
 */
package com.dramerex.module_personal.database.adapter;

import android.annotation.SuppressLint;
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
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description : 帖子条目
 */

public class PostItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {
    private JumpUrlBean jumpUrl;
    private Context context;

    public PostItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_post_norcard;
    }



    @Override
    public boolean isForViewType(DataBaseResponse.DataBean bean, int position) {
        // True only for a non-null bean whose type is exactly "post".
        return !(bean == null || bean.getType() == null || !bean.getType().equals("post"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {
        ImageView img_head = holder.getView(R.id.img_head);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_author = holder.getView(R.id.tv_author);

        String authorImgUrl = bean.getAuthorImgUrl();
        // An avatar address that is non-empty and has no http or https prefix gets the https:
        // scheme; empty or null values are passed to Glide unchanged.
        if (!TextUtils.isEmpty(authorImgUrl) && !authorImgUrl.startsWith("http")) {
            authorImgUrl = "https:"+authorImgUrl;
        }
        // The avatar is cropped to a circle, while the cover images of the other entry types are
        // centre-cropped.
        GlideManager
                .with(context)
                .load(authorImgUrl)
                .circleCrop()
                .into(img_head);

        tv_title.setText(bean.getName());
        tv_description.setText(bean.getContent());

        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // The time must be a decimal string; Long.valueOf boxes it and the division unboxes
            // it, so 1500000000000 is formatted as 1500000000.
            Long aLong = Long.valueOf(createTime);
            createTime = DateUtils.formatTime(aLong / 1000L);
        }

        String circleName = bean.getCircleName();
        // With a circle name the label shows a fixed prefix plus the name; otherwise it is set to
        // empty text rather than left as it was, so no earlier value remains.
        if (!TextUtils.isEmpty(circleName)) {
            tv_author.setText("来自圈子："+circleName);
        } else {
            tv_author.setText("");
        }

        // The author and separator are omitted when there is no author name, leaving only the time.
        String authorName = bean.getAuthorName();
        tv_time.setText(TextUtils.isEmpty(authorName) ? createTime : authorName + " · " + createTime);

        holder.getConvertView().setOnClickListener(v -> openPost(bean,v));

    }

    @SensorsDataInstrumented
    private void openPost(DataBaseResponse.DataBean bean,View view) {

        // The post id is sent as an int under postId, together with the shared jump data.
        ARouter.getInstance()
                .build("/app/post")
                .withSerializable("jumpurldata", jumpUrl)
                .withInt("postId", bean.getId())
                .navigation(context);
        // Each click is tracked after navigation is started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);


    }
}
