/*
 * Builds the guide home list as a multi-type adapter over GuideHomeInfo items, passing the same
 * context and jumpUrlBean to each section delegate. Each delegate decides which items it draws.
 */
package com.dramerex.guide.adapter

import android.content.Context
import com.dramerex.thesea.guide.GuideClassifyDelegate
import com.dramerex.thesea.guide.GuideCustomizeDelegate
import com.dramerex.thesea.guide.GuideHotDelegate
import com.dramerex.thesea.guide.GuideLiveDelegate
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.thesea.GuideHomeInfo

/**
 * 指南首页适配器
 */
class GuideHomeAdapter(
    context: Context,
    datas: MutableList<GuideHomeInfo>,
    jumpUrlBean: JumpUrlBean
) : MultiItemTypeAdapter<GuideHomeInfo>(context, datas) {

    /**
     * The hot, customize, live and classify delegates are registered in this order; the base
     * adapter asks them which view type each item uses.
     */
    init {
        addItemViewDelegate(GuideHotDelegate(context, jumpUrlBean))
        addItemViewDelegate(GuideCustomizeDelegate(context, jumpUrlBean))
        addItemViewDelegate(GuideLiveDelegate(context,jumpUrlBean))
        addItemViewDelegate(GuideClassifyDelegate(context, jumpUrlBean))

    }
}
