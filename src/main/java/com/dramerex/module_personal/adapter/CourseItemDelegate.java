/*
 * Binds course rows: a cover image, the course name, and one description line that shows the
 * lesson count when known and the formatted creation time otherwise. Tapping a row routes to the
 * filter screen with the row's link and the jump descriptor given at construction, and records the
 * click for analytics.
 */
package com.dramerex.module_personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CourseItemDelegate extends BaseRecyclerAdapter<DataBaseResponse.DataBean> {


    private Context context;
    /**
     * Sent as the "filterbean" extra on every row tap. It is whatever the caller passed, including
     * null.
     */
    private final JumpUrlBean jumpUrlBean;

    public CourseItemDelegate(Context context, List<DataBaseResponse.DataBean> data, JumpUrlBean jumpUrlBean) {
        super(context, R.layout.personal_item_database_course, data);
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
        setEmptyView("暂无课程～", com.dramerex.lib_coremodel.R.mipmap.icon_empty_collection);

    }

    @Override
    protected void convert(ViewHolder holder, final DataBaseResponse.DataBean bean, int position) {

        final ImageView img_bg = holder.getView(R.id.img_bg);

        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_description = holder.getView(R.id.tv_description);
        String cover = bean.getImgUrl();
        // Cover URLs without a scheme get "https:" in front; unlike the article and live rows, no
        // OSS style is appended here.
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http")) {
            cover = "https:" + cover;
        }
        GlideManager.with(context)
                .load(cover)
                .centerCrop()
                .into(img_bg);

        tv_title.setText(bean.getName());
        String time = bean.getCreateTime();
        if (!TextUtils.isEmpty(time)) {
            // The time is formatted even when the lesson count is shown instead, so this value
            // only appears when classNum is empty.
            time = DateUtils.formatTime(TimeUtils.parseTime(time));
        }

        String studyCount = bean.getClassNum();

        // For example, classNum "12" gives "12课时"; an empty or null classNum falls back to the
        // time string.
        if (TextUtils.isEmpty(studyCount)) {
            tv_description.setText(time);
        } else {
            tv_description.setText(studyCount + "课时");
        }

        //设置item的点击跳转
        holder.getConvertView().setOnClickListener(v -> openFilter(bean,v));
    }

    /**
     * Sends the bean's link as "linkUrl" together with the shared jump descriptor, then records
     * the click on the tapped view.
     */
    @SensorsDataInstrumented
    private void openFilter(DataBaseResponse.DataBean bean, View v){
            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrlBean)
                    .withString("linkUrl", bean.getLinkUrl())
                    .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
