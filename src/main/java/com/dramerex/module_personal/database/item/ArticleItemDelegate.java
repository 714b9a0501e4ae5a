/*
 * Binds list rows whose type is "article": a cover image, an optional source account row, a
 * two-line title ending in an icon, and an author-and-time line. The adapter picks this delegate
 * through isForViewType and then calls convert for each row it binds. convert wires three tap
 * targets, and each routes through ARouter and reports the tap to the Sensors Data tracker. The
 * context and jump bean given to the constructor are shared by every row and passed along when
 * navigating.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.lib_coremodel.util.DateUtils;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：资讯文章
 * 
 */
public class ArticleItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private Context context;
    private JumpUrlBean jumpUrl;

    public ArticleItemDelegate(Context context, JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_message;
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean data, int position) {
        ImageView imageView = holder.getView(R.id.hotimageview);
        TextView titleView = holder.getView(R.id.hottitleview);
        TextView timeView = holder.getView(R.id.tv_time);
        RelativeLayout rl_operational = holder.getView(R.id.rl_operational);
        TextView tv_operational_name = holder.getView(R.id.tv_operational_name);

        String imgUrl = data.getImgUrl();
        String url = (TextUtils.isEmpty(imgUrl) || imgUrl.startsWith("http")) ? imgUrl : "https:" + imgUrl;
        GlideManager.with(context).load(url).centerCrop().into(imageView);
        // The trailing space keeps the title text apart from the icon that setEllipsizedText
        // appends.
        String name = data.getName() + " ";

        // Rows are recycled, so both branches set visibility; without the GONE branch a reused row
        // would keep a previous item's source name.
        if (!TextUtils.isEmpty(data.getOriginMpName())){
            rl_operational.setVisibility(View.VISIBLE);
            tv_operational_name.setText(data.getOriginMpName());
            tv_operational_name.setOnClickListener(view -> openOperationalHome(data, view));
        }else {
            rl_operational.setVisibility(View.GONE);
        }

        // The title width is known only after layout, so the ellipsized, icon-tipped title is
        // built in a posted task. Until that task runs, the plain name set just below is shown.
        titleView.post(() -> setEllipsizedText(titleView,name));

        titleView.setText(data.getName());

        String paseTime = data.getCreateTime();
        String cTime = paseTime;
        if (!TextUtils.isEmpty(cTime)){
            // The creation time arrives as a string; it is parsed to a long and reformatted for
            // display, and an empty value is shown as it came.
            cTime = DateUtils.formatTime(TimeUtils.stringToLong(cTime));
        }
        timeView.setText(data.getAuthor() + " · " + cTime);

        holder.getConvertView().setOnClickListener(view -> openArticleDetail(data, view));
        // The title has its own listener, so taps on it go to openWebLink instead of the row
        // listener; both open the same web route with the same extras.
        titleView.setOnClickListener(view -> openWebLink(data, view));
    }

    @SensorsDataInstrumented
    private void openOperationalHome(DataBaseResponse.DataBean data, View view) {
        ARouter.getInstance().build("/operational/home").withString("operationalKey", data.getOriginMpKey()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void setEllipsizedText(TextView titleView, String name) {
        int paddingLeft = titleView.getPaddingLeft();
        int paddingRight = titleView.getPaddingRight();
        TextPaint paint = titleView.getPaint();
        // Three text-size widths are reserved for the icon inside a two-line budget. For example,
        // a 600 px view with 20 px padding on each side and 40 px text gives (560 × 2) − 120 =
        // 1000 px for the name. The "." appended to the result is the placeholder that the image
        // span then replaces.
        float width = titleView.getTextSize() * 3;
        // 标题最多两行，末尾的"."替换为图标
        String elString = TextUtils.ellipsize(name, paint, (titleView.getWidth() - paddingLeft - paddingRight)*2 - width, TextUtils.TruncateAt.END) + ".";
        SpannableStringBuilder sp = new SpannableStringBuilder(elString);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.personal_icon_wz);
        // The bounds are fixed pixel sizes, so the icon does not scale with screen density.
        drawable.setBounds(0, 0, 62, 38);
        sp.setSpan(new CenteredImageSpan(drawable), elString.length()-1, elString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Returning true consumes long presses on the title, so they do nothing.
        titleView.setOnLongClickListener(v -> true);
        titleView.setText(sp);
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SensorsDataInstrumented
    private void openArticleDetail(DataBaseResponse.DataBean data, View view) {
        // messageId is sent as a string built from the numeric id.
        ARouter.getInstance().build("/app/web").withString("messageId", "" + data.getId()).withSerializable("jumpurldata", jumpUrl).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    private void openWebLink(DataBaseResponse.DataBean data, View view) {
        ARouter.getInstance().build("/app/web").withString("messageId", "" + data.getId()).withSerializable("jumpurldata", jumpUrl).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean data, int position) {
        // Null items and null types are rejected instead of throwing.
        return data != null && data.getType() != null && data.getType().equals("article");
    }
}
