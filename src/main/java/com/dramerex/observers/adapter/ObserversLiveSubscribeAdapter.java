/*
 * Binds live-stream DataBean items into subscribe-style recycler rows: thumbnail cover, title,
 * formatted start time, an optional status badge and an animated live tag. Tapping a row opens the
 * live detail page and carries the JumpUrlBean given to the constructor along with the item's id.
 */
package com.dramerex.observers.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.data.observers.response.ObserversLiveResponse;
import com.dramerex.lib_common.adapter.recycler.CommonAdapter;
import com.dramerex.lib_common.base.adapter.holder.ViewHolder;
import com.dramerex.lib_common.glide.GlideApp;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.util.ImageUrlUtils;
import com.dramerex.lib_common.utils.TimeUtils;
import com.dramerex.lib_coremodel.util.ViewUtils;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Description：直播数据
 */
public class ObserversLiveSubscribeAdapter  extends CommonAdapter<ObserversLiveResponse.DataBean> {

    private final Context context;
    private final JumpUrlBean jumpUrlBean;

    public ObserversLiveSubscribeAdapter(Context context, List<ObserversLiveResponse.DataBean> datas, String pageSource, String pageChannel, JumpUrlBean jumpUrlBean) {
        super(context, R.layout.item_live_home_new_subscribe_normal, datas);
        this.context = context;
        this.jumpUrlBean = jumpUrlBean;
    }

    @Override
    protected void convert(ViewHolder holder, ObserversLiveResponse.DataBean liveheardlineAndSubscribe, int position) {
        ImageView imageView = holder.getView(R.id.img_content);
        TextView tvTime = holder.getView(R.id.tv_time);

        TextView tvTitle = holder.getView(R.id.tv_title);
        ImageView tag = holder.getView(R.id.imgBack);
        LinearLayout linearLayoutStatus = holder.getView(R.id.ll_newliveheart_status);
        TextView tvstarttime = holder.getView(R.id.tv_bestarttime);

        TextView tvStatus = holder.getView(R.id.tv_status);

        tvTitle.setText(liveheardlineAndSubscribe.getTitle());
        // The cover URL goes through ImageUrlUtils with the live-cover thumbnail preset before
        // Glide loads it.
        GlideApp.with(context).load(ImageUrlUtils.getThumbUrl(liveheardlineAndSubscribe.getCoverUrl(), ImageUrlUtils.THUMB_LIVE_COVER)).centerCrop().into(imageView);

        // The start time is parsed with the pattern yyyy-MM-dd HH:mm:ss and then formatted for
        // display, so it is expected in that form.
        tvTime.setText(TimeUtils.formatLiveTime(TimeUtils.parseTime(liveheardlineAndSubscribe.getStartTime(),"yyyy-MM-dd HH:mm:ss")));
        // The tag is hidden and the start-time text cleared on each bind because rows are reused;
        // only status 4 turns the tag back on below.
        tag.setVisibility(View.GONE);
        int status = liveheardlineAndSubscribe.getStatus();
        tvstarttime.setText("");
        // An empty status text hides the badge; otherwise the text is shown and the container's
        // background follows the item's status background color.
        if (TextUtils.isEmpty(liveheardlineAndSubscribe.getStatusText())) {
            tvStatus.setVisibility(View.GONE);
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(liveheardlineAndSubscribe.getStatusText());
            ViewUtils.setStatusBackground(linearLayoutStatus, liveheardlineAndSubscribe.getStatusBgColor());
        }
        if (status == 4) {
            // Glide loads the drawable as an animated GIF before the tag is made visible.
            GlideApp.with(context).asGif().load(R.drawable.ic_live_status).into(tag);
            tag.setVisibility(View.VISIBLE);
        }

        holder.getConvertView().setOnClickListener(v -> jumpToLiveDetail(liveheardlineAndSubscribe, v));
    }

    @SensorsDataInstrumented
    private void jumpToLiveDetail(ObserversLiveResponse.DataBean item, View v) {
        // The JumpUrlBean travels as the serializable extra jumpurldata, with chatroomid set to
        // the item id; the click is then reported to Sensors analytics.
        ARouter.getInstance().build("/live/video/detail").withSerializable("jumpurldata",jumpUrlBean).withInt("chatroomid",item.getId()).navigation(this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
