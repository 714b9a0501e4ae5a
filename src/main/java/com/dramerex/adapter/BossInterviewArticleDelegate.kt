/*
 * Binds boss interview articles to rows with a rounded thumbnail, a title and the show time, and
 * opens the article on the web page route when tapped. The constructor sets the empty-state text.
 * convert fills the views and sets the click listener. onItemClick navigates with the article id
 * as a string and the jumpUrlBean, and then reports the click to Sensors.
 */
package com.dramerex.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.data.bossmember.response.CommonArticleBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 老板专访列表item
 */
class BossInterviewArticleDelegate(
    val context: Context, dataList: List<CommonArticleBean>, private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<CommonArticleBean>(
    context, R.layout.item_boss_interview_article, dataList
) {
    init {
        setEmptyView("暂无老板专访，看看其他相关内容吧~", R.mipmap.icon_boss_empty_article)
    }

    override fun convert(
        holder: ViewHolder?, bean: CommonArticleBean?, position: Int
    ) {
        if (holder == null) {
            return
        }
        // tv_author comes from the pelvador library's R class, so the item layout has to contain that
        // id.
        val imgMessageContent: ImageView = holder.getView(R.id.img_messagecontent)
        val tvMessageTitle: TextView = holder.getView(R.id.tv_messagetitle)
        val tvAuthor: TextView = holder.getView(com.pelvador.uilibs.R.id.tv_author)
        val tvBoomAuthor: TextView = holder.getView(R.id.tv_boom_author)

        // With a null bean the views keep whatever they showed before and no listener is set.
        if (null != bean) {
            tvMessageTitle.text = bean.title
            tvAuthor.text = bean.showTime
            tvBoomAuthor.text = bean.showTime
            // The article-list OSS style is appended to the image URL through ImageStyles before
            // loading. The image is then center-cropped and given 10-pixel rounded corners in that
            // order, so the rounding applies to the cropped bitmap.
            GlideManager.with(context).load(
                ImageStyles.appendOssStyle(
                    bean.imgUrl, ImageStyles.articleListStyle
                )
            ).transform(CenterCrop(), RoundedCorners(10)).into(imgMessageContent)

            holder.convertView.setOnClickListener { v ->
                onItemClick(
                    this, bean, jumpUrlBean, v
                )
            }

        }
    }

    @SensorsDataInstrumented
    private fun onItemClick(
        delegate: BossInterviewArticleDelegate, bean: CommonArticleBean, jumpUrlBean: JumpUrlBean, v: View
    ) {
        // articleId is sent in its string form, so an id of 42 travels as "42" under messageId.
        ARouter.getInstance().build("/app/web").withString("messageId", "" + bean.articleId)
            .withSerializable("jumpurldata", jumpUrlBean).navigation(delegate.context)

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }


}
