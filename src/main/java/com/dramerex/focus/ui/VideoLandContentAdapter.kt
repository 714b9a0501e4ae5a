/*
 * Binds video rows showing the title, the formatted duration and a cover image. The cover URL gets
 * the same list image style appended before loading. The adapter sets no click handling of its
 * own.
 */
package com.dramerex.focus.ui

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R

class VideoLandContentAdapter(
    private val context: Context,
    datas: List<VideoIntroduceResponse>
) : BaseRecyclerAdapter<VideoIntroduceResponse>(context, R.layout.item_video_land_content, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: VideoIntroduceResponse?, i: Int) {
        if (holder != null) {
            val tvtitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvVidotime = holder.getView<TextView>(R.id.tv_vidotime)
            val imgMessagecontent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

            if (response != null) {
                // The trailing newline adds an empty line after the title text.
                tvtitle.text = response.title + "\n"
                tvVidotime.text = DateUtils.formatDuration(response.duration)
                // The list image style is appended to the cover URL before loading, and the image
                // is centre-cropped into the row's image view.
                GlideManager.with(getHostContext())
                    .load(ImageStyles.appendOssStyle(response.coverUrl, ImageStyles.videoListStyle))
                    .centerCrop()
                    .into(imgMessagecontent)
            }
        }
    }

    /**
     * Returns the constructor's context, which is used for image loading.
     */
    fun getHostContext(): Context {
        return context
    }
}
