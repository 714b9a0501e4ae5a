/*
 * Renders list rows for items whose type is "directory": a title, a reformatted creation time, an
 * optional sub-item count and up to three tappable labels. convert fills a recycled row from one
 * DataBean and resets whatever an earlier row may have left behind. bindLabel styles each label by
 * its key. Tapping the row opens the sheet-detail route with the item id, and tapping a label
 * routes its URL through the filter route. Both routes carry the JumpUrlBean given to the
 * constructor, and both taps are reported to the Sensors Data auto-track helper.
 */
package com.dramerex.assistant.database;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversInformationResponse.DataBean;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.data.response.DataBaseResponse.Lables;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

import java.util.List;

public class InformationSheetDelegate implements ItemViewDelegate<DataBean> {
    private final Context context;
    /**
     * Passed unchanged to every route this delegate opens: as "OriginBean" for sheet details and
     * as "filterbean" for label links.
     */
    private final JumpUrlBean jumpUrlBean;

    public InformationSheetDelegate(Context context, JumpUrlBean jumpUrlBean) {
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.example.dramerex.R.layout.personal_item_database_informationsheet_norcard;
    }

    @Override public boolean isForViewType(DataBean item, int position) {
        // Claims only non-null items whose type equals "directory"; for any other type this
        // delegate returns false.
        return item!=null&&item.getType().equals("directory");
    }

    @Override public void convert(ViewHolder holder, DataBean item, int position) {
        TextView title = holder.getView(com.example.dramerex.R.id.hottitleview);
        TextView tv_time = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time);
        TextView num = holder.getView(R.id.tv_num);
        TextView fumlaer = holder.getView(com.example.dramerex.R.id.tv_counttag);

        LinearLayout hotnavview = holder.getView(R.id.ly_labs);
        TextView tv_labs1 = holder.getView(R.id.tv_labs1);
        TextView tv_labs2 = holder.getView(R.id.tv_labs2);
        TextView tv_labs3 = holder.getView(R.id.tv_labs3);

        // Labels 2 and 3 are hidden again on every bind because view holders are recycled; they
        // are shown again below only when the list is long enough.
        tv_labs2.setVisibility(View.GONE);
        tv_labs3.setVisibility(View.GONE);
        List<Lables> labelList = item.getLabel();
        if (labelList != null && labelList.size() > 0) {
            hotnavview.setVisibility(View.VISIBLE);
            // Visibility follows list size: one label shows only tv_labs1, two labels show the
            // first two, and three or more show all three.
            if (labelList.size() > 1) {
                tv_labs2.setVisibility(View.VISIBLE);
                if (labelList.size() > 2) {
                    tv_labs3.setVisibility(View.VISIBLE);
                }
            }
            // Entries past index 2 match no branch, so at most three labels are drawn however long
            // the list is.
            for (int i = 0; i < labelList.size(); i++) {
                Lables lable = labelList.get(i);
                String key = lable.getKey();
                if (i == 0) {
                    bindLabel(tv_labs1, lable, key);
                } else if (i == 1) {
                    bindLabel(tv_labs2, lable, key);
                } else if (i == 2) {
                    bindLabel(tv_labs3, lable, key);
                }
            }
        } else {
            hotnavview.setVisibility(View.GONE);
        }
        // A non-empty creation time is parsed and then reformatted for display; an empty or null
        // value is left unchanged.
        String create = item.getCreateTime();
        if (!TextUtils.isEmpty(create)) {
            create = DateUtils.formatTime(TimeUtils.parseTime(create));
        }
        int count = item.getSubCount();
        // With a count such as 5, the time gets a trailing " · " and the number and suffix fill
        // their views. With 0 or less, both are blanked so a recycled row shows no stale count.
        if (count>0){
            fumlaer.setText("个资料");
            num.setText(count+"");
            tv_time.setText(create+" · ");
        }else {
            fumlaer.setText("");
            num.setText("");
            tv_time.setText(create);
        }
        title.setText(item.getName() + " ");
        // The listener is set again on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.getConvertView().setOnClickListener(v -> openSheetDetail(item, v));
    }

    @SensorsDataInstrumented
    private void openSheetDetail(DataBean dataBean, View v) {
        // The item id goes to the sheet-detail route as "sheetId", along with the shared
        // JumpUrlBean.
        ARouter.getInstance().build("/personal/sheetdetails").withSerializable("OriginBean", jumpUrlBean).withInt("sheetId", dataBean.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @SensorsDataInstrumented
    private void onLabelClick(Lables label, View v) {
        String url = label.getUrl();
        // A label with an empty URL navigates nowhere, but the tap is still tracked below.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean",jumpUrlBean).withString("linkUrl", url).navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Sets the text and click target first, then chooses text colour, leading icon and background
     * by key. "zuixin" and "zuire" each have their own set, and any other key falls to a third
     * set.
     */
    private void bindLabel(TextView tv_labs1, Lables lable, String key) {
        tv_labs1.setText(lable.getTitle());
        tv_labs1.setOnClickListener(v -> onLabelClick(lable, v));
            if (key.equals("zuixin")) {
                tv_labs1.setTextColor(ContextCompat.getColor(context, R.color.c1color));
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height. A null drawable is passed through as is, which
                    // leaves no left icon.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tv_labs1.setCompoundDrawables(drawable, null, null, null);
                tv_labs1.setBackgroundResource(R.drawable.shape_c38_cor20);
            }else if (key.equals("zuire")) {
                tv_labs1.setTextColor(ContextCompat.getColor(context, R.color.c17color));
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tv_labs1.setCompoundDrawables(drawable, null, null, null);
                tv_labs1.setBackgroundResource(R.drawable.shape_c17_cor20);
            } else {
                tv_labs1.setTextColor(ContextCompat.getColor(context, R.color.c13color));
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                tv_labs1.setCompoundDrawables(drawable, null, null, null);
                tv_labs1.setBackgroundResource(R.drawable.shape_c32_cor20);
            }

    }
}
