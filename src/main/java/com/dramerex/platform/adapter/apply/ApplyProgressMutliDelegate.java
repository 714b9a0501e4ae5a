/*
 * Binds apply-progress rows of type "mutli" into the same layout as the guide rows. The message
 * goes into tv_time. When an order detail is attached, tv_content and tv_type1 get orange,
 * non-underlined clickable hints picked by the order's status. One hint embeds the order's
 * platform name and opens the rights-package detail for the order's bag id. The others reach the
 * adviser through the hosting ServerOrderDetailsActivity or open the rights-package page through
 * ARouter. The adapter selects this delegate through matchesItem, inflates getLayoutId and calls
 * convert on every bind.
 */
package com.dramerex.platform.adapter.apply;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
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
 * Description :申请进度
 */
public class ApplyProgressMutliDelegate implements ItemViewDelegate<ApplyProgressResponse> {

    /**
     * Shared by every click handler; the contact link casts it to ServerOrderDetailsActivity.
     */
    private Context context;

    public ApplyProgressMutliDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ApplyProgressResponse applyProgressResponse, int i) {
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_content=holder.getView(com.pelvador.uilibs.R.id.tv_content);
        TextView tv_type1=holder.getView(com.example.dramerex.R.id.tv_type1);
        TextView tv_type2=holder.getView(com.example.dramerex.R.id.tv_type2);
        // Reset on every bind because rows are reused; nothing below makes tv_type2 visible again,
        // so it stays hidden for these rows.
        tv_type1.setVisibility(View.GONE);
        tv_type2.setVisibility(View.GONE);
        tv_time.setText(applyProgressResponse.getMessage());
        ServerOrderDetailResponse orderDetailResponse=applyProgressResponse.getOrderDetailResponse();
        if(orderDetailResponse!=null){

            // The colored tail is appended separately so that its start is just the prefix length,
            // whatever the platform name's length. Example: a one-char platform gives a 12-char
            // prefix (bullet, space, two chars, the name, six chars, space), so both spans run
            // 12..18 over the six appended chars, including '>'.
            String saascontant1 ="• 查看"+orderDetailResponse.getPlatform()+"权益包的权益 ";
            SpannableString spannableString1 = new SpannableString(saascontant1+"权益包详情>");
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),  saascontant1.length(), saascontant1.length()+6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    // getBagId is read at tap time from the order detail captured during this bind
                    // and passed as the int extra "id".
                    ARouter.getInstance().build("/app/rightsdetial").withInt("id",orderDetailResponse.getBagId()).navigation(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            },saascontant1.length(), saascontant1.length()+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            String saascontant2 ="• 如果对申请有疑问，您可以直接 联系我>";
            SpannableString spannableString2 = new SpannableString(saascontant2);
            // 17..21 covers the contact label and '>', the last four chars of this 21-char
            // literal.
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),  17, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping casts the context to ServerOrderDetailsActivity and calls consultAdviser;
            // any other Context type fails with ClassCastException.
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    ((ServerOrderDetailsActivity)context).consultAdviser();
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            },17,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            String saascontant3 ="• 80%申请的人领取了亚马逊平台权益包 >";
            SpannableString spannableString3 = new SpannableString(saascontant3);
            // 12..22 colors from the platform name through the '>' of this 22-char literal.
            spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),  12, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    ARouter.getInstance().build("/app/rightspackage").navigation(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            },12,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Long presses are consumed so the TextView's default long-press handling does not act
            // on the links.
            tv_content.setOnLongClickListener(view -> true);
            tv_type1.setOnLongClickListener(view -> true);
            tv_type2.setOnLongClickListener(view -> true);

            // Needed for ClickableSpan taps to be delivered at all.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type2.setMovementMethod(LinkMovementMethod.getInstance());

            String status = orderDetailResponse.getStatus();
            String workTime = orderDetailResponse.getShopTime();
            // created and noPay render the same: the contact hint in tv_content and the
            // rights-package hint in tv_type1. getStatus must be non-null, since equals and the
            // switch throw NullPointerException on null.
            if(status.equals("created")) {
                tv_type1.setVisibility(View.VISIBLE);
                tv_content.setText(spannableString2);
                tv_type1.setText(spannableString3);
            }else if(status.equals("noPay")) {
                tv_type1.setVisibility(View.VISIBLE);
                tv_content.setText(spannableString2);
                tv_type1.setText(spannableString3);
            }else{
                // success and close show the contact hint alone; service adds the platform
                // rights-detail link in tv_type1; any other status leaves only the resets and the
                // time line.
                switch (status){
                    case  "success" :
                    case  "close":
                        tv_content.setText(spannableString2);
                        break;

                    case  "unservice":
                        // Both branches set the contact hint, so what is shown does not depend on
                        // workTime.
                        if(TextUtils.isEmpty(workTime)){
                            tv_content.setText(spannableString2);
                        }else {
                            tv_content.setText(spannableString2);
                        }
                        break;

                    case  "service":
                        tv_type1.setVisibility(View.VISIBLE);
                        tv_content.setText(spannableString2);
                        tv_type1.setText(spannableString1);
                        break;

                    default:
                        break;
                }
            }

        }
    }

    /**
     * Exact match on "mutli" as spelled; a null type throws NullPointerException.
     */
    @Override
    public boolean matchesItem(ApplyProgressResponse applyProgressResponse, int i) {
        return applyProgressResponse.getType().equals("mutli");
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.platform_item_applyprogress;
    }
}
