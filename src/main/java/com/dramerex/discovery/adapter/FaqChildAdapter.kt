/*
 * Lists the child questions of a FAQ card, one title per row, and turns a tap into a card jump
 * through DiscoveryCardListener. Each tap writes origin_terms and the numeric itemId into the
 * jumpUrlBean passed in, which every row and the caller share, then hands productId, adviserGid,
 * question and answer to onCardJump.
 */
package com.dramerex.discovery.adapter

import android.content.Context
import android.widget.TextView
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean.ChildrenBean
import com.example.dramerex.R

class FaqChildAdapter(
    private val context: Context,
    private val itemId: String,
    private val productId: String,
    private val adviserGid: String,
    private val childList: List<ChildrenBean>,
    private val jumpUrlBean: JumpUrlBean,
    private val observerListener: DiscoveryCardListener
) : BaseRecyclerAdapter<ChildrenBean>(
    context, R.layout.item_card_discovery_faq_child, childList
) {
    override fun convert(holder: ViewHolder?, bean: ChildrenBean?, position: Int) {
        if (holder == null) {
            return
        }

        val tvChildTitle = holder.getView<TextView>(R.id.tv_child_title)
        bean?.apply {
            tvChildTitle.text = question

            holder.itemView.setOnClickListener {
                jumpUrlBean.origin_terms = "卡片内容"
                // itemId is parsed on each tap; a value that is not a decimal Int throws
                // NumberFormatException here.
                jumpUrlBean.itemId = itemId.toInt()
                observerListener.onCardJump(
                    jumpUrlBean,
                    productId = productId,
                    adviserGid = adviserGid,
                    question = question,
                    answer = answer)
            }
        }
    }

    /**
     * Counts the same childList given to the base adapter, so rows match children one to one.
     */
    override fun getItemCount(): Int {
        return childList.size
    }
}
