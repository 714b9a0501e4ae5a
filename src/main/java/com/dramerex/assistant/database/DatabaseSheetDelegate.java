/*
 * Binds a directory entry into a list row that shows its name, creation time and a combined count
 * of sub-items and followers. Tapping anywhere on the row opens the sheet details screen for the
 * item's id. The adapter sends rows of type "directory" here.
 */
package com.dramerex.assistant.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * directory 信息表的item
 */
public class DatabaseSheetDelegate implements ItemViewDelegate<ObserversInformationResponse.DataBean> {

    private Context context;

    public DatabaseSheetDelegate(Context context){
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, ObserversInformationResponse.DataBean item, int position) {

        TextView hottitleview = (TextView) holder.getView(R.id.hottitleview);
        TextView tv_time = (TextView) holder.getView(com.dramerex.lib_coremodel.R.id.tv_time);
        TextView tv_dot = (TextView) holder.getView(R.id.tv_dot);
        TextView tv_numstr = (TextView) holder.getView(R.id.tv_numstr);

        String createTime = item.getCreateTime();
        // A null or empty date becomes "" so no raw value reaches the time line.
        if (!TextUtils.isEmpty(createTime))
            createTime = DateUtils.formatDateTime(TimeUtils.parseDate(createTime));
        else
            createTime = "";
        //标题栏
        hottitleview.setText(item.getName());
        //子项数量与收藏数量
        int subCount = item.getSubCount();
        int followerCount = item.getFollowerCount();
        // Each count appears only when positive. 5 sub-items and 3 followers give "5个资料 · 3收藏", 5
        // and 0 give "5个资料", 0 and 3 give "3收藏", and two zeros clear the text.
        if (subCount > 0){
            if (followerCount >0){
                tv_numstr.setText(subCount +"个资料 · "+followerCount+ "收藏");
            }else {
                tv_numstr.setText(subCount +"个资料");
            }
        }else {
            if (followerCount >0){
                tv_numstr.setText(followerCount+ "收藏");
            }else {
                tv_numstr.setText("");
            }
        }

        // The separator is added even when the time is empty, which gives " · ".
        tv_time.setText(createTime +" · ");

        // Set again on every bind, so a reused row opens the item it now shows.
        holder.getItemView().setOnClickListener((v) -> openSheetDetails(item,v));
    }

    @SensorsDataInstrumented
    private void openSheetDetails(ObserversInformationResponse.DataBean item,View v){
        // Routes by id only; no other field of the item is passed.
        ARouter.getInstance().build("/personal/sheetdetails")
                .withInt("sheetId", item.getId())
                .navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isForViewType(ObserversInformationResponse.DataBean item, int position) {
        return item != null && item.getType().equals("directory");
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.personal_item_database_informationsheet;
    }
}
