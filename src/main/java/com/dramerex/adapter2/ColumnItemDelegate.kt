/*
 * Binds a column cover image and title into a row. A tap opens the filter route with the column's
 * linkUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.ColumnInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class ColumnItemDelegate(val context: Context, dataList: MutableList<out ColumnInfo>,private val curJumpUrlBean: JumpUrlBean) :
    BaseRecyclerAdapter<ColumnInfo>(
        context, R.layout.item_homeindex_column, dataList){

    /**
     * A null holder or bean leaves the row unbound and without a listener.
     */
    override fun convert(holder: ViewHolder?, bean: ColumnInfo?, position: Int) {
        if (holder!=null){
            val img_content = holder.getView<ImageView>(R.id.img_content)
            val tv_title = holder.getView<TextView>(R.id.tv_title)
            if (bean!=null){
                tv_title.text = bean.title
                GlideManager.with(context).load(bean.coverUrl).centerCrop().into(img_content)
                holder.getConvertView().setOnClickListener {
                    // Unlike the other delegates here, this one passes curJumpUrlBean itself, with
                    // no copy and no origin or spm fields set per item. Every column click
                    // therefore carries identical tracking data.
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                        .navigation(context)
                }
            }

        }
    }

}
