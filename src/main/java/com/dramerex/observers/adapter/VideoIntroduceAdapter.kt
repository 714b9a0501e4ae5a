/*
 * Binds video entries into list rows. Each row shows a title that gains a pin icon when the video
 * is top, a coloured tag taken from the first label, the formatted duration, the observer's avatar
 * and name with the publish time, and a styled cover image. Tapping a row, after a 1000 ms
 * debounce, routes through /app/arouter/filter with the adapter's jumpUrlBean and the video's url.
 * The pin icon size is fixed at construction, and an empty list shows a "no content yet" hint.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.video.response.VideoDetaislResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.utils.AppContext
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.CenteredImageSpan
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import customview.click.ClickDebounceUtil
import com.dramerex.lib_common.utils.DensityUtils

class VideoIntroduceAdapter(context: Context, datas: List<VideoIntroduceResponse?>?, jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<VideoIntroduceResponse?>(context, R.layout.item_observers_video, datas) {

    /**
     * 上下文
     */
    private val context: Context

    /**
     * Public, and sent with every row click as the serializable filter bean; may be null.
     */
    val jumpUrlBean: JumpUrlBean?

    /**
     * 置顶图标的宽度
     */
    private var iconSize = 100

    /**
     * 置顶图标的高度
     */
    private var tagTextSize = 0

    init {
        this.context = context
        this.jumpUrlBean = jumpUrlBean
        // 设置空页面情况的提示
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray)

        // This value becomes the pin icon's height: 17 sp converted to pixels by
        // DensityUtils.sp2px. The icon's width stays at iconSize, which is 100.
        tagTextSize = DensityUtils.sp2px(context, 17f)
    }

    @SuppressLint("SetTextI18n")
    protected override fun convert(holder: ViewHolder?, response: VideoIntroduceResponse?, i: Int) {
        if (holder == null) {
            return
        }
        val titleView: TextView = holder.getView(R.id.tv_title) as TextView
        val timesize: TextView = holder.getView(R.id.tv_vidotime) as TextView
        val timeView: TextView = holder.getView(R.id.tv_time) as TextView
        val textTypeView: TextView = holder.getView(R.id.textTypeView) as TextView
        val contentimg: ImageView = holder.getView(R.id.img_content) as ImageView
        val imgHead: ImageView = holder.getView(R.id.img_head) as ImageView
        if (response != null) {


            // The builder always starts with the two characters "置顶" plus two spaces, but it is
            // only used for top videos.
            val builder = SpannableStringBuilder("置顶  " + response.title)

            //置顶时在标题前显示图标

            if (response.isTop) {
                val drawable: Drawable? = ContextCompat.getDrawable(AppContext.getContext(), R.mipmap.icon_video_zd)
                // The bounds from 0,0 to iconSize by tagTextSize give the span its size. A
                // Drawable without bounds has an empty rectangle and draws nothing.
                drawable?.setBounds(0, 0, iconSize, tagTextSize)
                val typefaceSpan = CenteredImageSpan(drawable)
                // The span range 0 to 2 covers exactly "置顶", so the icon replaces those two
                // characters and the two spaces remain as a gap before the title.
                builder.setSpan(typefaceSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                titleView.text = builder
            } else {
                titleView.text = response.title
            }

            //判断状态
            val labelsBeans = response.labels
            if (labelsBeans != null && !labelsBeans.isEmpty()) {
                textTypeView.visibility = View.VISIBLE

                // Only the first label is used. Key "zuixin" gives c14color on the green tag,
                // "zuire" gives c1color on the yellow tag, and any other key, including null,
                // gives c13color on the blue tag.
                val labelsBean = labelsBeans[0]
                textTypeView.text = labelsBean.title
                val keyStr = labelsBean.key
                when (keyStr) {
                    "zuixin" -> {
                        textTypeView.setTextColor(ContextCompat.getColor(appContext, R.color.c14color))
                        textTypeView.setBackgroundResource(R.drawable.shape_tag_green_trancys5_bg)
                    }
                    "zuire" -> {
                        textTypeView.setTextColor(ContextCompat.getColor(appContext, R.color.c1color))
                        textTypeView.setBackgroundResource(R.drawable.shape_tag_yellow_trancys5_bg)
                    }
                    else -> {
                        textTypeView.setTextColor(ContextCompat.getColor(appContext, R.color.c13color))
                        textTypeView.setBackgroundResource(R.drawable.shape_tag_blue_trancys5_bg)
                    }
                }

            } else {
                textTypeView.visibility = View.GONE
            }

            timesize.text = DateUtils.formatDuration(response.duration)

            // With an observer, the line reads "name · publish time"; without one, the avatar is
            // hidden and only the publish time is shown.
            val observerBean: VideoDetaislResponse.ObserverBean? = response.observer
            if (observerBean != null) {
                imgHead.visibility = View.VISIBLE
                GlideManager.with(appContext).load(observerBean.avatar).circleCrop().into(imgHead)
                val name = observerBean.name + " · " + DateUtils.formatPublishTime(response.publishTime)
                timeView.text = name
            } else {
                imgHead.visibility = View.GONE
                val name = DateUtils.formatPublishTime(response.publishTime)
                timeView.text = name
            }

            // The cover URL first has the video list style appended by ImageStyles.appendOssStyle,
            // and the image is then center-cropped into the row.
            GlideManager.with(appContext)
                    .load(ImageStyles.appendOssStyle(response.coverUrl, ImageStyles.videoListStyle)).centerCrop().into(contentimg)
            //item的点击事件
            holder.convertView.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // The same 1000 ms rule applies, keyed on the row view: a second tap 400 ms after
                // an accepted one is ignored, and Checkable rows are never held back.
                if ((currentTimeMillis - ClickDebounceUtil.getLastClickTime(holder.convertView) > 1000L) || holder.convertView is Checkable) {
                    ClickDebounceUtil.setLastClickTime(holder.convertView, currentTimeMillis)

                    // The filter route receives jumpUrlBean under JumpRouter.filterBeanKey and the
                    // video's url as linkUrl, and navigates from the constructor context.
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                            .withString("linkUrl", response.url)
                            .navigation(appContext)
                }
            }
        }
    }

    val appContext: Context
        get() = context

}
