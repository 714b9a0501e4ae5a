/*
 * Binds rows whose type is "ranking": a cover image, a title followed by a list icon, and the
 * item's content as the description. A row tap opens the details route with the item id and the
 * shared jump bean. The adapter picks this delegate through isForViewType, then calls convert for
 * every row it binds.
 */
package com.dramerex.module_personal.database.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.CenteredImageSpan;
import com.dramerex.module_personal.R;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：排行榜
 * 
 */
public class RankingItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private final Context context;
    private JumpUrlBean jumpUrl;

    public RankingItemDelegate(Context context, JumpUrlBean jumpUrl) {

        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean data, int position) {
        ImageView imageView = holder.getView(R.id.img_bg);
        TextView titleView = holder.getView(R.id.tv_title);
        TextView descriptionView = holder.getView(R.id.tv_description);

        String imgUrl = data.getImgUrl();
        String url = (TextUtils.isEmpty(imgUrl) || imgUrl.startsWith("http")) ? imgUrl : "https:" + imgUrl;
        GlideManager.with(context).load(url).centerCrop().into(imageView);

        String dataName = data.getName() + " ";
        // The trailing space in dataName separates the name from the two-character suffix that the
        // icon span below replaces. If the drawable is null, the suffix text stays visible.
        SpannableStringBuilder title = new SpannableStringBuilder(dataName+"榜单");
        Drawable myIcon = ContextCompat.getDrawable(context, R.mipmap.personal_icon_list);
        if (myIcon != null) {
            myIcon.setBounds(0, 0, 62, 38);
            title.setSpan(new CenteredImageSpan(myIcon), dataName.length(), dataName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(title);

        // Content is shown as given, with no formatting and no empty check.
        descriptionView.setText(data.getContent());
        holder.getConvertView().setOnClickListener(view -> openWindDetails(data, view));
    }

    @SensorsDataInstrumented
    private void openWindDetails(DataBaseResponse.DataBean data, View view) {
        // The jump bean goes under "filterbean" and the item id as the integer "windDetailId".
        ARouter.getInstance().build("/wind/details").withSerializable("filterbean", jumpUrl).withInt("windDetailId", data.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean data, int position) {
        return data != null && data.getType() != null && data.getType().equals("ranking");
    }
}
