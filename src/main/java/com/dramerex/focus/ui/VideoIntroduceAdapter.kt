/*
 * Binds related-video rows: cover, duration, title, observer name with publish time, and the first
 * label as a coloured tag. Tapping a row opens the "/app/videoplay/details" route for that video
 * through ARouter, carrying the adapter's JumpUrlBean. The tap then reports an event to
 * AnalyticsTracker and, when the host context is a VideoPlayDetailsActivity, finishes it so the
 * newly opened screen replaces it.
 */
package com.dramerex.focus.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.video.controller.activity.VideoPlayDetailsActivity
import com.example.dramerex.R

/**
 * jumpUrl may be null. It is sent as the route's "OriginBean" extra, and its origin is copied into
 * the analytics event.
 */
class VideoIntroduceAdapter(
    private val context: Context,
    dataList: List<VideoIntroduceResponse>,
    private val jumpUrl: JumpUrlBean?
) : BaseRecyclerAdapter<VideoIntroduceResponse>(context, R.layout.item_videoplay_introduct, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: VideoIntroduceResponse?, i: Int) {
        if (holder != null) {
            val img = holder.getView<ImageView>(R.id.img_messagecontent)
            val tvVidotime = holder.getView<TextView>(R.id.tv_vidotime)
            val tvTitle = holder.getView<TextView>(R.id.tv_messagetitle)
            val tvMessageTime = holder.getView<TextView>(R.id.tv_messagetime)
            val tvLable = holder.getView<TextView>(R.id.tv_lable)

            if (response != null) {
                // The list image style is appended to the cover URL before loading, and the image
                // is centre-cropped.
                GlideManager.with(getHostContext())
                    .load(ImageStyles.appendOssStyle(response.coverUrl, ImageStyles.videoListStyle))
                    .centerCrop()
                    .into(img)

                val observer = response.observer
                // With an observer the line reads as name, " · " and the formatted time. Without
                // one, only the time is shown.
                if (observer != null) {
                    tvMessageTime.text = observer.name + " · " + DateUtils.formatPublishTime(response.publishTime)
                } else {
                    tvMessageTime.text = DateUtils.formatPublishTime(response.publishTime)
                }

                tvTitle.text = response.title
                tvVidotime.text = DateUtils.formatDuration(response.duration)

                val lableList = response.labels
                // A null or empty label list hides the tag. Otherwise only the first label is
                // shown, and its key picks the text colour and background.
                if (lableList == null || lableList.isEmpty()) {
                    tvLable.visibility = View.GONE
                } else {
                    tvLable.visibility = View.VISIBLE
                    val label = lableList[0]
                    tvLable.text = label.title
                    when (label.key) {
                        "zuire" -> {
                            tvLable.setTextColor(ContextCompat.getColor(getHostContext(), com.pelvador.uilibs.R.color.c1color))
                            tvLable.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_tag_yellow_trancys5_bg)
                        }
                        "zuixin" -> {
                            tvLable.setTextColor(ContextCompat.getColor(getHostContext(), com.pelvador.uilibs.R.color.c14color))
                            tvLable.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_tag_green_trancys5_bg)
                        }
                        else -> {
                            tvLable.setTextColor(ContextCompat.getColor(getHostContext(), com.pelvador.uilibs.R.color.c13color))
                            tvLable.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_tag_blue_trancys5_bg)
                        }
                    }
                }

                // The listener captures this row's response, so the tap navigates with the id
                // bound at that time.
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance().build("/app/videoplay/details")
                        .withSerializable("OriginBean", jumpUrl)
                        .withString("videoId", response.id)
                        .navigation(context)

                    // Apart from title and id, the event fields are fixed values for every row.
                    val newBean = SystemAdBean()
                    newBean.business_module = "b7"
                    newBean.page_type = "p2"
                    newBean.`$title` = response.title
                    newBean.item_type = "t6"
                    newBean.item_id = response.id
                    newBean.`$element_position` = "相关推荐"
                    newBean.`$element_name` = "相关推荐"

                    // origin is copied only when jumpUrl is present and its origin is non-empty.
                    // Otherwise the bean keeps its default.
                    if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl.origin)) {
                        newBean.origin = jumpUrl.origin
                    }
                    AnalyticsTracker.getInstance().trackAdClick(newBean)
                    // The host is finished after the navigation call, so the current detail screen
                    // closes once the next one is started.
                    if (context is VideoPlayDetailsActivity) {
                        (context as VideoPlayDetailsActivity).finish()
                    }
                }
            }
        }
    }

    /**
     * Returns the constructor's context, which is used for image loading and colour lookups.
     */
    fun getHostContext(): Context {
        return context
    }
}
