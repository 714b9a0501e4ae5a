/*
 * Binds each subject bean into one list row: the title text, a center-cropped cover loaded through
 * GlideManager, and a click handler. A click routes through ARouter to the subject page with the
 * subject id, then passes the view to Sensors Data click tracking. Every bind also sends an
 * exposure event to AnalyticsTracker, so a row that scrolls back into view reports again.
 */
package com.dramerex.orchard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import beans.SubjectBeans;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 简介: 专题列表适配器
 */
public class SubjectAdapter extends BaseRecyclerAdapter<SubjectBeans> {

    /**
     * Needed by GlideManager.with and by ARouter navigation; the base adapter receives the same
     * context through super.
     */
    private Context context;

    public SubjectAdapter(Context context, List<SubjectBeans> list) {
        super(context, R.layout.subjecthomelayout, list);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, SubjectBeans detialData, int position) {
        ImageView contentimage = (ImageView)holder.getView(R.id.contentimage);
        TextView titlename = (TextView)holder.getView(R.id.titlename);
        titlename.setText(detialData.getSubjectTitle());
        GlideManager.with(context)
                .load(detialData.getSubjectCover())
                .centerCrop()
                .into(contentimage);

        // The listener is replaced on every bind, so a recycled row always opens the subject it
        // currently shows.
        holder.getConvertView().setOnClickListener((v) -> {
            jumpToSubject(detialData, v);
        });
        reportSubject(detialData);
    }



    @SensorsDataInstrumented
    private void jumpToSubject(SubjectBeans bean, View v) {
        // The subject page must read the id under the key "subjectId".
        ARouter.getInstance().build("/app/subject").withInt("subjectId", bean.getSubjectId()).navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one exposure event per bound subject; a null bean sends nothing. The item id is the
     * subject id as text, for example 42 becomes "42", and the page terms join the application's
     * moduleName with a fixed suffix.
     */
    private void reportSubject(SubjectBeans bean) {
        if (bean != null) {
            TopEventsBean topEventsBean = new TopEventsBean();
            topEventsBean.setBusiness_module("果园");
            topEventsBean.setPage_type("列表页");
            topEventsBean.setItem_id(String.valueOf(bean.getSubjectId()));
            topEventsBean.setItem_type("subject");
            topEventsBean.setItem_title(bean.getSubjectTitle());
            topEventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-果园-更多专题");
            AnalyticsTracker.getInstance().trackTopEvent(topEventsBean);
        }
    }
}
