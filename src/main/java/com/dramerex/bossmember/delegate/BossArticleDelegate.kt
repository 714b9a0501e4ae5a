/*
 * Binds the "ARTICLE" row: a section title, one article card from the first data item, and a
 * "more" link to the interview list. The received JumpUrlBean is copied, and in init the copy gets
 * this row's origin label and spm, so navigation extras carry per-section tracking without
 * changing the shared original. Only the card area rlArticle is clickable, not the whole row.
 * convert resets both the card and its listener on every bind so recycled views stay consistent.
 */
package com.dramerex.bossmember.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

class BossArticleDelegate(val context: Context, private val originalJumpUrl: JumpUrlBean) : ItemViewDelegate<BossIndexContentBean> {
   /**
    * This copy is owned by this delegate; the !! in init throws during construction if the copy is
    * null.
    */
   private val jumpUrl = OriginTracker.copyJumpUrl(originalJumpUrl)
    init {
        jumpUrl!!.origin_terms = "最新老板专访"
        jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
    }
    /**
     * 最新老板专访
     */
    override fun getLayoutId(): Int {
        return R.layout.item_boss_index_article
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        // Case-sensitive match on the type string; null beans are never claimed.
        return bean != null && bean.type == "ARTICLE"
    }

    override fun convert(holder: ViewHolder?, bean: BossIndexContentBean?, position: Int) {

        holder?.run {
            val tvTitle = getView(R.id.tvTitle) as TextView
            val tvMore = getView(R.id.tvmore) as TextView
            val tvActTltle = getView(R.id.tvArtTltle) as TextView
            val tvTime = getView(R.id.tvTime) as TextView
            val imgContent = getView(R.id.imgContent) as ImageView
            val rlArticle = getView(R.id.rlArticle) as RelativeLayout
            bean?.run {
                    tvTitle.text = title
                // Null or empty data clears the article card and its click handler.
                if (data!=null&&data.isNotEmpty()){
                    // Only data[0] is rendered.
                    val contentBean=data[0]
                    tvActTltle.text = contentBean.title
                    tvTime.text = contentBean.showTime
                    GlideManager.with(context)
                        .load(contentBean.cover)
                        .transform(CenterCrop(), RoundedCorners(10)).into(imgContent)
                    rlArticle.setOnClickListener {
                        // The id is converted to a String for the "messageId" extra. The tracking
                        // copy is sent under "jumpurldata", not under JumpRouter.filterBeanKey as
                        // the "more" link uses.
                        ARouter.getInstance().build("/app/web")
                            .withString("messageId",contentBean.id.toString())
                            .withSerializable("jumpurldata", jumpUrl)
                            .navigation(context)
                    }
                } else {
                    tvActTltle.text = ""
                    tvTime.text = ""
                    GlideManager.with(context).clear(imgContent)
                    rlArticle.setOnClickListener(null)
                }
                // The interview list link is bound even when data is empty.
                tvMore.setOnClickListener {
                    ARouter.getInstance().build("/bossmember/interview")
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                        .navigation(context)
                }
            }
        }

    }
}
