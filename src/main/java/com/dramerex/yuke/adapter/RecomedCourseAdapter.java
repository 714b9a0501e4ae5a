/*
 * Turns a list of recommended course beans into course cards, one card per entry, with no header
 * or footer rows. The constructor keeps the list by reference together with a JumpUrlBean, and
 * takes the shared image loader and corner display options from the application singleton.
 * onBindViewHolder fills each card's cover, title, lesson and learner line, progress or price
 * block, status tag and label. It also attaches a click that opens the "/app/arouter/filter" route
 * with the item's link url and the same JumpUrlBean.
 */
package com.dramerex.yuke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.YuKeRecomedColorStausBean;
import beans.YuKeRecomedCourseBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.DramerexApplication;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

public class RecomedCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the caller must call a notify method after changing it; adapter
     * positions index straight into it because no extra rows are added.
     */
    private List<YuKeRecomedCourseBean> courseList;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public RecomedCourseAdapter(Context context, List<YuKeRecomedCourseBean> courseList, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.courseList = courseList;
        this.jumpUrl = jumpUrlBean;
        // The loader and options are fetched once here and reused for every bind.
        DramerexApplication application = DramerexApplication.getInstance();
        imageLoader = application.getImageLoder();
        displayOptions = application.getCornerOptions();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.example.dramerex.R.layout.recomedcourseitem, viewGroup, false);
        return new RecomedCourseViewHolder(view);
    }

    /**
     * Sent unchanged as the "filterbean" extra on every click, so all cards share the same object.
     */
    private JumpUrlBean jumpUrl;

    @SensorsDataInstrumented
    private void openFilterPage(int position, View view) {
        // position is the value captured when the card was bound, not a fresh adapter position.
        YuKeRecomedCourseBean bean = courseList.get(position);
        String linkUrl = bean.getLinkurl();
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", linkUrl)
                .withSerializable("filterbean", jumpUrl).navigation(context);
        // The click is reported to Sensors analytics after navigation has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        YuKeRecomedCourseBean item = courseList.get(position);
        RecomedCourseViewHolder holder = (RecomedCourseViewHolder) viewHolder;
        holder.titleView.setText(item.getTitle());
        imageLoader.displayImage(item.getImgurl(), holder.coverImage, displayOptions);
        // For count 12 and number 300 this reads "12 课时  ·300 人在学".
        holder.timeView.setText(item.getCount() + " 课时  ·" + item.getNumber() + " 人在学");

        // Each branch sets both visibilities because recycled holders keep whatever the previous
        // course left; purchased courses show progress such as "已学 40%" and hide the price block.
        if (item.isBuy()) {
            holder.buyContentView.setText("已学 " + item.getProgress() + "%");
            holder.buyContentView.setVisibility(View.VISIBLE);
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.buyContentView.setVisibility(View.GONE);
            holder.priceView.setText(String.format("¥%s", item.getSellprice()));
            String subtitle = item.getPriceremark();
            // A non-empty price remark is shown in its tag, the market price text is cleared and
            // the sell price takes c1color; otherwise sellprice 99 and marketprice 199 show "¥99"
            // in c2color next to "¥199".
            if (subtitle != null && !subtitle.isEmpty()) {
                holder.livingTagView.setVisibility(View.VISIBLE);
                holder.livingTagView.setText(subtitle);
                holder.norPriceView.setText("");
                holder.priceView.setTextColor(context.getResources().getColor(R.color.c1color));
            } else {
                holder.livingTagView.setVisibility(View.GONE);
                holder.norPriceView.setText(String.format("¥%s", item.getMarketprice()));
                holder.priceView.setTextColor(context.getResources().getColor(R.color.c2color));
            }
        }

        // Only the last card gets 30 px of right padding, so with 5 courses position 4 is padded;
        // the else branch resets recycled cards that were once last.
        if (position == courseList.size() - 1) {
            holder.itemView.setPadding(0, 0, 30, 0);
        } else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }

        // A null status hides the tag; otherwise its title is shown and styled from its style
        // value.
        YuKeRecomedColorStausBean status = item.getStatus();
        if (status != null) {
            holder.liveTagView.setVisibility(View.VISIBLE);
            holder.liveTagView.setText(status.getTitle());
            LiveTagStyle.apply(holder.liveTagView, status.getStyle());
        } else {
            holder.liveTagView.setVisibility(View.GONE);
        }

        String label = item.getLabel();
        if (label != null && !label.isEmpty()) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(label);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // The lambda captures the bind-time position, which openFilterPage uses to look up the
        // link url.
        holder.itemView.setOnClickListener(v -> openFilterPage(position, v));

    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public static class RecomedCourseViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView, timeView, priceView, norPriceView, buyContentView,liveTagView,livingTagView;
        TextView tagView;
        RelativeLayout priceLayout;

        public RecomedCourseViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.videoimage);
            titleView = itemView.findViewById(R.id.coursetitle);
            timeView = itemView.findViewById(R.id.coursetime);
            priceView = itemView.findViewById(com.example.dramerex.R.id.courseprice);
            priceLayout = itemView.findViewById(com.example.dramerex.R.id.pricelayout);
            buyContentView = itemView.findViewById(com.example.dramerex.R.id.buycontentview);
            norPriceView = itemView.findViewById(com.example.dramerex.R.id.coursenorprice);
            liveTagView = itemView.findViewById(R.id.livetagview);
            livingTagView = itemView.findViewById(com.example.dramerex.R.id.livingtag);
            tagView = itemView.findViewById(com.example.dramerex.R.id.tagview);
        }
    }

}
