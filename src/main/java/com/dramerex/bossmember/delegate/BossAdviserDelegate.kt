/*
 * Binds the "HELP" row, which has no data-driven content. convert only sets a root click that
 * calls onMemberCardClick on the hosting BossMemberIndexActivity; in any other Context, or with a
 * null context, the click does nothing.
 */
package com.dramerex.bossmember.delegate

import android.content.Context
import com.dramerex.bossmember.activity.BossMemberIndexActivity
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class BossAdviserDelegate( private val context: Context?,  private val originalJumpUrl: JumpUrlBean) : ItemViewDelegate<BossIndexContentBean> {

    override fun getLayoutId(): Int {
        return R.layout.item_boss_index_adviser
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        return bean != null && bean.type == "HELP"
    }

    override fun convert(holder: ViewHolder?, bean: BossIndexContentBean?, position: Int) {

        holder?.run {
            rootView.setOnClickListener {
                // The smart cast works because context is a val. bean and originalJumpUrl are
                // never read.
                if(this@BossAdviserDelegate.context is BossMemberIndexActivity){
                    this@BossAdviserDelegate.context.onMemberCardClick()
                }
            }
        }

    }
}
