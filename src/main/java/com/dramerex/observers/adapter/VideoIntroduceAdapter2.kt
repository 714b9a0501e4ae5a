/*
 * Binds video entries into a list. Each title may carry an image badge picked from the first
 * label's key. Each row also shows a duration, a formatted publish time and a cover. Tapping a row
 * goes through VideoClickListener, which routes the video's url to the filter page and skips
 * repeat taps that come within a set delay.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil
import com.dramerex.lib_common.utils.DensityUtils

class VideoIntroduceAdapter2(context: Context?, datas: List<VideoIntroduceResponse>?) :
    BaseRecyclerAdapter<VideoIntroduceResponse>(
        context, R.layout.personal_item_database_video, datas
    ) {
    /**
     * This context loads covers, and the nested listener navigates with it through getContext.
     */
    private val context: Context? = context
    fun getContext(): Context? {
        return context
    }

    /**
     * Badge width in pixels; every badge drawable is bounded to this width and iconHeight.
     */
    private var iconWidth = 100
    /**
     * The badge height is 17sp converted to pixels, so it scales with the user's font size.
     */
    private val iconHeight = DensityUtils.sp2px(context, 17f)

    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: VideoIntroduceResponse?, position: Int) {
        if (holder == null) return
        val tvVidotime = holder.getView<TextView>(R.id.tv_vidotime)
        val tvOver = holder.getView<TextView>(R.id.tv_over)
        val rlContent = holder.getConvertView()
        val imgBg = holder.getView<ImageView>(R.id.img_bg)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvDescription = holder.getView<TextView>(R.id.tv_description)
        if (response != null) {
            // tvOver is hidden when isShow is true and shown otherwise, and both cases are set
            // because holders are reused.
            if (response.isShow) {
                tvOver.visibility = View.GONE
            } else {
                tvOver.visibility = View.VISIBLE
            }
            val sfContent: SpannableStringBuilder
            // The label has four characters: the two-character word, then two spaces. Only the
            // first two get covered by the badge, so the spaces separate the badge from the title.
            val label = "视频  "
            val labelList = response.labels
            if (labelList != null && !labelList.isEmpty()) {
                sfContent = SpannableStringBuilder(label + response.title)
                // Only the first label decides the badge; a null or unmatched key falls through to
                // the default icon.
                val key: String? = labelList[0].key
                when (key) {
                    "zuire" -> {
                        val drawableRm = ContextCompat.getDrawable(
                            AppContext.getContext(),
                            R.mipmap.icon_video_rm
                        )
                        if (drawableRm != null) {
                            drawableRm.setBounds(0, 0, iconWidth, iconHeight)
                        }
                        val spanRm = CenteredImageSpan(drawableRm)
                        // Span 0 to 2 swaps the two label characters for the image, drawn
                        // vertically centered by CenteredImageSpan.
                        sfContent.setSpan(spanRm, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    "zuixin" -> {
                        val drawableZx = ContextCompat.getDrawable(
                            AppContext.getContext(),
                            R.mipmap.icon_video_zx
                        )
                        if (drawableZx != null) {
                            drawableZx.setBounds(0, 0, iconWidth, iconHeight)
                        }
                        val spanZx = CenteredImageSpan(drawableZx)
                        sfContent.setSpan(spanZx, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    else -> {
                        val drawableSs = ContextCompat.getDrawable(
                            AppContext.getContext(),
                            R.mipmap.icon_video_ss
                        )
                        if (drawableSs != null) {
                            drawableSs.setBounds(0, 0, iconWidth, iconHeight)
                        }
                        val spanSs = CenteredImageSpan(drawableSs)
                        sfContent.setSpan(spanSs, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                tvTitle.text = sfContent
            } else {
                // Without labels the title is shown plain, with no label prefix and no badge.
                tvTitle.text = response.title
            }

            val time = DateUtils.formatDuration(response.duration)
            tvVidotime.text = time
            val timeCreate = DateUtils.formatTime(response.publishTime)
            tvDescription.text = timeCreate
            if (getContext() != null) GlideManager
                .with(getContext()!!).load(response.coverUrl)
                .centerCrop()
                .into(imgBg)
            // A new listener is created on every bind, so it always holds the current response.
            // The debounce time is kept per view.
            rlContent.setOnClickListener(VideoClickListener(rlContent, 1000, response, this))
        }
    }

    // 间隔 delay 毫秒内的重复点击不再跳转
    class VideoClickListener(
        private val targetView: View,
        private val delay: Long,
        private val response: VideoIntroduceResponse,
        private val adapter: VideoIntroduceAdapter2
    ) : View.OnClickListener {
        /**
         * The Sensors Data annotation and the trackViewOnClick call at the end report the click to
         * analytics.
         */
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            val cur = System.currentTimeMillis()
            val before: Long = ClickDebounceUtil.getLastClickTime(targetView)
            // The comparison is strict. With a delay of 1000 and a last tap at 10000, a tap at
            // 10800 or at 11000 is ignored, while one at 11200 navigates. Checkable views always
            // navigate.
            if (cur - before > delay || targetView is Checkable) {
                // The time is stored only when a tap is accepted, so ignored taps do not extend
                // the wait.
                ClickDebounceUtil.setLastClickTime(targetView, cur)
                ARouter
                    .getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", response.url)
                    .navigation(adapter.getContext())
            }
            // This runs for every tap, including ones the debounce ignored.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }
}
