/*
 * Binds live-stream DataBean items into recycler rows that show a cover image, a title, and a line
 * with start time and viewer count; it also sets an empty-state text and icon on the base adapter.
 * Tapping a row routes to the live detail page with the item's id as chatroom id.
 */
package com.dramerex.observers.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversLiveResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideApp;
import com.dramerex.lib_common.utils.StringUtils;
import com.dramerex.lib_common.utils.TimeUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description：直播数据
 */
public class ObserversLiveAdapter  extends CommonAdapter<ObserversLiveResponse.DataBean> {

    private final Context context;

    public ObserversLiveAdapter(Context context,  List<ObserversLiveResponse.DataBean> datas) {
        super(context, R.layout.personal_item_database_live, datas);
        this.context = context;
        setEmptyView("暂无直播～",  R.mipmap.icon_none_gray);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(ViewHolder holder, ObserversLiveResponse.DataBean item, int position) {
        ImageView img = holder.getView(R.id.img_bg);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvDes = holder.getView(R.id.tv_description);

        String img_url = item.getCoverUrl();
        if (!TextUtils.isEmpty(img_url) && !img_url.startsWith("http")) {
             img_url = "https:" + img_url;
        }
        GlideApp.with(context).load(img_url).centerCrop().into(img);
        tvTitle.setText(item.getTitle());

        String startTime = item.getStartTime();
        // A non-empty start time is read as a number and formatted by TimeUtils; an empty value is
        // used as it stands.
        if (!TextUtils.isEmpty(startTime)) {
            startTime = TimeUtils.formatLiveTime(StringUtils.toLong(startTime));
        }

        tvDes.setText(startTime + " · " + item.getFollowerCount() + "观看");

        // The listener is set on every bind and replaces the one a reused row held, so a tap
        // always opens the item now bound.
        holder.getConvertView().setOnClickListener(v -> {
            jumpToLiveDetail(item, v);
        });
    }

    @SensorsDataInstrumented
    private void jumpToLiveDetail(ObserversLiveResponse.DataBean item, View v) {
        // Navigation comes first, then the click is reported to Sensors analytics.
        ARouter.getInstance().build("/live/video/detail").withInt("chatroomid",item.getId()).navigation(this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
