/*
 * Shows a list of subjects, each with a title and a cover loaded through the application's shared
 * ImageLoader, followed by one load-more footer row. The position equal to subjects.size() is the
 * footer, and getItemViewType, onCreateViewHolder and onBindViewHolder all rely on that rule.
 * Every bind of a subject row reports an exposure event whose labels depend on showHome. Taps go
 * to the OnSubjectClickListener given to setListener.
 */
package app.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.SubjectBeans;

import com.dramerex.DramerexApplication;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.TopEventsBean;
import com.dramerex.lib_coremodel.holder.FooterViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

/**
 * 专题列表
 */
public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The loader and display options are taken from DramerexApplication in the constructor, so
     * every instance uses the application's image configuration.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private List<SubjectBeans> subjects;
    private OnSubjectClickListener listener;
    /**
     * true labels events as the home-page subject list; false labels them as the search "more
     * subjects" page.
     */
    private boolean showHome;

    public FooterViewHolder footerHolder;


    public SubjectAdapter(Context context, List<SubjectBeans> subjects, boolean showHome) {
        this.subjects = subjects;
        this.showHome = showHome;
        DramerexApplication app = DramerexApplication.getInstance();
        imageLoader = app.getImageLoder();
        displayOptions = app.getOptions();
    }

    public void setListener(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer: 4 subjects give 5 rows, and position 4 is the footer.
        return subjects.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        //当前 View 是加载更多布局
        if (position == subjects.size()) {
            // 2 marks the footer and 1 a subject row. onCreateViewHolder and onBindViewHolder test
            // for these same values.
            return 2;
        } else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        // The footer has no bean, and subjects.get at this position would be out of range, so
        // binding stops here.
        if (getItemViewType(i) == 2) {
            return;
        }

        SubjectBeans bean = subjects.get(i);
        String title = bean.getSubjectTitle();
        ((SubjectHolder) holder).titleView.setText(title);
        imageLoader.displayImage(bean.getSubjectCover(), ((SubjectHolder) holder).coverView, displayOptions);


        // i is the bind-time position and is passed to the listener as the subject index.
        holder.itemView.setOnClickListener(view ->onSubjectClick(i, view));

        // Reported on every bind, so a rebound or re-scrolled row is reported again.
        reportSubjectEvent(bean);
    }



    @SensorsDataInstrumented
    private void onSubjectClick(int i,View v){
        // setListener must have been called before a row is tapped.
        listener.onItemClick(i);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void reportSubjectEvent(SubjectBeans item) {

        TopEventsBean eventsBean;
        // A null bean sends no event.
        if (item != null) {
            eventsBean = new TopEventsBean();
            if (showHome) {
                eventsBean.setBusiness_module("APP首页");
                // The home label is moduleName directly followed by "首页-专题". The search label
                // separates its parts with dashes.
                eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName+ "首页" + "-" + "专题");
                eventsBean.setPage_type("列表页");
            } else {
                eventsBean.setBusiness_module("搜索");
                eventsBean.setPage_terms(DramerexApplication.getInstance().moduleName + "-" + "搜索" + "-" + "更多专题");
                eventsBean.setPage_type("其他");
            }
            eventsBean.setItem_id(String.valueOf(item.getSubjectId()));
            eventsBean.setItem_type("theme");
            eventsBean.setItem_title(item.getSubjectTitle());
            AnalyticsTracker.getInstance().trackTopEvent(eventsBean);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The footer layout comes from the uilibs resources imported as R, while the subject row
        // uses the app's resources.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, parent, false);
            footerHolder = new FooterViewHolder(view);
            footerHolder.setLoadState(0);
            return footerHolder;
        }


        View view = LayoutInflater.from(parent.getContext()).inflate(com.example.dramerex.R.layout.subjecthomelayout, parent, false);
        return new SubjectHolder(view);
    }


    public static class SubjectHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView coverView;

        public SubjectHolder(View view) {
            super(view);
            titleView = view.findViewById(com.example.dramerex.R.id.titlename);
            coverView = (ImageView) view.findViewById(com.example.dramerex.R.id.contentimage);
        }
    }

    public interface OnSubjectClickListener {
        void onItemClick(int position);
    }

}
