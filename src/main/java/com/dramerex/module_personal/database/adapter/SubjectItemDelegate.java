/*
 * Binds "special" entries into a card with a centre-cropped background image, the title and the
 * description. Tapping the row opens the subject page with the entry's id and the jump data given
 * at construction, using the same context that loads the image.
 */
package com.dramerex.module_personal.database.adapter;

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
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Description : 专题条目
 */

public class SubjectItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {
    private JumpUrlBean jumpUrl;
    private Context context;

    public SubjectItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_subject_norcard;
    }


    @Override
    public boolean isForViewType(DataBaseResponse.DataBean bean, int position) {
        // True only for a non-null bean whose type is exactly "special"; a null or differently
        // spelled type is rejected.
        return !(bean == null || bean.getType() == null || !bean.getType().equals("special"));
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {
        ImageView img_bg = holder.getView(R.id.img_bg);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);
        String imgUrl = bean.getImgUrl();
        // A non-empty image address without an http or https prefix gets the https: scheme; empty
        // or null values reach Glide unchanged.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.startsWith("http")) {
            imgUrl = "https:" + imgUrl;
        }

        GlideManager
                .with(context)
                .load(imgUrl)
                .centerCrop()
                .into(img_bg);
        tv_title.setText(bean.getName());
        tv_description.setText(bean.getContent());

        // Each convert call sets a new listener that captures that call's bean, so the listener
        // replaces any one set before.
        holder.getConvertView().setOnClickListener(view -> openSubject(bean,view));
    }
    @SensorsDataInstrumented
    private void openSubject(DataBaseResponse.DataBean bean,View view) {
        // The subject id is sent as an int under subjectId, together with the shared jump data.
        ARouter.getInstance()
                .build("/app/subject")
                .withSerializable("jumpurldata", jumpUrl)
                .withInt("subjectId", bean.getId())
                .navigation(context);

        // The click is tracked after navigation is started, on every tap.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
