/*
 * Assembles the boss intelligence list from three row delegates plus a no-more footer, and sets an
 * empty-state message and icon. showType, columnId and the IntelligenceListener go to the top and
 * item delegates. The bottom delegate gets only the context and jumpUrlBean.
 */
package com.dramerex.adapter

import android.content.Context
import com.dramerex.bossmember.adapter.intelligence.BossIntelligenceItemDelegate
import com.dramerex.bossmember.adapter.intelligence.BossIntelligenceTodayBottomDelegate
import com.dramerex.bossmember.adapter.intelligence.BossIntelligenceTodayTopDelegate
import com.dramerex.boss.intelligence.IntelligenceListener
import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_common.base.adapter.NoMoreDelegate
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

/**
 * 老板情报列表适配器
 */
class BossIntelligenceListAdapter(
    context: Context?, list: List<BossIntelliGenceListResponse.IntelligenceDataBean>?,
    jumpUrlBean: JumpUrlBean, showType: Int, columnId: Int, adapterListener: IntelligenceListener
) : MultiItemTypeAdapter<BossIntelliGenceListResponse.IntelligenceDataBean>(
    context, list
) {
    init {
        setEmptyView("暂无相关内容~", R.mipmap.icon_boss_empty_article)
        // The footer delegate receives showType before it is registered. It is added through
        // addItemViewDelegateNomore rather than the regular registration used for the row
        // delegates.
        val nomoreDeleage = NoMoreDelegate()
        nomoreDeleage.setShowType(showType)
        addItemViewDelegate(
            BossIntelligenceTodayTopDelegate(
                context, showType, columnId, jumpUrlBean, adapterListener
            )
        )
        addItemViewDelegate(
            BossIntelligenceItemDelegate(
                context, showType, columnId, jumpUrlBean, adapterListener
            )
        )
        addItemViewDelegate(
            BossIntelligenceTodayBottomDelegate(
                context, jumpUrlBean
            )
        )
        addItemViewDelegateNomore(nomoreDeleage)
    }
}
