/*
 * Builds the multi-type list for a theme's detail tabs by registering six item delegates on
 * MultiItemAdapter, one per content kind noted beside each call. Every delegate receives the same
 * context and jump bean, and DocumentItemDelegate and HelpItemDelegate also receive the full datas
 * list.
 */
package com.dramerex.articletheme.adapter

import android.content.Context

import com.dramerex.d.a.detailstab.ArticleItemDelegate
import com.dramerex.d.a.detailstab.DirectoryTabItem
import com.dramerex.d.a.detailstab.DocumentItemDelegate
import com.dramerex.d.a.detailstab.HelpItemDelegate
import com.dramerex.d.a.detailstab.ActivityItemDelegate
import com.dramerex.d.a.detailstab.LiveTabItem
import com.dramerex.data.articletheme.response.DetailsTabResponse.TabData
import com.dramerex.lib_common.base.adapter.MultiItemAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean

class DetailsTabAdapter(private val context: Context,
                        datas: List<TabData>,
                        curJumpUrlBean: JumpUrlBean?) : MultiItemAdapter<TabData>(context, datas) {

    private val jumpUrl: JumpUrlBean? = curJumpUrlBean
    /**
     * Registration happens in the constructor, so all six delegates are present before any TabData
     * row can be bound.
     */
    init {
        addItemViewDelegate(ArticleItemDelegate(context, curJumpUrlBean))//文章
        addItemViewDelegate(LiveTabItem(context, curJumpUrlBean))//直播
        addItemViewDelegate(ActivityItemDelegate(context, curJumpUrlBean))//活动
        addItemViewDelegate(DocumentItemDelegate(context, curJumpUrlBean, datas))//资料
        addItemViewDelegate(DirectoryTabItem(context, curJumpUrlBean))//文档
        addItemViewDelegate(HelpItemDelegate(context, curJumpUrlBean, datas))//提问
    }
}
