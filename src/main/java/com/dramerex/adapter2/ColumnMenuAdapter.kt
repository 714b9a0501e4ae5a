/*
 * Binds column recommendation entries into rows that each show a title and a center-cropped image.
 * Item width is worked out once in init from the screen width, and convert reuses it to fit about
 * four or four and a half items across. A tap builds a JumpUrlBean from fixed origin codes plus
 * the optional messageNav. It then opens the ARouter filter route with that bean and the item's
 * linkUrl.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.ColumnPageResponse
import com.dramerex.data.message.response.MessageNavResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ColumnMenuAdapter(val context: Context, val dataList: List<ColumnPageResponse.ColumnRecomeBean>, private val messageNav: MessageNavResponse?) :
    BaseRecyclerAdapter<ColumnPageResponse.ColumnRecomeBean>(context, R.layout.item_column_menu, dataList) {
    /**
     * Screen width minus the dp30 dimension, in pixels; a 1080 px screen minus 90 px gives 990.
     */
    val itemWidth: Int
    init {
        itemWidth = (ScreenUtils.getScreenWidth() - context.resources.getDimension(com.pelvador.uilibs.R.dimen.dp30)).toInt()
        setEmptyView("暂无相关内容", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }
    override fun convert(holder: ViewHolder?, item: ColumnPageResponse.ColumnRecomeBean?, position: Int) {
        if (holder != null) {
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            val imgContent = holder.getView<ImageView>(R.id.img_content)
            val contentLayout = holder.getView<LinearLayout>(R.id.ly_content)
            if (item != null) {
                tvTitle.text = item.title
                GlideManager.with(context).load(item.imgUrl)
                    .centerCrop()
                    .into(imgContent)
                val layoutParams = contentLayout.layoutParams
                // With more than four entries each item shrinks so about four and a half fit:
                // 990/4.5 gives 220 px, while four or fewer entries get 990/4 = 247 px after
                // integer division.
                if(dataList.size>4){
                    layoutParams.width = (itemWidth/4.5).toInt()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }else{
                    layoutParams.width = itemWidth/4
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Set again on every bind, so a recycled view always opens the item it now shows.
                holder.getConvertView().setOnClickListener(View.OnClickListener { view ->
                    val filterBean = JumpUrlBean().apply {
                        origin_module = "b5"
                        origin_page = "p1"
                        origin_medium = "c1"
                        // Without messageNav, origin_terms and origin_spm stay unset. With title
                        // "News" and originSpm "a.b" the spm is "a.b.c1.mNews", and it falls back
                        // to "b5.p1.c1.mNews" when originSpm is null or empty.
                        messageNav?.let { msgNav ->
                            origin_terms = "m" + msgNav.title
                            origin_spm = if (!TextUtils.isEmpty(msgNav.originSpm)) {
                                msgNav.originSpm + ".c1.m" + msgNav.title
                            } else {
                                "b5.p1.c1.m" + msgNav.title
                            }
                        }
                    }
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", item.linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey,filterBean)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })

            }


        }
    }

}
