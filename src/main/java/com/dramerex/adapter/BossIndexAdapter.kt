/*
 * Builds the boss home list by registering five row delegates, for activities, articles, advisers,
 * reports and intelligence, on a MultiItemTypeAdapter over BossIndexContentBean items. Each
 * delegate is created with the same context and jumpUrlBean. Apart from what the base class keeps,
 * the adapter holds no state of its own.
 */
package com.dramerex.adapter

import android.content.Context
import com.dramerex.bossmember.delegate.BossActivityDelegate
import com.dramerex.bossmember.delegate.BossAdviserDelegate
import com.dramerex.bossmember.delegate.BossArticleDelegate
import com.dramerex.bossmember.delegate.BossIntelligenceDelegate
import com.dramerex.bossmember.delegate.BossReportDelegate
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

/**
 * 老板首页列表适配器
 */
class BossIndexAdapter(
    context: Context, datas: List<BossIndexContentBean>?, jumpUrlBean: JumpUrlBean
) : MultiItemTypeAdapter<BossIndexContentBean>(
    context, datas
) {

    /**
     * Delegates are registered in the constructor, so they are all in place before the list is
     * first bound. Adding a new row type means registering another delegate here.
     */
    init {
        addItemViewDelegate(
            BossActivityDelegate(
                context,
                jumpUrlBean
            )
        )
        addItemViewDelegate(
            BossArticleDelegate(
                context,
                jumpUrlBean
            )
        )
        addItemViewDelegate(
            BossAdviserDelegate(
                context,
                jumpUrlBean
            )
        )
        addItemViewDelegate(
            BossReportDelegate(
                context,
                jumpUrlBean
            )
        )
        addItemViewDelegate(
            BossIntelligenceDelegate(
                context,
                jumpUrlBean
            )
        )
    }


}
