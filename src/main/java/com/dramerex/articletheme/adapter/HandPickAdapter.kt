/*
 * Builds the multi-type hand-picked list for a theme detail page by registering seven item
 * delegates on MultiItemAdapter, one per content kind noted beside each call. Each delegate
 * receives the context, the current jump bean and the same datas list that backs the adapter.
 */
package com.dramerex.articletheme.adapter

import android.content.Context

import com.dramerex.articletheme.delegate.ActivityHandPickDelegate
import com.dramerex.articletheme.delegate.ArticleHandPickDelegate
import com.dramerex.articletheme.delegate.DocumentHandPickDelegate
import com.dramerex.articletheme.delegate.HandPickModuleDelegate
import com.dramerex.articletheme.delegate.HelpHandPickDelegate
import com.dramerex.articletheme.delegate.LiveHandPickDelegate
import com.dramerex.articletheme.delegate.MixHandPickDelegate
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse.HandPickBean
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class HandPickAdapter(private val context: Context, datas: List<HandPickBean>,curJumpUrlBean: JumpUrlBean?) : MultiItemAdapter<HandPickBean>(context, datas) {

    private val jumpUrl: JumpUrlBean? = curJumpUrlBean
    /**
     * All seven delegates are added in the constructor, so they are in place before any
     * HandPickBean is bound. Each one is given datas, the list the adapter was built with.
     */
    init {
        addItemViewDelegate(MixHandPickDelegate(context, curJumpUrlBean, datas))//组图
        addItemViewDelegate(ArticleHandPickDelegate(context, curJumpUrlBean, datas))//文章
        addItemViewDelegate(HandPickModuleDelegate(context, curJumpUrlBean, datas))//文章内容模块
        addItemViewDelegate(DocumentHandPickDelegate(context, curJumpUrlBean, datas))//资料
        addItemViewDelegate(ActivityHandPickDelegate(context, curJumpUrlBean, datas))//活动
        addItemViewDelegate(LiveHandPickDelegate(context, curJumpUrlBean, datas))//直播
        addItemViewDelegate(HelpHandPickDelegate(context, curJumpUrlBean, datas))//提问
    }
}
