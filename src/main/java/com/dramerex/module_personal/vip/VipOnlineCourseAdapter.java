/*
 * Binds each online-course entry to a data-bound row and opens the entry's URL through the router
 * when the row is tapped, reporting an analytics click. Only the first row gets a left inset, so
 * the horizontal list starts indented while the rest sit flush.
 */
package com.dramerex.module_personal.vip;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.DensityUtils2;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.http.statistical.request.EventClickRequest;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.databinding.OnlinecourseitemBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VipOnlineCourseAdapter extends BaseRecyclerAdapter<VipUserContentBean.ContentsBean.ListBeanX> {
    /**
     * The same list passed to the base class, read directly by getItemCount.
     */
    private  List<VipUserContentBean.ContentsBean.ListBeanX> items;
    public VipOnlineCourseAdapter(Context context, List<VipUserContentBean.ContentsBean.ListBeanX> datas) {
        super(context, R.layout.onlinecourseitem, datas);
        this.items = datas;
    }

    @Override
    protected void convert(ViewHolder holder, VipUserContentBean.ContentsBean.ListBeanX bean, final int position) {
        OnlinecourseitemBinding binding  = (OnlinecourseitemBinding) holder.getBinding();
        binding.setData(bean);
        // Only position 0 gets a 15 dp left padding, converted to pixels for the current screen
        // density.
        if(position == 0){
            binding.courselayout.setPadding(
                    DensityUtils2.dpToPx(mContext,15.0F),
                    0,
                    0,
                    0
            );
        }else{
            // Padding is reset for every other position because a recycled holder may still carry
            // the first row's inset.
            binding.courselayout.setPadding(
                    0,
                    0,
                    0,
                    0
            );
        }
        binding.executePendingBindings();
        // The listener is replaced on each bind and captures that bind's entry, so a recycled row
        // opens the entry it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
       // The entry's URL is passed as linkUrl to a routing path, which decides where it leads.
       ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.getUrl()).navigation(mContext);
                AnalyticsTracker.getInstance().
                        reportEventClick(new EventClickRequest("click","yuke",bean.getId()+"",bean.getTitle(),
                                "app_android",AnalyticsTracker.otherLabel+"-会员中心"));
                // Runs after navigation and event reporting so the analytics SDK also records the
                // tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Item count comes straight from the stored list, so callers must notify the adapter after
        // changing it.
        return items.size();
    }
}
