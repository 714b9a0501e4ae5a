/*
 * Binds the "INTELLIGENCE" row: a section title, a nested AutoScrollRecyclerView that lists every
 * data item through BossIntelligenceFlipperDelegate, and a "more" link. When the host is
 * BossMemberIndexActivity and the list has more than two items, convert registers the nested view
 * in the activity's banner map under the adapter position. It then asks the activity to start
 * scrolling it, so the activity owns the scroll lifecycle, keyed by position.
 */
package com.dramerex.bossmember.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.adapter.BossIntelligenceFlipperDelegate
import com.dramerex.arouter.JumpRouter
import com.dramerex.bossmember.activity.BossMemberIndexActivity
import com.dramerex.customview.AutoScrollRecyclerView
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

class BossIntelligenceDelegate(val context: Context?, private val originalJumpUrl: JumpUrlBean) : ItemViewDelegate<BossIndexContentBean> {
   /**
    * This field is public, unlike in the sibling delegates. In init the copy gets this section's
    * origin label and spm.
    */
   val jumpUrl = OriginTracker.copyJumpUrl(originalJumpUrl)

    init {
        jumpUrl!!.origin_terms = "最新情报"
        jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
    }
    /**
     * 最新情报
     */
    override fun getLayoutId(): Int {
        return R.layout.item_boss_index_intelligence
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        return bean != null && bean.type == "INTELLIGENCE"
    }

    @SuppressLint("MissingInflatedId")
    override fun convert(holder: ViewHolder?, bean: BossIndexContentBean?, position: Int) {

        holder?.run {
            val tvTitle = getView(R.id.tvTitle) as TextView
            val tvMore = getView(R.id.tvmore) as TextView
            val recyclerview = getView(R.id.recyclerview) as AutoScrollRecyclerView
            bean?.run {
                    tvTitle.text = title
                // A new LinearLayoutManager is created on every bind and replaces any previous
                // one.
                recyclerview.layoutManager=LinearLayoutManager(context)
                if (data!=null&&data.isNotEmpty()){

                    // Unlike the card delegates, this one hands the whole data list to the nested
                    // adapter, together with the tracking copy.
                    recyclerview.adapter=BossIntelligenceFlipperDelegate(context,data,jumpUrl)
                    if(this@BossIntelligenceDelegate.context is BossMemberIndexActivity){
                        // Auto-scroll is registered only for three or more items: size 3
                        // registers, size 2 does not. If the view is rebound at the same position,
                        // the map entry for that position is overwritten.
                        if (data.size>2){
                            val holderViewMap =this@BossIntelligenceDelegate.context.getBannerViews()
                            holderViewMap[position] = recyclerview
                            this@BossIntelligenceDelegate.context.startAutoScroll(position)
                        }
                    }
                }
                tvMore.setOnClickListener {
                    ARouter.getInstance().build("/bossmember/intelligence")
                        .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                        .navigation(context)
                }
            }
        }

    }
}
