/*
 * Binds a course-module row (key ITEM_MODULES) from a YuKeRecomedLiveBean. convert fills the
 * module title and subtitle, then builds the feature area from the optional slider, which may be
 * absent, a plain image, or a course with price, progress, tag and status. The "more" layout opens
 * "/yuke/courseactivity" for the module, while the image and the course row both open
 * "/app/arouter/filter" with the link chosen during the bind. Below that, the module's courses
 * appear in a vertical RecyclerView through a new CourseAdapter on each bind. The fields courseId,
 * courseTitle and linkUrl belong to the delegate and are overwritten by every bind.
 */
package com.dramerex.yuke.home.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.YuKeRecomedBannelBean;
import beans.YuKeRecomedColorStausBean;
import beans.YuKeRecomedCourseBean;
import beans.YuKeRecomedLiveBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.yuke.bean.YuKeHomeDetailData;
import com.dramerex.data.yuke.bean.YukeHomeDelegateKey;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ImageStyles;
import com.dramerex.yuke.adapter.CourseAdapter;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 首页 - 猿课模块
 */
public class YuKeModuleDelegate implements ItemViewDelegate<YuKeHomeDetailData> {

    private Integer courseId;
    /**
     * Holds the slider course's title just long enough to fill mTitleTextView. It keeps the value
     * from the last row that had a course.
     */
    private String courseTitle;
    private JumpUrlBean jumpUrl;
    /**
     * Both the image and the course-price click read this field; each click first sets it to the
     * link of its own bound item.
     */
    private String linkUrl; //点击图片的链接地址

    public YuKeModuleDelegate(JumpUrlBean jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.yuke_item_module;
    }

    @Override
    public boolean isForViewType(YuKeHomeDetailData item, int position) {
        return item.getKey().equals(YukeHomeDelegateKey.ITEM_MODULES);
    }

    @Override
    public void convert(ViewHolder holder, YuKeHomeDetailData yuKeHomeDetailData, int position) {
        YuKeRecomedLiveBean yukeRecomedLiveBean = (YuKeRecomedLiveBean) yuKeHomeDetailData.getContent();


        // 课程模块 TextView
        TextView livingtitleview = holder.getView(R.id.livingtitleview);
        LinearLayout mPriceTypeLayout = holder.getView(R.id.livepricetypelayout);
        TextView mDescriptionTextView = holder.getView(R.id.livedecrptionview);
        TextView mTitleTextView = holder.getView(R.id.livingtitle);
        TextView mFunctionTextView = holder.getView(R.id.tagview);
        TextView mDurationTextView = holder.getView(R.id.livingtimeview);
        TextView mPriceSellTextView = holder.getView(R.id.livingpriceview);
        TextView mPriceOrigTextView = holder.getView(R.id.norpriceview);
        TextView buycontentview = holder.getView(R.id.buycontentview);
        RelativeLayout livepricelayout = holder.getView(R.id.livepricelayout);
        TextView livetagview = holder.getView(R.id.livingtag);
        TextView nextliveview = holder.getView(R.id.nextliveview);
        ImageView livingimagecontent = holder.getView(R.id.livingimagecontent);

        livingtitleview.setText(yukeRecomedLiveBean.getTitle());
        mDescriptionTextView.setText(yukeRecomedLiveBean.getSubtitle());
        // Cleared first so that a row without a slider, or a recycled view, cannot inherit the
        // link from the previous bind.
        linkUrl = null;


        YuKeRecomedBannelBean slider = yukeRecomedLiveBean.getSlider();
        // 默认隐藏课程信息
        if (slider == null) {
            // With no slider, both the image and the course row are hidden, and linkUrl stays
            // null.
            livingimagecontent.setVisibility(View.GONE);
            mPriceTypeLayout.setVisibility(View.GONE);
        } else {
            // A slider with a course fills the course row. A slider without one falls back to its
            // own image and link in the else branch below.
            YuKeRecomedCourseBean sliderCourse = slider.getCourse();
            if (sliderCourse != null) {
                mPriceTypeLayout.setVisibility(View.VISIBLE);
                // 课程状态
                YuKeRecomedColorStausBean status = sliderCourse.getStatus();
                // 营销标签
                String priceremark = sliderCourse.getPriceremark();
                courseId = sliderCourse.getId();
                courseTitle = sliderCourse.getTitle();

                // 教程高亮
                String label = sliderCourse.getLabel();
                // 图片链接
                linkUrl = sliderCourse.getLinkurl();
                mTitleTextView.setText(this.courseTitle);
                // With a count of 12 and a number of 300, the line reads "12 课时 300人在学".
                mDurationTextView.setText(sliderCourse.getCount() + " 课时 " + sliderCourse.getNumber() + "人在学");
                // 是否已购买
                if (sliderCourse.isBuy()) {
                    livepricelayout.setVisibility(View.GONE);
                    buycontentview.setVisibility(View.VISIBLE);
                    // 进度
                    buycontentview.setText("已学" + sliderCourse.getProgress() + "%");
                } else {
                    livepricelayout.setVisibility(View.VISIBLE);
                    buycontentview.setVisibility(View.GONE);
                    // 是否设置营销标签
                    if (priceremark == null || priceremark.isEmpty()) {
                        livetagview.setVisibility(View.GONE);
                        // 默认显示市场价格
                        mPriceOrigTextView.setText("¥" + sliderCourse.getMarketprice());
                        mPriceSellTextView.setTextColor(ActivityStackManager.getInstance().getCurrentActivity().getResources().getColor(com.pelvador.uilibs.R.color.c3color));
                    } else {
                        // 现价,设置了营销标签
                        livetagview.setVisibility(View.VISIBLE);
                        livetagview.setText(priceremark);
                        mPriceOrigTextView.setText("");
                        mPriceSellTextView.setTextColor(ActivityStackManager.getInstance().getCurrentActivity().getResources().getColor(com.pelvador.uilibs.R.color.c1color));
                    }
                    // 现价
                    mPriceSellTextView.setText("¥" + sliderCourse.getSellprice());
                }
                // 高亮标签
                if (label == null || label.isEmpty()) {
                    mFunctionTextView.setVisibility(View.GONE);
                } else {
                    mFunctionTextView.setVisibility(View.VISIBLE);
                    mFunctionTextView.setText(label);
                }
                // The status view shows only when the course has a status, and its text is the
                // status title.
                if (status != null) {
                    nextliveview.setVisibility(View.VISIBLE);
                    String title = status.getTitle();
                    nextliveview.setText(title);
                    Integer style = status.getStyle();
                    // For a null style or styles other than 1 and 2, the background and color
                    // from the previous bind are kept.
                    if (style != null && style == 1) {
                        nextliveview.setBackground(ActivityStackManager.getInstance().getCurrentActivity().getResources().getDrawable(com.pelvador.uilibs.R.drawable.c1_conner2_bg));
                        nextliveview.setTextColor(ActivityStackManager.getInstance().getCurrentActivity().getResources().getColor(R.color.white));
                    } else if (style != null && style == 2) {
                        nextliveview.setBackground(ActivityStackManager.getInstance().getCurrentActivity().getResources().getDrawable(R.drawable.c8_conner_bg));
                        nextliveview.setTextColor(ActivityStackManager.getInstance().getCurrentActivity().getResources().getColor(com.pelvador.uilibs.R.color.c4color));
                    }

                } else {
                    nextliveview.setVisibility(View.GONE);
                }

                // The course image URL passes through ImageStyles.appendOssStyle with
                // yukeCoursePcListStyle, whereas the plain-slider branch loads imgurl as given.
                GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity())
                        .load(ImageStyles.appendOssStyle(sliderCourse.getImgurl(), ImageStyles.yukeCoursePcListStyle))
                        .centerCrop()
                        .into(livingimagecontent);

            } else {
                // A slider without a course hides the course row but still shows the image, whose
                // click opens the slider's own linkurl.
                mPriceTypeLayout.setVisibility(View.GONE);
                String imgurl = slider.getImgurl();
                GlideManager.with(ActivityStackManager.getInstance().getCurrentActivity())
                        .load(imgurl)
                        .centerCrop()
                        .into(livingimagecontent);
                linkUrl = slider.getLinkurl();
            }
            // This runs for both kinds of slider, so the image is visible whenever a slider
            // exists.
            livingimagecontent.setVisibility(View.VISIBLE);

        }

