/*
 * Combines four item delegates into one multi-type list adapter over the home data beans, so each
 * bean is drawn by whichever registered delegate handles it. Context and jumpUrl go to all four
 * delegates, while config and key reach only the article and document delegates.
 */
package com.dramerex.operational.adapter

import android.content.Context
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.operational.adapter.delegate.ActivityItemDelegate
import com.dramerex.operational.adapter.delegate.ArticleItemDelegate
import com.dramerex.operational.adapter.delegate.DocumentItemDelegate
import com.dramerex.operational.adapter.delegate.LiveItemDelegate

class OperationalAdapter(
    private val context: Context,
    datas: List<OperationalHomeResponse.ArticleBean.DataBean>,
    private val jumpUrl: JumpUrlBean?,
    private val config: OperationalConfigResponse?,
    private val key: String?
) : MultiItemTypeAdapter<OperationalHomeResponse.ArticleBean.DataBean>(context, datas) {


    init {
        addItemViewDelegate(
            ArticleItemDelegate(
                context,
                jumpUrl, key, config
            )
        )
        addItemViewDelegate(ActivityItemDelegate(context, jumpUrl))
        addItemViewDelegate(LiveItemDelegate(context, jumpUrl))
        // DocumentItemDelegate takes config before key, which is the reverse of the order
        // ArticleItemDelegate receives them in above.
        addItemViewDelegate(DocumentItemDelegate(context, jumpUrl, config, key))
    }
}
