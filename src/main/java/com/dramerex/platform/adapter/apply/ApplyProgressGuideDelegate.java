/*
 * Binds apply-progress rows of type "guide". The row's message goes into tv_time. When an order
 * detail is attached, up to three TextViews get orange, non-underlined clickable hints, chosen
 * from the order's shop-complete flag and status. The list adapter picks this delegate through
 * matchesItem, inflates getLayoutId's layout and calls convert on each bind. Two hints call back
 * into the hosting ServerOrderDetailsActivity and one navigates through ARouter; every tap is also
 * reported to Sensors Data. The context given to the constructor is shared by all click handlers.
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
public class ApplyProgressGuideDelegate implements ItemViewDelegate<ApplyProgressResponse> {

    /**
     * Used for ARouter navigation and, by two of the hints, cast to ServerOrderDetailsActivity, so
     * it must be that activity for those links to work.
     */
    private Context context;

    public ApplyProgressGuideDelegate(Context context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ApplyProgressResponse applyProgressResponse, int i) {
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_content=holder.getView(com.pelvador.uilibs.R.id.tv_content);
        TextView tv_type1=holder.getView(com.example.dramerex.R.id.tv_type1);
        TextView tv_type2=holder.getView(com.example.dramerex.R.id.tv_type2);
        // Rows are reused, so both secondary lines start hidden on every bind and only the status
        // branches below show them again; tv_content is not reset here and keeps its previous
        // state when the order detail is null.
        tv_type1.setVisibility(View.GONE);
        tv_type2.setVisibility(View.GONE);
        tv_time.setText(applyProgressResponse.getMessage());
        ServerOrderDetailResponse orderDetailResponse=applyProgressResponse.getOrderDetailResponse();
        if(orderDetailResponse!=null){
            // tv_content is visible only for agent orders; the text assignments below still run
            // for non-agent orders but stay hidden.
            if(orderDetailResponse.isAgent()){
                tv_content.setVisibility(View.VISIBLE);
            }else {
                tv_content.setVisibility(View.GONE);
            }
            String saascontant1 ="• 没空申请？试试 青禾跨境开店指导服务 >";

            SpannableString spannableString1 = new SpannableString(saascontant1);
            // Offsets count chars of the literal: bullet at 0, space at 1, so 10..22 runs from the
            // service name through the trailing '>' of this 22-char string. If the literal
            // changes, both offsets here and on the ClickableSpan must be recomputed, or setSpan
            // throws IndexOutOfBoundsException once end passes the length.
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),  10, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Clicking casts the context to ServerOrderDetailsActivity and calls openServiceModel,
            // so a delegate built with any other Context fails with ClassCastException at tap
            // time.
            spannableString1.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    ((ServerOrderDetailsActivity)context).openServiceModel();
                    // The Sensors Data click is reported after the action has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Not calling super skips the default link color and underline, so the orange
                    // from the ForegroundColorSpan shows without an underline.
                    ds.setUnderlineText(false);
                }
            },10,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            String saascontant2 ="• 如果对申请有疑问，您可以直接 联系我>";
            SpannableString spannableString2 = new SpannableString(saascontant2);
            // 17..21 covers the last four chars of this 21-char literal (the contact label and
            // '>'); before it come the bullet, a space, fourteen chars of question text and
            // another space.
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),  17, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Opens the adviser consultation on the hosting activity, with the same
            // ServerOrderDetailsActivity cast requirement as the first link.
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
            // 12..22 colors from the platform name to the '>' of this 22-char literal; indices
            // 0..11 (bullet, space, "80%" and seven more chars) stay plain.
            spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6D00")),  12, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString3.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    // Navigates by route path alone; no extras are attached.
                    ARouter.getInstance().build("/app/rightspackage").navigation(context);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            },12,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Returning true consumes long presses, so the TextView's own long-press handling does
            // not act on the link text.
            tv_content.setOnLongClickListener(view -> true);
            tv_type1.setOnLongClickListener(view -> true);
            tv_type2.setOnLongClickListener(view -> true);

            // LinkMovementMethod is what dispatches taps to ClickableSpans; without it the hints
            // show in orange but do nothing.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type1.setMovementMethod(LinkMovementMethod.getInstance());
            tv_type2.setMovementMethod(LinkMovementMethod.getInstance());

            // getStatus must be non-null: both equals below and the string switch throw
            // NullPointerException on null.
            boolean isShopComplete = orderDetailResponse.isShopComplete();
            String shopStatus = orderDetailResponse.getStatus();
            // Incomplete shop: any status other than close shows all three hints (service,
            // contact, rights package); close shows only the contact hint in tv_content.
            if(!isShopComplete){
                if(!shopStatus.equals("close")){
                    tv_type1.setVisibility(View.VISIBLE);
                    tv_type2.setVisibility(View.VISIBLE);
                    tv_content.setText(spannableString1);
                    tv_type1.setText(spannableString2);
                    tv_type2.setText(spannableString3);
                }else {
                    tv_content.setText(spannableString2);
                    tv_type1.setVisibility(View.GONE);
                    tv_type2.setVisibility(View.GONE);
                }
            }else{
                // Complete shop: success shows only the service hint, service shows all three, and
                // close shows the contact hint only when getRequestStatus is non-empty, otherwise
                // leaving tv_content's text unchanged. Other statuses keep just the resets from
                // the top of convert.
                switch (shopStatus){
                    case  "success" :
                        tv_content.setText(spannableString1);
                        break;
                    case  "service":
                        tv_type1.setVisibility(View.VISIBLE);
                        tv_type2.setVisibility(View.VISIBLE);
                        tv_content.setText(spannableString1);
                        tv_type1.setText(spannableString2);
                        tv_type2.setText(spannableString3);
                        break;
                    case  "close":
                        tv_type1.setVisibility(View.GONE);
                        tv_type2.setVisibility(View.GONE);

                        if(!TextUtils.isEmpty(orderDetailResponse.getRequestStatus())){
                            tv_content.setText(spannableString2);
                        }
                        break;

                    default:
                        break;
                }
            }

        }
    }

    /**
     * Exact, case-sensitive match on "guide"; a null type throws NullPointerException.
     */
    @Override
    public boolean matchesItem(ApplyProgressResponse applyProgressResponse, int i) {
        return applyProgressResponse.getType().equals("guide");
    }

    /**
     * The multi delegate uses the same layout, so tv_time, tv_content, tv_type1 and tv_type2 must
     * all exist in it.
     */
    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.platform_item_applyprogress;
    }
}
