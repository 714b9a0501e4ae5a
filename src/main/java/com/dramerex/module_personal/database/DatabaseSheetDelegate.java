/*
 * Binds a list row for a sheet entry whose type is "sheet". convert shows the name, the creation
 * time, an item count, a follower count and up to three styled label chips. The count and follower
 * texts are blank when their value is empty or "0", and the view behind numview is hidden along
 * with the count. Tapping the row opens the sheet details route with the sheet id, and tapping a
 * chip opens the filter route with the chip's url. Both routes pass the JumpUrlBean from
 * construction, and each tap is reported to Sensors analytics.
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

/**
 * Shares one context and one jumpUrl across every row it binds. convert resets each view it
 * changes, since rows are reused.
 */
public class DatabaseSheetDelegate implements ItemViewDelegate<SheetDetailsResponse.NewsFile> {

    /**
     * Used for colour and drawable lookups and as the ARouter navigation source.
     */
    private Context context;
    /**
     * Sent as a Serializable extra, under "OriginBean" for the sheet details route and
     * "filterbean" for the filter route.
     */
    private JumpUrlBean jumpUrl;

    public DatabaseSheetDelegate(Context context, JumpUrlBean bean) {
        this.context = context;
        this.jumpUrl = bean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sheet_item_database_informationsheet;
    }

    @Override
    public boolean isForItem(SheetDetailsResponse.NewsFile item, int position) {
        // Only the exact, case-sensitive type "sheet" is accepted. A null item returns false
        // without calling getType().
        return item != null && item.getType().equals("sheet");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, final SheetDetailsResponse.NewsFile bean, int position) {
        TextView hottitleview = (TextView)holder.getView(R.id.hottitleview);
        TextView timeview = (TextView)holder.getView(R.id.tv_time);
        TextView countview = (TextView)holder.getView(R.id.tv_count);
        TextView numview = (TextView)holder.getView(R.id.tv_numstr);
        TextView focusview = (TextView)holder.getView(R.id.tv_focusstr);

        LinearLayout lyLabs = (LinearLayout)holder.getView(R.id.ly_labs);
        TextView tvlabs1 = (TextView)holder.getView(R.id.tv_labs1);
        TextView tvlabs2 = (TextView)holder.getView(R.id.tv_labs2);
        TextView tvlabs3 = (TextView)holder.getView(R.id.tv_labs3);
        // Hiding chips 2 and 3 up front means a reused row shows only as many chips as the current
        // item has labels.
        tvlabs2.setVisibility(View.GONE);
        tvlabs3.setVisibility(View.GONE);

        List<DataBaseResponse.Lables> labels = bean.getLabels();
        if(labels != null && labels.size() > 0){
            lyLabs.setVisibility(View.VISIBLE);
            if(labels.size() > 1){
                tvlabs2.setVisibility(View.VISIBLE);
                if(labels.size() > 2){
                    tvlabs3.setVisibility(View.VISIBLE);
                }
            }

            // Only the first three labels are bound to chips; any further labels are skipped.
            for(int i = 0;i < labels.size();i++){
                DataBaseResponse.Lables lables = labels.get(i);
                String key = lables.getKey();
                if(i == 0){
                    bindLabel(tvlabs1,lables,key);
                }else if(i == 1){
                    bindLabel(tvlabs2,lables,key);
                }else if(i == 2){
                    bindLabel(tvlabs3,lables,key);
                }
            }

        }else{
            lyLabs.setVisibility(View.GONE);
        }

        String count = bean.getCount();
        String collectNum = bean.getCollect();
        // An empty or "0" count blanks the text and hides numview. Example: a count of "12" gives
        // " · 12" and shows numview.
        if (!TextUtils.isEmpty(count) && !count.equals("0")) {
            countview.setText(" · " + count);
            numview.setVisibility(View.VISIBLE);
        } else {
            countview.setText("");
            numview.setVisibility(View.GONE);
        }

        // Example: a collect value of "5" shows " · 5人关注". An empty or "0" value clears the text,
        // but focusview itself stays visible.
        if (!TextUtils.isEmpty(collectNum) && !collectNum.equals("0")) {
            focusview.setText(" · " + collectNum + "人关注");
        } else {
            focusview.setText("");
        }

        hottitleview.setText(bean.getName() + " ");

        String createTimeLong = bean.getCreateTimeLong();
        // Only a non-empty value is parsed and formatted. An empty or null value is written as is,
        // which leaves the time view blank.
        if(!TextUtils.isEmpty(createTimeLong)){
            timeview.setText(DateUtils.formatTime(TimeUtils.parseTime(createTimeLong)));
        }else{
            timeview.setText(createTimeLong);
        }

        // The listener is re-set on each bind so the lambda holds this row's bean rather than one
        // from the view's earlier use.
        holder.getItemView().setOnClickListener(v -> onSheetClick(bean,v));

    }

    /**
     * Opens the sheet details route with "sheetId" set to this row's id and the shared jumpUrl,
     * then records the tap with Sensors analytics.
     */
    @SensorsDataInstrumented
    private void onSheetClick(SheetDetailsResponse.NewsFile bean ,View v){
        ARouter.getInstance().build("/personal/sheetdetails")
                .withSerializable("OriginBean",jumpUrl)
                .withInt("sheetId",bean.getId())
                .navigation(this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Picks one of three chip styles from key. "zuixin" and "zuire" are matched exactly, and every
     * other key falls through to the third style. All branches set the colour, left icon and
     * background so a reused chip is fully restyled.
     */
    private void bindLabel(TextView textView, DataBaseResponse.Lables bean, String key) {
        textView.setText(bean.getTitle());
        textView.setOnClickListener(v -> onLabelClick(bean, v));

        if (key.equals("zuixin")) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c1color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_new);
            if (drawable != null) {
                // A drawable passed to setCompoundDrawables needs bounds to be drawn, so its
                // minimum size is set here. A null drawable simply clears the left icon.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setBackgroundResource(R.drawable.shape_c38_cor20);
        } else if (key.equals("zuire")) {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c17color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_hot);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setBackgroundResource(R.drawable.shape_c17_cor20);
        } else {
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.c13color));
            Drawable drawable = ContextCompat.getDrawable(this.context, R.mipmap.sheet_icon_potential);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setBackgroundResource(R.drawable.shape_c32_cor20);
        }
    }

    /**
     * Without a non-empty url the chip does not navigate, but the tap is still sent to analytics.
     */
    @SensorsDataInstrumented
    private void onLabelClick(DataBaseResponse.Lables bean, View v) {
        String link = bean.getUrl();
        if (!TextUtils.isEmpty(link)) {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean",jumpUrl)
                    .withString("linkUrl", link)
                    .navigation(this.context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
