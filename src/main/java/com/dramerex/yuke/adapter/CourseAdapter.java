/*
 * Binds each recommended-course bean into a yukecourseitem row and sends taps on a row to the
 * link-filter route. The constructor stores the jump data that every row shares. convert fills the
 * title, subtitle, lesson and learner counts, an optional status tag, either study progress or a
 * price block, a styled cover image and an optional label, then attaches the click listener. On a
 * click, onCourseClick passes the shared jump data and the course's own link URL through ARouter,
 * then reports the click to Sensors analytics.
 */
package com.dramerex.yuke.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beans.YuKeRecomedColorStausBean;
import beans.YuKeRecomedCourseBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.LogUtil;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 推荐课程
 */
public class CourseAdapter extends BaseRecyclerAdapter<YuKeRecomedCourseBean> {

    private String title;
    /**
     * Jump data shared by every row and sent as the "filterbean" extra on each course click.
     */
    private JumpUrlBean jumpUrl;

    public CourseAdapter(Context mContext, List<YuKeRecomedCourseBean> mDatas, String title,JumpUrlBean jumpUrl) {
        super(mContext, R.layout.yukecourseitem, mDatas);
        this.title = title;
        this.jumpUrl = jumpUrl;
    }

    /**
     * Gives false for a null context or a destroyed Activity and true for any other context, so
     * convert can skip a Glide load aimed at a torn-down screen; for example, a row bound after
     * its Activity was destroyed leaves its image untouched.
     */
    private boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }

        return true;
    }
    @SensorsDataInstrumented
    private void onCourseClick(YuKeRecomedCourseBean data,View v){
        // Navigation starts from the activity on top of ActivityStackManager at tap time rather
        // than from the adapter's stored context.
        ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean",jumpUrl)
                .withString("linkUrl", data.getLinkurl())
                .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        // The click is reported only after navigation has been requested; the
        // @SensorsDataInstrumented annotation marks this method for the analytics SDK's click
        // tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @Override
    protected void convert(ViewHolder holder, YuKeRecomedCourseBean data, int position) {
        // Rows are recycled, so every optional view below has its visibility set in both branches;
        // otherwise a reused row could keep the previous course's tag, price or progress.
        TextView titleview = (TextView) holder.getView(R.id.titleview);
        TextView contentview = (TextView) holder.getView(R.id.contentview);
        TextView joinnumview = (TextView) holder.getView(R.id.joinnumview);
        TextView livetagview = (TextView) holder.getView(R.id.livetagview);
        ImageView contentimage = (ImageView) holder.getView(R.id.contentimage);
        TextView priceview = (TextView) holder.getView(R.id.priceview);
        TextView norpriceview = (TextView) holder.getView(R.id.norpriceview);
        TextView livingtag = (TextView) holder.getView(R.id.livingtag);
        RelativeLayout pricelayout = (RelativeLayout) holder.getView(R.id.pricelayout);
        TextView tagview = (TextView) holder.getView(R.id.tagview);
        TextView buycontentview = (TextView) holder.getView(R.id.buycontentview);
        titleview.setText(data.getTitle());
        String subtitle = data.getSubtitle();
        if (subtitle != null && !subtitle.isEmpty()) {
            contentview.setVisibility(View.VISIBLE);
            contentview.setText(subtitle);
        } else {
            contentview.setVisibility(View.GONE);
        }
        // Example: count 12 and number 340 produce "12 课时  ·  340人在学".
        joinnumview.setText(data.getCount() + " " + "课时" + "  ·  " + data.getNumber() + "人在学");
        YuKeRecomedColorStausBean status = data.getStatus();
        if (status != null) {
            livetagview.setVisibility(View.VISIBLE);
            livetagview.setText(status.getTitle());
            // The tag's look comes from the status's style value, handed to LiveTagStyle together
            // with the view.
            LiveTagStyle.apply(livetagview, status.getStyle());
        }else{
            livetagview.setVisibility(View.GONE);
        }
        // A purchased course hides the whole price layout and shows only progress; for example,
        // progress 45 shows "已学45%".
        if(data.isBuy()){
            buycontentview.setVisibility(View.VISIBLE);
            pricelayout.setVisibility(View.GONE);
            buycontentview.setText("已学" + data.getProgress() + "%");
        }else{
            buycontentview.setVisibility(View.GONE);
            pricelayout.setVisibility(View.VISIBLE);
            String priceremark = data.getPriceremark();
            // A non-empty price remark shows the remark tag, clears the market price text and
            // colours the sell price with c1color; without a remark the market price appears as
            // "¥" plus its value and the sell price uses c2color.
            if (priceremark != null && !priceremark.isEmpty()) {
                livingtag.setVisibility(View.VISIBLE);
                livingtag.setText(priceremark);
                norpriceview.setText("");
                priceview.setTextColor(mContext.getResources().getColor(R.color.c1color));
            } else {
                livingtag.setVisibility(View.GONE);
                norpriceview.setText(String.format("¥%s",data.getMarketprice()));
                priceview.setTextColor(mContext.getResources().getColor(R.color.c2color));
            }
            // Set in both remark branches; %s prints the bean's value as-is, so 99 becomes "¥99".
            priceview.setText(String.format("¥%s",data.getSellprice()));
        }

        // Appends the course-list OSS image style to the cover URL before loading; the resulting
        // path is also logged.
        String picturePath = ImageStyles.appendOssStyle(data.getImgurl(), ImageStyles.yukeCourseMListStyle);
        LogUtil.log("picturePath", picturePath);
        // The check uses the image view's own context, the same one Glide is then bound to.
        if (isContextAlive(contentimage.getContext())) {
            GlideManager.with(contentimage.getContext())
                    .load(picturePath).centerCrop().into(contentimage);
        }

        String labels = data.getLabel();
        if (labels != null && !labels.isEmpty()) {
            tagview.setVisibility(View.VISIBLE);
            tagview.setText(labels);
        } else {
            tagview.setVisibility(View.GONE);
        }
       // The listener is replaced on every bind so the lambda captures this row's bean; a recycled
       // row never opens the course it showed before.
       holder.getConvertView().setOnClickListener(v -> onCourseClick(data,v));

    }
}
