/*
 * Lists subjects as cards with a title and cover and opens the subject screen through ARouter when
 * a card is tapped. A view event is reported each time a card is bound. The jump data and source
 * name given at construction are shared by all cards: the first goes with every navigation, the
 * second into every reported page term.
 */
package com.torvador.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.SubjectBeans;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
     private final Context context;
     private final String sourceName;
     private final JumpUrlBean jumpUrl;
    List<SubjectBeans> subjects;
     /**
      * Set on every tap, including taps on subjects without an id, where it becomes null.
      */
     private Integer selectedSubjectId;

    public SubjectAdapter(Context context, List<SubjectBeans> subjects, String sourceName, JumpUrlBean jumpUrl) {
        this.context = context;
        this.subjects = subjects;
        this.sourceName = sourceName;
        this.jumpUrl = jumpUrl;
    }

    /**
     * Navigates to /app/subject with the jump data and the subject id only when the id is
     * non-null; the click tracking runs in every case.
     */
    @SensorsDataInstrumented
    private void onSubjectClick(Integer subjectId, View view) {
        selectedSubjectId = subjectId;
        if (subjectId!= null){
            ARouter.getInstance().build("/app/subject")
                    .withSerializable("jumpurldata", jumpUrl)
                    .withInt("subjectId", subjectId)
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

     /**
      * The subject id is read at bind time and captured by the click listener. A view event is
      * reported on every bind, so scrolling a card back into view reports it again.
      */
     @Override
     public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubjectBeans subjectBean = subjects.get(position);
        String name = subjectBean.getSubjectTitle();
        Integer subjectId = subjectBean.getSubjectId();
        SubjectViewHolder subjectHolder = (SubjectViewHolder) holder;
        subjectHolder.titleView.setText(name);
        // The holder image shows both while loading and when loading fails.
        GlideManager.with(context).load(subjectBean.getSubjectCover()).placeholder(R.mipmap.holder).error(R.mipmap.holder).into(subjectHolder.coverImage);
        subjectHolder.itemView.setOnClickListener(view -> onSubjectClick(subjectId, view));
        trackSubjectView(subjectBean);
     }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.orchardsubjectitem, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Skips null beans; otherwise reports a detail-page event whose page terms join moduleName,
     * the fixed module text, sourceName and a fixed suffix.
     */
    private void trackSubjectView(SubjectBeans subjectBean) {
        if (subjectBean != null) {
            TopEventsBean eventsBean = new TopEventsBean();
            eventsBean.setBusiness_module("果园");
            eventsBean.setPage_type("详情页");
            eventsBean.setItem_id(String.valueOf(subjectBean.getSubjectId()));
            eventsBean.setItem_type("subject");
            eventsBean.setItem_title(subjectBean.getSubjectTitle());
            eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-果园-" + sourceName + "--详情页");

            // 使用AnalyticsTracker上报事件
            AnalyticsTracker.getInstance().trackTopEvent(eventsBean);
        }
    }

    /**
     * Looks up the title, join text and cover views once per created row.
     */
    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
         SimpleDraweeView coverImage;
        TextView joinText;

        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(com.example.dramerex.R.id.titlename);
            joinText = itemView.findViewById(com.example.dramerex.R.id.join_text);
            coverImage = itemView.findViewById(com.example.dramerex.R.id.contentimage);
        }
    }
}
