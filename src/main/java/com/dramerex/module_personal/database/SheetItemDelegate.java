/*
 * Renders one sheet row for a delegate-based list of DataBean items. isForViewType accepts items
 * whose type is "sheet", and bindData fills the title, the created time, an optional count, up to
 * three label chips and an optional origin-name link. Tapping the row opens the sheet details
 * route with the item's id, and tapping the origin name opens the operational home route with the
 * item's origin key. Both routes carry the JumpUrlBean passed to the constructor and report the
 * click to Sensors analytics.
 */
package com.dramerex.module_personal.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SheetItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    /**
     * Forwarded as "OriginBean" to sheet details and as "filterbean" to the operational home
     * route.
     */
    private JumpUrlBean jumpUrlBean;
    /**
     * Used for colors, drawables and as the navigation context.
     */
    private final Context context;

    public SheetItemDelegate(Context context, JumpUrlBean jumpUrlBean){
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }
    @Override
    public int getLayoutId() {
        return R.layout.personal_item_database_informationsheet;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(ViewHolder holder, DataBaseResponse.DataBean item, int position) {
        TextView hottitleview = holder.getView(R.id.hottitleview);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvNumstr = holder.getView(R.id.tv_numstr);
        LinearLayout lyLabs = holder.getView(R.id.ly_labs);
        TextView labs1 = holder.getView(R.id.tv_labs1);
        TextView labs2 = holder.getView(R.id.tv_labs2);
        TextView labs3 = holder.getView(R.id.tv_labs3);
        // Reset on every bind so that a recycled holder hides the extra chips before the size
        // checks below reopen only those this item needs.
        labs2.setVisibility(View.GONE);
        labs3.setVisibility(View.GONE);
        RelativeLayout rlOperational = holder.getView(R.id.rl_operational);
        TextView tvOperationName = holder.getView(R.id.tv_operational_name);
        // The origin block shows only for a non-empty origin name, whose text then opens the
        // operational page.
        if (!TextUtils.isEmpty(item.getOriginMpName())){
            rlOperational.setVisibility(View.VISIBLE);
            tvOperationName.setText(item.getOriginMpName());
            tvOperationName.setOnClickListener(v -> openOperational(item, v));
        }else {
            rlOperational.setVisibility(View.GONE);
        }
        List<DataBaseResponse.Lables> lables = item.getLabel();
        if (lables!= null && lables.size() > 0) {
            lyLabs.setVisibility(View.VISIBLE);
            // Example: one label leaves labs2 and labs3 hidden, and three or more show all three
            // chips. Labels past index 2 are not displayed.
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

        String num = item.getNum();
        // The count shows only when non-empty and not "0". "12" shows "12" with no separator and
        // makes tvNumstr visible, while "0", "" or null clear it and hide tvNumstr.
        if (!TextUtils.isEmpty(num) && !num.equals("0")){
            tvCount.setText(num);
            tvNumstr.setVisibility(View.VISIBLE);
        }else {
            tvCount.setText("");
            tvNumstr.setVisibility(View.GONE);
        }
        // The title is shown with a trailing space appended.
        hottitleview.setText(item.getName()+" ");
        String createtime = item.getCreateTime();
        if (!TextUtils.isEmpty(createtime)){
            // A non-empty create time is converted by TimeUtils.toLong and formatted; an empty one
            // stays empty.
            Long l = TimeUtils.toLong(createtime);
            createtime = DateUtils.formatTime(l);
        }
        // The separator is always appended, so an empty time shows only " · ".
        tvTime.setText(createtime+" · ");
        // Replaced on every bind so a recycled holder opens the item it currently shows.
        holder.getItemView().setOnClickListener(v -> openSheetDetails(item, v));
    }

    @SensorsDataInstrumented
    private void openSheetDetails(DataBaseResponse.DataBean dataBean,View view) {
        // Navigates to sheet details with this delegate's JumpUrlBean and the item's id.
        ARouter.getInstance().build("/personal/sheetdetails")
                .withSerializable("OriginBean",jumpUrlBean)
                .withInt("sheetId",dataBean.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void openOperational( DataBaseResponse.DataBean dataBean,View view) {
        // Opens the operational home route keyed by the item's origin key.
        ARouter.getInstance().build("/operational/home")
                .withSerializable("filterbean",jumpUrlBean)
                .withString("operationalKey",dataBean.getOriginMpKey())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @Override
    public boolean isForViewType(DataBaseResponse.DataBean item, int position) {
        // An item whose type is null is rejected.
        return item!=null && "sheet".equals(item.getType());
    }

    /**
     * Styles a chip by its label key without attaching a click listener.
     */
    private void styleLabel(TextView labs, DataBaseResponse.Lables lable, String key){
        labs.setText(lable.getTitle());
        // "zuixin" and "zuire" each get their own color, icon and background, and any other key
        // falls back to the third set.
        if(key.equals("zuixin")){
            labs.setTextColor(ContextCompat.getColor(context,R.color.c1color));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
            // setCompoundDrawables relies on bounds that are already set, so they are sized to the
            // drawable's minimum first; without this the icon would not show.
            if (drawable != null) {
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
