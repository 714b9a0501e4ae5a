/*
 * Multi-type list adapter for the theme recommendation page's ArticleModuleInfo items. It
 * registers five item delegates in a fixed order. Each delegate gets the same context and the
 * caller's jumpUrlBean, and MultiTypeAdapter dispatches each item to one of them.
 */
package com.dramerex.articletheme.adapter

import android.content.Context
import com.dramerex.articletheme.home.ArticleMessageDelegate
import com.dramerex.articletheme.home.LiveHomeDelegate
import com.dramerex.articletheme.home.LiveOnlyDelegate
import com.dramerex.articletheme.home.MineFocusDelegate
import com.dramerex.articletheme.home.ThemeSquareDelegate
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.adapter.recyclerview.MultiTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class ThemeRecommendAdapter(private val context: Context, datas: List<RecomeThemeResponse.ArticleModuleInfo>,
                                 private val jumpUrlBean: JumpUrlBean?) :
    MultiTypeAdapter<RecomeThemeResponse.ArticleModuleInfo>(context, datas) {

    /**
     * Delegates are registered once, at construction. A new module kind needs its own delegate
     * added here, or MultiTypeAdapter has nothing registered for it.
     */
    init {
        addItemViewDelegate(MineFocusDelegate(context,jumpUrlBean))
        addItemViewDelegate(ArticleMessageDelegate(context,jumpUrlBean))
        addItemViewDelegate(LiveOnlyDelegate(context,jumpUrlBean))
        addItemViewDelegate(LiveHomeDelegate(context,jumpUrlBean))
        addItemViewDelegate(ThemeSquareDelegate(context,jumpUrlBean))
    }



}
