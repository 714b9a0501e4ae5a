/*
 * A multi-type adapter for the recommended-theme module list, with one delegate registered for
 * each module kind. The ActivityItemDelegate and LiveItemDelegate here are imported from the
 * articletheme.item package, not the classes of the same name in this package.
 */
package com.dramerex.adapter2

import android.content.Context
import com.dramerex.articletheme.item.ActivityItemDelegate
import com.dramerex.articletheme.item.ArticleItemDelegate
import com.dramerex.articletheme.item.HotThemeItemDelegate
import com.dramerex.articletheme.item.LiveItemDelegate
import com.dramerex.articletheme.item.VideoItemDelegate
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.adapter.recyclerview.MultiItemRecyclerAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class RecommendThemeAdapter(
        private val context: Context,
        datas: MutableList<out RecomeThemeResponse.ArticleModuleInfo>,
        private  val curJumpUrlBean: JumpUrlBean?) :
    MultiItemRecyclerAdapter<RecomeThemeResponse.ArticleModuleInfo>(context, datas) {
    init {

         // Five delegates are registered, one for each of article, live, activity, video and hot
         // theme. They all share the one context and curJumpUrlBean.
         addItemViewDelegate(ArticleItemDelegate(context, curJumpUrlBean))
        addItemViewDelegate(LiveItemDelegate(context, curJumpUrlBean))
       addItemViewDelegate(ActivityItemDelegate(context, curJumpUrlBean))
         addItemViewDelegate(VideoItemDelegate(context, curJumpUrlBean))
        addItemViewDelegate(HotThemeItemDelegate(context, curJumpUrlBean))

    }

}
