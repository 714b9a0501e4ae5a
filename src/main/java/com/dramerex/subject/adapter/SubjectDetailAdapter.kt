/*
 * Builds the subject detail page's multi-type list by registering item delegates with
 * MultiItemAdapter at construction. This class adds no binding logic of its own, so changing what
 * a row shows means editing the delegate classes.
 */
package com.dramerex.subject.adapter

import android.content.Context
import com.dramerex.data.subject.response.SubjectDetailData
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.subject.detail.item.ArticleListItem
import com.dramerex.subject.detail.item.OnlyAdsItem
import com.dramerex.subject.detail.item.RecommendAdsItem
import com.dramerex.subject.detail.item.SubjectOnlyMessageDelegate
import com.dramerex.subject.detail.item.SubjectPostDelegate
import com.dramerex.subject.detail.item.SubjectRelatedDelegate

class SubjectDetailAdapter( context: Context?,datas: MutableList<SubjectDetailData>?):
    MultiItemAdapter<SubjectDetailData>(context,datas){

    init {

        // Six delegates are registered, in this order, before any data is bound.
        addItemViewDelegate(SubjectOnlyMessageDelegate(context))
        addItemViewDelegate(SubjectPostDelegate(context))
        addItemViewDelegate(OnlyAdsItem(context))
        addItemViewDelegate(ArticleListItem(context))
        addItemViewDelegate(RecommendAdsItem(context))
        addItemViewDelegate(SubjectRelatedDelegate(context))

    }

}
