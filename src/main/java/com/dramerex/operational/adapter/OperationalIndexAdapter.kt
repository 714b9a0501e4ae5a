/*
 * Builds the operational home list as a multi-type adapter. The constructor registers eleven item
 * delegates with MultiItemAdapter, and every one of them receives the context and curJumpUrlBean.
 * Some delegates also receive configBean and operationalKey. Which delegate renders a given
 * OperationalIndexInfo is decided by the delegates and MultiItemAdapter, not by this class. The
 * class itself keeps no row state of its own.
 */
package com.dramerex.operational.adapter

import android.content.Context

import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.operationalbible.data.response.OperationalIndexInfo
import com.dramerex.operational.adapter.delegate2.ArticleDocumentDelegate
import com.dramerex.operational.adapter.delegate2.ArticleLiveDelegate
import com.dramerex.operational.adapter.delegate2.FootViewDelegate
import com.dramerex.operational.adapter.delegate2.HotRecommendDelegate
import com.dramerex.operational.adapter.delegate2.ModuleTitleDelegate
import com.dramerex.operational.adapter.delegate2.ObserverDelegate
import com.dramerex.operational.adapter.delegate2.OperationalActivityItem
import com.dramerex.operational.adapter.delegate2.OperationalAdOneItem
import com.dramerex.operational.adapter.delegate2.OperationalAdThreeItem
import com.dramerex.operational.adapter.delegate2.OperationalAdTwoItem
import com.dramerex.operational.adapter.delegate2.OperationalArticleItem

class OperationalIndexAdapter (private val context: Context, datas: List<OperationalIndexInfo>, private val curJumpUrlBean: JumpUrlBean?, private val configBean: OperationalConfigResponse?, private val operationalKey: String?) : MultiItemAdapter<OperationalIndexInfo>(context, datas) {

    /**
     * The three ad delegates and FootViewDelegate get only context and curJumpUrlBean.
     * HotRecommendDelegate and ModuleTitleDelegate also get operationalKey. The remaining five get
     * both configBean and operationalKey. All eleven share the same instances passed to this
     * constructor.
     */
    init {
        addItemViewDelegate(OperationalAdOneItem(context, curJumpUrlBean))
        addItemViewDelegate(OperationalAdTwoItem(context, curJumpUrlBean))
        addItemViewDelegate(OperationalAdThreeItem(context, curJumpUrlBean))
        addItemViewDelegate(HotRecommendDelegate(context, curJumpUrlBean, operationalKey))
        addItemViewDelegate(OperationalArticleItem(context, curJumpUrlBean, configBean, operationalKey))
        addItemViewDelegate(ArticleDocumentDelegate(context, curJumpUrlBean, configBean, operationalKey))
        addItemViewDelegate(ArticleLiveDelegate(context, curJumpUrlBean, configBean, operationalKey))
        addItemViewDelegate(ObserverDelegate(context, curJumpUrlBean, configBean, operationalKey))
        addItemViewDelegate(ModuleTitleDelegate(context, curJumpUrlBean, operationalKey))
        addItemViewDelegate(OperationalActivityItem(context, curJumpUrlBean, configBean, operationalKey))
        addItemViewDelegate(FootViewDelegate(context, curJumpUrlBean))
    }

}
