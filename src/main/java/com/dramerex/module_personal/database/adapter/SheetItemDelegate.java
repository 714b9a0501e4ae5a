/*
 * Binds "sheet" entries into a card with the title, a count, the creation time and up to three tag
 * chips. convert resets the optional chips, shows one per label, and binds at most three through
 * bindLabel, which styles each chip by its key and attaches a click that opens the filter page for
 * the label's link. Tapping the row opens the sheet detail page. The context and jump data from
 * construction are shared by every row and by both kinds of click.
 */
package com.dramerex.module_personal.database.adapter;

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
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description : 信息表条目
 */

public class SheetItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {
    private JumpUrlBean jumpUrl;
    private Context context;

    public SheetItemDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrl = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_informationsheet_norcard;
    }


    @Override
    public boolean isForViewType(DataBaseResponse.DataBean bean, int position) {
        // True only for a non-null bean whose type is exactly "sheet".
        return !(bean == null || bean.getType() == null || !bean.getType().equals("sheet"));
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean bean, int position) {
        TextView hottitleview = holder.getView(R.id.hottitleview);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_count = holder.getView(R.id.tv_count);
        LinearLayout lyLabs = holder.getView(R.id.ly_labs);
        TextView tv_labs1 = holder.getView(R.id.tv_labs1);
        TextView tv_labs2 = holder.getView(R.id.tv_labs2);
        TextView tv_labs3 = holder.getView(R.id.tv_labs3);

        // Both optional chips start hidden, so only as many show as there are labels; tv_labs1
        // relies on ly_labs being hidden when the list is null or empty.
        tv_labs2.setVisibility(View.GONE);
        tv_labs3.setVisibility(View.GONE);


        List<DataBaseResponse.Lables> labels = bean.getLabels();
        if (labels != null && labels.size() > 0) {

            lyLabs.setVisibility(View.VISIBLE);

            // With two labels tv_labs2 shows and tv_labs3 stays hidden; with three or more, both
            // show.
            if (labels.size() > 1) {
                tv_labs2.setVisibility(View.VISIBLE);

                if (labels.size() > 2) {
                    tv_labs3.setVisibility(View.VISIBLE);

                }
            }

            // Only indexes 0 to 2 are bound; any later label is visited but has no chip.
            for (int i = 0; i < labels.size(); i++) {
                DataBaseResponse.Lables lables = labels.get(i);
                String key = lables.getKey();
                if (i == 0) {
                    bindLabel(tv_labs1, lables, key);
                } else if (i == 1) {
                    bindLabel(tv_labs2, lables, key);
                } else if (i == 2) {
                    bindLabel(tv_labs3, lables, key);
                }
            }
        } else {
            lyLabs.setVisibility(View.GONE);
        }

        tv_count.setText(bean.getNum());
        hottitleview.setText(bean.getName());

        String createTime = bean.getCreateTime();
        if (!TextUtils.isEmpty(createTime)) {
            // The time must be a decimal string; it is divided by 1000 before formatting, so
            // 1500000000000 becomes 1500000000, and an empty value stays empty.
            Long aLong = Long.valueOf(createTime);
            createTime = DateUtils.formatTime(aLong / 1000L);
        }

        tv_time.setText(createTime + " · ");

        holder.getConvertView().setOnClickListener(view -> openSheetDetail(bean,view));

    }

    @SensorsDataInstrumented
    private void openSheetDetail(DataBaseResponse.DataBean bean,View view) {
        // Unlike the other routes here, the jump data goes under "OriginBean", so the detail page
        // must read that key; the id is sent as an int under sheetId.
        ARouter
                .getInstance()
                .build("/personal/sheetdetails")
                .withSerializable("OriginBean", jumpUrl)
                .withInt("sheetId", bean.getId())
                .navigation(context);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets title and click handler, then chooses colour, left icon and background by key: "zuixin"
     * and "zuire" each have their own set, and any other key gets the third. The key must be
     * non-null since equals is called on it.
     */
    private void bindLabel(TextView tv_labs, DataBaseResponse.Lables lables, String key) {
        tv_labs.setText(lables.getTitle());


        tv_labs.setOnClickListener(view -> openLabelFilter(lables,view));

        if (key.equals("zuixin")) {


            tv_labs.setTextColor(ContextCompat.getColor(context, R.color.c1color));


            Drawable new_drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);

            if (new_drawable != null) {
                // setCompoundDrawables shows nothing for a drawable without bounds, so its bounds
                // are set to its minimum size; a null drawable leaves the slot empty.
                new_drawable.setBounds(0, 0, new_drawable.getMinimumWidth(), new_drawable.getMinimumHeight());
            }


            tv_labs.setCompoundDrawables(new_drawable, null, null, null);

            tv_labs.setBackgroundResource(R.drawable.shape_c38_cor20);

        } else if (key.equals("zuire")) {



            tv_labs.setTextColor(ContextCompat.getColor(context, R.color.c17color));


            Drawable new_drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);

            if (new_drawable != null) {
                new_drawable.setBounds(0, 0, new_drawable.getMinimumWidth(), new_drawable.getMinimumHeight());
            }

            tv_labs.setCompoundDrawables(new_drawable, null, null, null);


            tv_labs.setBackgroundResource(R.drawable.shape_c17_cor20);

        } else {

            tv_labs.setTextColor(ContextCompat.getColor(context, R.color.c13color));


            Drawable new_drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);

            if (new_drawable != null) {
                new_drawable.setBounds(0, 0, new_drawable.getMinimumWidth(), new_drawable.getMinimumHeight());
            }

            tv_labs.setCompoundDrawables(new_drawable, null, null, null);


            tv_labs.setBackgroundResource(R.drawable.shape_c32_cor20);

        }
    }

    @SensorsDataInstrumented
    private void openLabelFilter(DataBaseResponse.Lables lables, View view) {
        String linkUrl = lables.getUrl();
        // Only a non-empty link opens the filter page, carrying the jump data under "filterbean";
        // the click is tracked either way.
        if (!TextUtils.isEmpty(linkUrl)) {

            ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", jumpUrl)
                    .withString("linkUrl", linkUrl)
                    .navigation(context);


        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
