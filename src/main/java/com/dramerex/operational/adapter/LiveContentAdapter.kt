/*
 * Binds live-event entries to list rows. Each row shows the title, the cover image in the live
 * list style, the start time and the city, and hides the status block. A divider is drawn under
 * each row except the last one, counting a footer row when hasFooter is set. A click builds a deep
 * link carrying the item id plus the caller's origin and spm, then sends it through the filter
 * route with the jump-tracking bean. An empty list shows the empty view set up at construction.
 */
package com.dramerex.operational.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.util.ImageStyles
import com.dramerex.module_operationalbible.R

class LiveContentAdapter(val context: Context,
                         private val jumpUrlBean: JumpUrlBean?,
                         val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
                         val hasFooter: Boolean

) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean>(context, R.layout.operational_item_home_live_content, dataList){

    init {
        // The empty-state text, icon and sizes are set once, when the adapter is built. The last
        // size is 90dp converted to pixels for this context.
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dp2px(context, 90f))
    }

    override fun convert(holder: ViewHolder?, bean: OperationalHomeResponse.ArticleBean.DataBean?, position: Int)  {
        holder?.let {
            val iv = it.getView<ImageView>(R.id.img_content)
            val tv_title = it.getView<TextView>(R.id.tv_title)
            val tv_time = it.getView<TextView>(R.id.tv_time)
            val ly_status = it.getView<LinearLayout>(R.id.ly_status)
            val iv_status = it.getView<ImageView>(R.id.img_live_status)
            val tv_status = it.getView<TextView>(R.id.tv_status)
            val tv_city = it.getView<TextView>(R.id.tv_city)
            val viewLine = it.getView<View>(R.id.view_line)

            bean?.let {item ->
                tv_title.text = item.title

                GlideManager.with(context).load(ImageStyles.appendOssStyle(item.coverImage,ImageStyles.zhiboListStyle)).centerCrop().into(iv)

                tv_time.text = item.startTimeFormat
                // The status block is hidden and the city shown on every bind, so a recycled row
                // never keeps another visibility state.
                ly_status.visibility = View.GONE
                tv_city.visibility = View.VISIBLE
                tv_city.text = item.city

                // With a footer, the divider is hidden only at position dataList.size. For 5 items
                // that means it is hidden at position 5 and the last item, at 4, keeps its line.
                // Without a footer it is hidden at position 4.
                if (hasFooter) {
                    if (position == dataList.size)
                        viewLine.visibility = View.GONE
                    else
                        viewLine.visibility = View.VISIBLE
                } else {
                    if (position == dataList.size - 1)
                        viewLine.visibility = View.GONE
                    else
                        viewLine.visibility = View.VISIBLE
                }

                it.convertView.setOnClickListener{
                    // The path inside the miniLink parameter is already percent-encoded, and the
                    // item id is inserted raw at its end. Origin and spm are appended as they come
                    // from jumpUrlBean.
                    val miniLink = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${item.id}&ghId=gh_placeholder&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"

                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", miniLink)
                        .withSerializable("filterbean",jumpUrlBean).navigation(context)
                }
            }
        }
    }

}
