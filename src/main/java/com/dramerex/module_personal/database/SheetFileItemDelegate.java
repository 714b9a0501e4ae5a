/*
 * Renders one file row inside sheet details for a delegate-based list of NewsFile items.
 * isForViewType accepts items whose type is "sheet", and bindData fills the name, the created
 * time, an optional count and up to three label chips. Tapping the whole row opens the sheet
 * details route with the item's id. Tapping a chip opens the filter route with that label's URL
 * when it has one. Both navigations carry the JumpUrlBean given to the constructor and report the
 * click to Sensors analytics.
 */
package com.dramerex.module_personal.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SheetFileItemDelegate implements ItemViewDelegate<SheetDetailsResponse.NewsFile>  {

    /**
     * Used for colors, drawables and as the navigation context.
     */
    private Context context;
    /**
     * Forwarded as "OriginBean" to sheet details and as "filterbean" to the filter route.
     */
    private JumpUrlBean jumpUrlBean;

    public SheetFileItemDelegate(Context context,JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_item_database_informationsheet_norcard;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(ViewHolder holder, SheetDetailsResponse.NewsFile item, int position) {
        TextView hottitleview = holder.getView(R.id.hottitleview);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvNumstr = holder.getView(R.id.tv_numstr);
        LinearLayout lyLabs = holder.getView(R.id.ly_labs);
        TextView labs1 = holder.getView(R.id.tv_labs1);
        TextView labs2 = holder.getView(R.id.tv_labs2);
        TextView labs3 = holder.getView(R.id.tv_labs3);
        // Hidden on every bind so a recycled holder drops chips left over from a row with more
        // labels; the checks below show only as many as this item needs.
        labs2.setVisibility(View.GONE);
        labs3.setVisibility(View.GONE);
        List<DataBaseResponse.Lables> lables = item.getLabels();
        if (lables!= null && lables.size() > 0) {
            lyLabs.setVisibility(View.VISIBLE);
            // Example: three or more labels show all three chips, and any label past index 2 is
            // skipped by the loop.
            if(lables.size() > 1){
                labs2.setVisibility(View.VISIBLE);
                if(lables.size() > 2){
                    labs3.setVisibility(View.VISIBLE);
                }
            }
            for (int i = 0; i < lables.size();i++) {
                DataBaseResponse.Lables lable = lables.get(i);
                String key = lable.getKey();
                if(i == 0){
                    styleLabel(labs1,lable,key);
                } else if (i == 1) {
                    styleLabel(labs2,lable,key);
                }else if (i == 2) {
                    styleLabel(labs3,lable,key);
                }
            }
        }else {
            lyLabs.setVisibility(View.GONE);
        }


        String num = item.getCount();
        // A count shows only when it is non-empty and not the literal "0". "12" shows " · 12" with
        // tvNumstr visible, while "0", "" or null clear the text and hide tvNumstr. A value like
        // "00" still shows.
        if (!TextUtils.isEmpty(num) && !num.equals("0")){
            tvCount.setText(" · "+num);
            tvNumstr.setVisibility(View.VISIBLE);
        }else {
            tvCount.setText("");
            tvNumstr.setVisibility(View.GONE);
        }
        // The name is shown with a trailing space appended.
        hottitleview.setText(item.getName()+" ");
        String createtime = item.getCreateTimeLong();
        if (!TextUtils.isEmpty(createtime)){
            // A non-empty create time goes through TimeUtils.toLong and then DateUtils.formatTime;
            // an empty one is shown unchanged.
            Long l = TimeUtils.toLong(createtime);
            createtime = DateUtils.formatTime(l);
        }
        tvTime.setText(createtime);
        // The row listener is replaced on every bind, so a recycled holder always opens the item
        // it currently shows.
        holder.getItemView().setOnClickListener(v -> openSheetDetails(item, v));
    }


    @SensorsDataInstrumented
    private void openSheetDetails(SheetDetailsResponse.NewsFile dataBean,View view) {
        // Opens sheet details with this delegate's JumpUrlBean and the item's id.
        ARouter.getInstance().build("/personal/sheetdetails")
                .withSerializable("OriginBean",jumpUrlBean)
                .withInt("sheetId",dataBean.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openLabelFilter( DataBaseResponse.Lables lable,View view) {
        // With no URL the tap navigates nowhere, but it is still reported to analytics below.
        String labelUrl = lable.getUrl();
        if (!TextUtils.isEmpty(labelUrl)){
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean",jumpUrlBean)
                    .withString("linkUrl",labelUrl)
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isForViewType(SheetDetailsResponse.NewsFile item, int position) {
        // Claims NewsFile items whose type is "sheet".
        return item!=null && item.getType().equals("sheet");
    }

    /**
     * Besides the styling, each bind gives the chip a fresh listener bound to the current label,
     * so taps on a recycled chip use this row's URL.
     */
    private void styleLabel(TextView labs, DataBaseResponse.Lables lable, String key){
        labs.setText(lable.getTitle());
        labs.setOnClickListener(v -> openLabelFilter(lable, v));
        // "zuixin" and "zuire" each pick their own color, icon and background, and any other key
        // gets the third set.
        if(key.equals("zuixin")){
            labs.setTextColor(ContextCompat.getColor(context,R.color.c1color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
            if (drawable != null) {
                // The bounds must be set before setCompoundDrawables, which uses them as is;
                // otherwise the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labs.setCompoundDrawables(drawable,null,null,null);
            labs.setBackgroundResource(R.drawable.shape_c38_cor20);
        }else if(key.equals("zuire")){
            labs.setTextColor(ContextCompat.getColor(context,R.color.c17color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labs.setCompoundDrawables(drawable,null,null,null);
            labs.setBackgroundResource(R.drawable.shape_c17_cor20);
        }else{
            labs.setTextColor(ContextCompat.getColor(context,R.color.c13color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            labs.setCompoundDrawables(drawable,null,null,null);
            labs.setBackgroundResource(R.drawable.shape_c32_cor20);
        }
    }
}
