/*
 * Binds video items for a RecyclerView and opens the player on tap. Each row shows the title, the
 * formatted duration and a styled cover. The time line shows the observer's name, with their
 * avatar, when the item has an observer, and the formatted publish time otherwise. The optional
 * MessageNavResponse given at construction only shapes the tracking origin sent to the player
 * route.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.data.video.response.VideoDetaislResponse
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import com.dramerex.lib_common.utils.DensityUtils

class VideoListAdapter(context: Context, datas: List<VideoIntroduceResponse?>, messageNav: MessageNavResponse?) : BaseRecyclerAdapter<VideoIntroduceResponse?>(context, R.layout.item_home_video, datas) {


    /**
     * Assigned in init together with messageNav, because the constructor parameters are not
     * declared as properties.
     */
    val context: Context

    private val messageNav: MessageNavResponse?

    private var maxTitleLength = 100

    /**
     * Pixel value of 17sp for the given context, computed once in init.
     */
    private val textSize: Int


    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: VideoIntroduceResponse?, position: Int) {
        if (holder == null) return

        val tv_title = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView?
        val tv_time = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView?
        val tv_vidotime = holder.getView(R.id.tv_vidotime) as TextView
        val img_content = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView?
        val img_head = holder.getView(com.pelvador.uilibs.R.id.img_head) as ImageView?
        if (response != null) {
            tv_title!!.text = response.title
            tv_vidotime.text = DateUtils.formatDuration(response.duration)

            // With an observer, tv_time holds the observer's name, not a time, and img_head is
            // loaded only in this branch.
            val observerBean: VideoDetaislResponse.ObserverBean? = response.observer
            if (observerBean != null) {
                GlideManager.with(context)
                    .load(observerBean.avatar).circleCrop()
                    .into((img_head)!!)
                tv_time!!.text = observerBean.name
            } else {
                tv_time!!.text = DateUtils.formatTime(response.publishTime)
            }
            GlideManager.with(context)
                .load(ImageStyles.appendOssStyle(response.coverUrl, ImageStyles.videoListStyle)).centerCrop()
                .into((img_content)!!)

            holder.getConvertView().setOnClickListener { v ->
                val jumpUrlBeanAll = JumpUrlBean()
                jumpUrlBeanAll.origin_module = "b5"
                jumpUrlBeanAll.origin_page = "p1"
                jumpUrlBeanAll.origin_medium = "c1"
                // Without messageNav, origin_terms and origin_spm stay unset. With a nav titled
                // "Hot", terms become "mHot" and spm becomes "b5.p1.c1.mHot", or "x.y.c1.mHot"
                // when originSpm is "x.y".
                messageNav?.let { navBean ->
                    jumpUrlBeanAll.origin_terms = "m${navBean.title}"
                    if(!TextUtils.isEmpty(navBean.originSpm)){
                        jumpUrlBeanAll.origin_spm = "${navBean.originSpm}.c1.m${navBean.title}"
                    }else{
                        jumpUrlBeanAll.origin_spm = "b5.p1.c1.m${navBean.title}"
                    }
                }
                ARouter.getInstance().build("/app/videolist/play")
                    .withSerializable("OriginBean", jumpUrlBeanAll)
                    .withString("videoId", response.id)
                    .navigation(context)
            }
        }
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this runs after
     * maxTitleLength is set. It also passes the placeholder text and icon to the base adapter's
     * setEmptyView.
     */
    init {
        this.context = context
        this.messageNav = messageNav
        this.setEmptyView("暂无相关内容", com.pelvador.uilibs.R.mipmap.icon_none_gray)
        textSize = DensityUtils.sp2px(context, 17f)
    }
}
