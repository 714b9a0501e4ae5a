/*
 * Binds rows whose type is "sheet": up to three styled labels, an item count, an optional source
 * account row, a two-line title ending in an icon, and the formatted creation time. Because the
 * adapter recycles row views, convert sets the visibility of the optional views on each bind.
 * bindLabelStyle picks each label's colour, leading icon and background from the label key.
 * setEllipsizedText is posted to run after layout and rebuilds the title once its width is known.
 * Taps on the source name and on the row route through ARouter and are reported to the Sensors
 * Data tracker.
 */
package com.dramerex.module_personal.database.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 描述：资料表
 * 
 */
public class SheetItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private Context context;
    private JumpUrlBean jumpUrl;

    public SheetItemDelegate(Context context, JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_informationsheet;
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean data, int position) {
        TextView hottitleview = holder.getView(R.id.hottitleview);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_numstr = holder.getView(R.id.tv_numstr);
        RelativeLayout rl_operational = holder.getView(R.id.rl_operational);
        TextView tv_operational_name = holder.getView(R.id.tv_operational_name);
        
        LinearLayout llLabel = holder.getView(R.id.ly_labs);
        TextView mTvLabelOne = holder.getView(R.id.tv_labs1);
        TextView mTvLabelTwo = holder.getView(R.id.tv_labs2);
        TextView mTvLabelThree = holder.getView(R.id.tv_labs3);
        // Labels two and three start hidden on each bind, so a recycled row doesn't show labels
        // left over from a previous item. They are switched back on below only when the list is
        // long enough.
        mTvLabelTwo.setVisibility(View.GONE);
        mTvLabelThree.setVisibility(View.GONE);
        List<DataBaseResponse.Lables> lables = data.getLabel();
        if (lables != null && lables.size() > 0) {
            llLabel.setVisibility(View.VISIBLE);
            // Visibility follows the label count: two labels show views one and two and keep view
            // three hidden.
            if (lables.size() > 1){
                mTvLabelTwo.setVisibility(View.VISIBLE);
                if (lables.size() > 2){
                    mTvLabelThree.setVisibility(View.VISIBLE);
                }
            }
            // Labels past the third are looped over but not bound, since there are only three
            // views.
            for (int i = 0; i < lables.size(); i++) {
              DataBaseResponse.Lables value = lables.get(i);
              // bindLabelStyle calls equals on this key, so each label needs a non-null key.
              String showFlag = value.getKey();
              // 根据标签的key决定标签样式
                if (i == 0){
                    bindLabelStyle(mTvLabelOne,value,showFlag);
                }else if (i == 1){
                    bindLabelStyle(mTvLabelTwo, value, showFlag);
                }else if (i == 2){
                    bindLabelStyle(mTvLabelThree, value, showFlag);
                }
            }
        } else {
            llLabel.setVisibility(View.GONE);
        }

        String name = data.getName() + " ";
        String num = data.getNum();
        // An empty count or "0" blanks the number and hides its unit view; any other value, e.g.
        // "12", is shown with the unit.
        if (TextUtils.isEmpty(num) || num.equals("0")){
            tv_count.setText("");
            tv_numstr.setVisibility(View.GONE);
        }else {
            tv_count.setText(num);
            tv_numstr.setVisibility(View.VISIBLE);
        }

        // Both branches set visibility, so a reused row doesn't keep an earlier item's source
        // account.
        if (!TextUtils.isEmpty(data.getOriginMpName())){
            rl_operational.setVisibility(View.VISIBLE);
            tv_operational_name.setText(data.getOriginMpName());
            tv_operational_name.setOnClickListener(view -> openOperationalHome(data, view));
        }else {
            rl_operational.setVisibility(View.GONE);
        }

        // The title is rebuilt after layout, once getWidth() is known. Until the posted task runs,
        // the plain name set just below is shown.
        hottitleview.post(() -> setEllipsizedText(hottitleview,name));

        hottitleview.setText(data.getName());
        String paseTime = data.getCreateTime();
        String cTime = paseTime;
        if (!TextUtils.isEmpty(cTime)){
            cTime = DateUtils.formatTime(TimeUtils.stringToLong(cTime));
        }

        // The " · " separator is appended to the time text itself; an empty time leaves only the
        // separator.
        tv_time.setText(cTime + " · ");
        holder.getConvertView().setOnClickListener(view -> openSheetDetail(data, view));

    }

    @SensorsDataInstrumented
    private void openOperationalHome(DataBaseResponse.DataBean data, View view) {
        // Unlike the article delegate's version, this route also receives the shared jump bean,
        // under "filterBean".
        ARouter.getInstance().build("/operational/home").withString("operationalKey", data.getOriginMpKey()).withSerializable("filterBean", jumpUrl).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setEllipsizedText(TextView hottitleview, String name) {
        int paddingLeft = hottitleview.getPaddingLeft();
        int paddingRight = hottitleview.getPaddingRight();
        TextPaint paint = hottitleview.getPaint();
        // Three text-size widths are held back for the icon out of two lines of usable width. For
        // example, a 500 px view with 16 px padding on each side and 36 px text leaves (468 × 2) −
        // 108 = 828 px for the name. The appended "." is then replaced by the icon span.
        float width = hottitleview.getTextSize() * 3;
        // 标题最多两行，末尾的"."替换为图标
        String elString = TextUtils.ellipsize(name, paint, (hottitleview.getWidth() - paddingLeft - paddingRight)*2 - width, TextUtils.TruncateAt.END) + ".";
        SpannableStringBuilder sp = new SpannableStringBuilder(elString);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.personal_icon_zld);
        // The fixed 66 × 38 px bounds are wider than the 62 px used by the article icon.
        drawable.setBounds(0, 0, 66, 38);
        sp.setSpan(new CenteredImageSpan(drawable), elString.length()-1, elString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Long presses on the title are consumed and do nothing.
        hottitleview.setOnLongClickListener(v -> true);
        hottitleview.setText(sp);
        hottitleview.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SensorsDataInstrumented
    private void openSheetDetail(DataBaseResponse.DataBean data, View view) {
        // The sheet id goes as the integer "sheetId" and the jump bean as "OriginBean".
        ARouter.getInstance().build("/personal/sheetdetails").withInt("sheetId", data.getId()).withSerializable("OriginBean", jumpUrl).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Styles one label view from its key. "zuixin" and "zuire" each get their own text colour,
     * leading icon and rounded background, and every other key falls back to a third style.
     */
    private void bindLabelStyle(TextView labelTextView, DataBaseResponse.Lables rangeBean, String showFlag) {
        labelTextView.setText(rangeBean.getTitle());
        if (showFlag.equals("zuixin")) {
            labelTextView.setTextColor(ContextCompat.getColor(context, R.color.c1color));
            Drawable main = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new);
            if (main != null) {
                // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
                // minimum size first. A null drawable just leaves the label with no leading icon.
                main.setBounds(0, 0, main.getMinimumWidth(), main.getMinimumHeight());
            }
            labelTextView.setCompoundDrawables(main, null, null, null);
            labelTextView.setBackgroundResource(R.drawable.shape_c38_cor20);
        } else if (showFlag.equals("zuire")) {
            labelTextView.setTextColor(ContextCompat.getColor(context, R.color.c17color));
            Drawable main = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot);
            if (main != null) {
                main.setBounds(0, 0, main.getMinimumWidth(), main.getMinimumHeight());
            }
            labelTextView.setCompoundDrawables(main, null, null, null);
            labelTextView.setBackgroundResource(R.drawable.shape_c17_cor20);
        } else {
            labelTextView.setTextColor(ContextCompat.getColor(context, R.color.c13color));
            Drawable main = ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential);
            if (main != null) {
                main.setBounds(0, 0, main.getMinimumWidth(), main.getMinimumHeight());
            }
            labelTextView.setCompoundDrawables(main, null, null, null);
            labelTextView.setBackgroundResource(R.drawable.shape_c32_cor20);
        }
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean data, int position) {
        // Null items and items with no type never match.
        return data != null && data.getType() != null && data.getType().equals("sheet");
    }
}
