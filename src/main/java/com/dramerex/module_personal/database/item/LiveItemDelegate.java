/*
 * Binds rows whose type is "live": a cover image, a title followed by a live icon, and a line with
 * the formatted time plus a participant count when one is present. One jump bean field is shared
 * by all rows. convert creates it when absent and stamps it with a per-item deep link, and the tap
 * handler stamps it again before opening the live detail route. The chat room id and the bean go
 * along as extras.
 */
package com.dramerex.module_personal.database.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
 * 描述：直播
 *
 */
public class LiveItemDelegate implements ItemViewDelegate<DataBaseResponse.DataBean> {

    private Context context;
    private JumpUrlBean jumpUrl;

    public LiveItemDelegate(Context context, JumpUrlBean jumpUrl) {
        this.context = context;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.personal_item_database_live;
    }

    @Override
    public void convert(ViewHolder holder, DataBaseResponse.DataBean data, int position) {
        ImageView imageView = holder.getView(R.id.img_bg);
        TextView titleView = holder.getView(R.id.tv_title);
        TextView descriptionView = holder.getView(R.id.tv_description);
        String imgUrl = data.getImgUrl();
        String url = (TextUtils.isEmpty(imgUrl) || imgUrl.startsWith("http")) ? imgUrl : "https:" + imgUrl;
        GlideManager.with(context).load(url).centerCrop().into(imageView);
        String name = data.getName() + " ";
        SpannableStringBuilder sp = new SpannableStringBuilder(name+"直播");
        Drawable drawable= context.getResources().getDrawable(R.mipmap.personal_icon_zhibo);
        drawable.setBounds(0,0, 62, 38);
        // The span covers the two-character suffix after the name and its space, drawing the icon
        // in its place.
        sp.setSpan(new CenteredImageSpan(drawable), name.length(), name.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(sp);
        String paseTime = data.getCreateTime();
        String cTime = paseTime;
        if (!TextUtils.isEmpty(cTime)) {
            cTime = DateUtils.formatTime(TimeUtils.stringToLong(cTime));
        }
        String collects = data.getCollects();
        // With no collects value only the time is shown. Otherwise the count follows the time
        // after a " · " separator, with the participant suffix after it.
        if (TextUtils.isEmpty(collects)) {
            descriptionView.setText(cTime);
        } else {
            descriptionView.setText(cTime + " · " + collects + "人参与");
        }
        // The bean is created lazily so the link can be set even when the constructor received
        // null; from here on the field is never null.
        if (jumpUrl == null) {
            jumpUrl = new JumpUrlBean();
        }
        // Every bind overwrites the one shared bean, so it holds the link of whichever row was
        // bound most recently.
        jumpUrl.setLink("demoApp://videoLive/transit/" + data.getId());
        holder.getConvertView().setOnClickListener(view -> openLiveDetail(data, view));
    }

    @SensorsDataInstrumented
    private void openLiveDetail(DataBaseResponse.DataBean data, View view) {
        jumpUrl.setLink("demoApp://videoLive/transit/" + data.getId());
        // The item id is sent twice: inside the bean's link and as the integer "chatroomid".
        ARouter.getInstance().build("/live/video/detail").withSerializable("jumpurldata", jumpUrl).withInt("chatroomid", data.getId()).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public boolean isForViewType(DataBaseResponse.DataBean data, int position) {
        return data != null && data.getType() != null && data.getType().equals("live");
    }
}