        // The "more" click captures this bind's module bean, so it opens the course list for the
        // row it is attached to.
        holder.getView(R.id.livingmorelayout).setOnClickListener(v -> onLiveClick(yukeRecomedLiveBean, v));
        // This copy ties each row to its own link. linkUrl is shared by every row this delegate
        // binds, so without the copy, a tap on an earlier row would route with whatever link the
        // latest bind left.
        final String itemLinkUrl = linkUrl;
        livingimagecontent.setOnClickListener(v -> { linkUrl = itemLinkUrl; onImageClick(v); });
        mPriceTypeLayout.setOnClickListener(v -> { linkUrl = itemLinkUrl; onCourseClick(v); });


        List<YuKeRecomedCourseBean> mCourseBeans = yukeRecomedLiveBean.getCourses();

        RecyclerView liveRecyclerView = holder.getView(R.id.yuke_module_recyclerview);
        // A new vertical layout manager and a new CourseAdapter are created on every bind. The
        // adapter also receives the module title and the shared JumpUrlBean.
        LinearLayoutManager manager = new LinearLayoutManager(ActivityStackManager.getInstance().getCurrentActivity());
        liveRecyclerView.setLayoutManager(manager);

        CourseAdapter adapter = new CourseAdapter(ActivityStackManager.getInstance().getCurrentActivity(), mCourseBeans, yukeRecomedLiveBean.getTitle(), jumpUrl);
        liveRecyclerView.setAdapter(adapter);


    }

    @SensorsDataInstrumented
    private void onLiveClick(YuKeRecomedLiveBean yukeRecomedLiveBean, View v) {
        // Opens the module's course list, passing the module key and title plus the shared
        // JumpUrlBean.
        ARouter.getInstance()
                .build("/yuke/courseactivity")
                .withString("key", yukeRecomedLiveBean.getKey())
                .withString("title", yukeRecomedLiveBean.getTitle())
                .withSerializable("filterbean", jumpUrl)
                .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onImageClick(View v) {

        // Uses the delegate-wide linkUrl, which the click listener sets to the clicked item's link.
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrl)
                .withString("linkUrl", linkUrl)
                .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    @SensorsDataInstrumented
    private void onCourseClick(View v) {

        // Uses the same route and extras as onImageClick. Both read linkUrl, which the calling
        // listener has just restored.
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrl)
                .withString("linkUrl", linkUrl)
                .navigation(ActivityStackManager.getInstance().getCurrentActivity());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


}
