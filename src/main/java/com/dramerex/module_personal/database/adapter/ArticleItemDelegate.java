/*
 * Binds list entries of type "article" into a card that shows a centre-cropped cover image, the
 * title, and a line joining the author name with the formatted creation time. isForViewType picks
 * the entries this delegate handles, and convert fills the views of the layout from
 * getItemViewLayoutId. A tap on the row opens the web page. The context and jump data given at
 * construction are shared by every row: the context drives image loading and navigation, and the
 * jump data is forwarded with each click.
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
 * @Description : 文章条目
 */

public class ArticleItemDelegate implements
        ItemViewDelegate<DataBaseResponse.DataBean>
{
    private final JumpUrlBean jumpUrl;
    private final Context context;

    public ArticleItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_message_norcard;
    }


    @Override
    public boolean isForViewType(DataBaseResponse.DataBean bean, int position) {
        // True only for a non-null bean whose type is exactly "article"; a null type or any other
        // value, including a different letter case, is rejected.
        return !(bean == null || bean.getType() == null || !bean.getType().equals("article"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {

        ImageView hotimageview = holder.getView(R.id.hotimageview);

        TextView hottitleview = holder.getView(R.id.hottitleview);
        TextView tv_time = holder.getView(R.id.tv_time);


        String imgUrl = bean.getImgUrl();
        // A non-empty address without an http or https prefix, such as a protocol-relative one,
        // gets the https: scheme; empty or null values go to Glide unchanged.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "https:" + imgUrl;
        }

        GlideManager
                .with(context)
                .load(imgUrl)
                .centerCrop()
                .into(hotimageview);


        hottitleview.setText(bean.getName());

        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // The creation time must be a decimal string; it is divided by 1000 before formatting,
            // so 1500000000000 is passed as 1500000000; an empty time stays empty.
            long aLong = Long.parseLong(createTime);
            createTime = DateUtils.formatTime(aLong / 1000L);
        }

        String authorName = bean.getAuthorName();

        if (TextUtils.isEmpty(authorName)) {
            tv_time.setText(createTime);
        } else {
            tv_time.setText(bean.getAuthorName() + " · " + createTime);
        }

        holder.getConvertView().setOnClickListener(v -> openArticle(bean, v));

    }

    @SensorsDataInstrumented
    private void openArticle(DataBaseResponse.DataBean bean, View view) {
        // The id travels as a string under messageId, built by string concatenation, so the target
        // reads a String extra rather than an int.
        ARouter.getInstance()
                .build("/app/web")
                .withSerializable("jumpurldata", jumpUrl)
                .withString("messageId", bean.getId() + "")
                .navigation(context);

        // Every click is reported to the analytics SDK after navigation is started.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
