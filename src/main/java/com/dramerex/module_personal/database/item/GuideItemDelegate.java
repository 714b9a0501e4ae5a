/*
 * Binds rows whose type is "category" into a guide card: a background image, a title followed by a
 * guide icon, a count line whose wording depends on the live state, and at most one tag. convert
 * fills every view from the item. A row tap opens a filter route that carries the shared jump bean
 * and the item's link URL.
 */
package com.dramerex.module_personal.database.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import java.util.List;

/**
 * 描述：指南
 * 
 */
public class GuideItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private  final Context context;
    private final JumpUrlBean jumpUrl;

    public GuideItemDelegate(Context context,  JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_guide;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean data, int position) {
        ImageView imageView = holder.getView(R.id.img_bg);
        TextView tagView = holder.getView(R.id.tv_tag);
        TextView titleView = holder.getView(R.id.tv_title);

        TextView descriptionView = holder.getView(R.id.tv_description);
        String dataName = data.getName() + " ";

        // The name gets a space and a two-character suffix. The image span below covers exactly
        // those two characters (dataName.length() to dataName.length()+2), so the suffix is drawn
        // as the icon. If the drawable can't be loaded, the suffix text shows instead.
        SpannableStringBuilder title = new SpannableStringBuilder(dataName+"指南");
        Drawable myIcon = ContextCompat.getDrawable(context, R.mipmap.personal_icon_guide);
        if (myIcon != null) {
            myIcon.setBounds(0, 0, 62, 38);
            title.setSpan(new CenteredImageSpan(myIcon), dataName.length(), dataName.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(title);
        // A live state of 0 labels the count as reservations; any other value labels it as
        // favourites.
        if (data.getLiveState() == 0){
            descriptionView.setText(data.getCollects() + "人已预约");
        }else {
            descriptionView.setText(data.getCollects() + "人已收藏");
        }


        // secondImg is loaded as given, with no "https:" prefix added the way the other delegates
        // handle imgUrl.
        GlideManager.with(context).load(data.getSecondImg()).centerCrop().into(imageView);

        // getLabel() must not be null here, since size() is called on it directly. Only the first
        // label's title is shown, and an empty list hides the tag.
        List<DataBaseResponse.Lables> lables = data.getLabel();
        if (lables.size() > 0) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(lables.get(0).getTitle());
        } else {
            tagView.setVisibility(View.GONE);
        }
        holder.getConvertView().setOnClickListener(view -> navigateToFilter(data, view));
    }

    @SensorsDataInstrumented
    private void navigateToFilter(DataBaseResponse.DataBean data, View view) {
        // The shared jump bean travels as "filterbean" and the item's link URL as "linkUrl".
        ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", jumpUrl).withString("linkUrl", data.getLinkUrl()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean data, int position) {
        return data != null && data.getType() != null && data.getType().equals("category");
    }
}
