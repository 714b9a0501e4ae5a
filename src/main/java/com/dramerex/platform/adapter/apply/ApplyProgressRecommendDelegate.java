/*
 * Binds list rows of type "recommend" in an application-progress list. The row's message goes into
 * the time view, and three prompt lines are built as spannable strings whose orange,
 * underline-free tail can be tapped. Which text views show these lines depends on the attached
 * order detail: first whether examine is complete, then its status, and last its agent and examine
 * flags. Taps on the first two links call back into the hosting ServerOrderDetailsActivity, so the
 * delegate must be built with that activity as its context; the third link opens a route.
 */
package com.dramerex.platform.adapter.apply;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.platform.response.ApplyProgressResponse;
import com.dramerex.data.platform.response.ServerOrderDetailResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_coremodel.R;
import com.dramerex.platform.controller.activity.ServerOrderDetailsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Holds no state apart from the context, since convert works only on locals, so one instance can
 * serve every recommend row.
 */
public class ApplyProgressRecommendDelegate implements ItemViewDelegate<ApplyProgressResponse> {

    /**
     * Used as the navigation source and, in the first two click handlers, cast to
     * ServerOrderDetailsActivity; any other context type throws ClassCastException when those
     * links are tapped.
     */
    private Context context;

    public ApplyProgressRecommendDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ApplyProgressResponse applyProgressResponse, int position) {
        // The three views share one layout. tv_type1 and tv_type2 are hidden first because
        // recycled rows keep the visibility of their previous binding, and only the branches below
        // reveal them again.
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        final TextView tv_content = holder.getView(com.pelvador.uilibs.R.id.tv_content);
        final TextView tv_type1 = (TextView) holder.getView(com.example.dramerex.R.id.tv_type1);
        final TextView tv_type2 = holder.getView(com.example.dramerex.R.id.tv_type2);
        tv_type1.setVisibility(View.GONE);
        tv_type2.setVisibility(View.GONE);
        tv_time.setText(applyProgressResponse.getMessage());

        ServerOrderDetailResponse serverOrderDetailResponse = applyProgressResponse.getOrderDetailResponse();
        // With no order detail, only the message and the two hidden views are set, so tv_content
        // keeps whatever text and visibility the recycled row last had.
        if (serverOrderDetailResponse != null) {
            boolean examineComplete = serverOrderDetailResponse.isExamineComplete();
            final String status = serverOrderDetailResponse.getStatus();
            String examineTime = serverOrderDetailResponse.getExamineTime();
            boolean examine = serverOrderDetailResponse.isExamine();
            String content1 = "\u2022 没空申请？试试 远帆跨境开店指导服务 >";
            SpannableString sp1 = new SpannableString(content1);
            // The highlighted range is [10, 22), which runs from index 10 to the end of this
            // 22-character string. If the text changes, both indices must be recounted, because an
            // end past the length throws IndexOutOfBoundsException.
            sp1.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), 10, 22, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            // The clickable span covers the same range as the colour span, so the whole orange
            // part can be tapped. Overriding updateDrawState skips the default link styling, so
            // the span draws with no underline and keeps the colour from the foreground span.
            sp1.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    ((ServerOrderDetailsActivity) context).openServiceModel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 10, 22, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            String content2 = "• 如果对申请有疑问，您可以直接 联系我>";
            SpannableString sp2 = new SpannableString(content2);
            // Here the range [17, 21) is the last four characters of a 21-character string, so it
            // again ends exactly at the string's length.
            sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), 17, 21, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    ((ServerOrderDetailsActivity) context).consultAdviser();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 17, 21, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            String content3 = "• 80%申请的人领取了亚马逊平台权益包 >";
            SpannableString sp3 = new SpannableString(content3);
            // The range [12, 22) again reaches the end of a 22-character string. This tap opens a
            // route with the stored context instead of calling into the activity.
            sp3.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")), 12, 22, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            sp3.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View view) {
                    ARouter.getInstance().build("/app/rightspackage").navigation(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            }, 12, 22, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Returning true consumes long presses on all three views, so a long press on a link
            // starts no text selection or context menu.
            tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            tv_type1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            tv_type2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            // LinkMovementMethod passes touches on to the ClickableSpans; without it the orange
            // text would still be drawn but would ignore taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type2.setMovementMethod(LinkMovementMethod.getInstance());
            if (!examineComplete) {
                //申请中
                tv_type1.setVisibility(View.VISIBLE);
                tv_type2.setVisibility(View.VISIBLE);
                tv_content.setText(sp1);
                tv_type1.setText(sp2);
                tv_type2.setText(sp3);
            } else {
                // status must not be null here, because a switch on a null String throws
                // NullPointerException.
                switch (status) {
                    // For "service", every path through the examineTime and examine checks shows
                    // the same three lines as the incomplete case.
                    case "service":
                        if (!TextUtils.isEmpty(examineTime)) {
                            tv_type1.setVisibility(View.VISIBLE);
                            tv_type2.setVisibility(View.VISIBLE);
                            tv_content.setText(sp1);
                            tv_type1.setText(sp2);
                            tv_type2.setText(sp3);
                        } else {
                            if (examine) {
                                tv_type1.setVisibility(View.VISIBLE);
                                tv_type2.setVisibility(View.VISIBLE);
                                tv_content.setText(sp1);
                                tv_type1.setText(sp2);
                                tv_type2.setText(sp3);
                            } else {
                                tv_type1.setVisibility(View.VISIBLE);
                                tv_type2.setVisibility(View.VISIBLE);
                                tv_content.setText(sp1);
                                tv_type1.setText(sp2);
                                tv_type2.setText(sp3);
                            }
                        }
                        break;
                    case "success":
                    case "close":
                        //已开通 已关闭
                        tv_type1.setVisibility(View.VISIBLE);
                        tv_type1.setText(sp2);
                        break;
                    // Any other status leaves tv_type1 and tv_type2 hidden.
                    default:
                        break;
                }
            }

            // This runs last and decides tv_content's visibility whatever branch ran above. It is
            // shown only when agent is true and examine is false: agent=true with examine=true
            // hides it, and so does agent=false.
            boolean agent = serverOrderDetailResponse.isAgent();
            if (agent) {
                if (examine) {
                    tv_content.setVisibility(View.GONE);
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                }
            } else {
                tv_content.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isForViewType(ApplyProgressResponse item, int position) {
        // Selects this delegate only for items whose type equals "recommend"; a null type throws
        // NullPointerException.
        return item.getType().equals("recommend");
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.platform_item_applyprogress;
    }
}
