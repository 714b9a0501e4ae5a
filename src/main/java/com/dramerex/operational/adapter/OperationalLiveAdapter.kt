/*
 * Binds live-session items into rows with a styled cover image, a title, a start time and a
 * divider, and opens the live video detail route when a row is tapped. The constructor's footer
 * flag decides which position loses its divider, using the same rule as the file list. An empty
 * list shows the empty view set in init.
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

class OperationalLiveAdapter(
    val context: Context,
    private val jumpUrlBean: JumpUrlBean?,
    val dataList: List<OperationalHomeResponse.ArticleBean.DataBean>,
    val haveFooter: Boolean
) : BaseRecyclerAdapter<OperationalHomeResponse.ArticleBean.DataBean?>
    (context, R.layout.operational_item_home_live_content, dataList) {

    init {
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray, 100, DensityUtils2.dp2px(context, 90f))
    }

    override fun convert(
        holder: ViewHolder?,
        bean: OperationalHomeResponse.ArticleBean.DataBean?,
        position: Int
    ) {

        if (holder == null) return

        val imgContent: ImageView = holder.getView(R.id.img_content)
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvTime: TextView = holder.getView(R.id.tv_time)
        val lyStatus: LinearLayout = holder.getView(R.id.ly_status)
        val imgLiveStatus: ImageView = holder.getView(R.id.img_live_status)
        val tvStatus: TextView = holder.getView(R.id.tv_status)
        val view_line: View = holder.getView(R.id.view_line)

        if (bean != null) {

            tvTitle.text = bean.title


            // The cover URL is passed through appendOssStyle with the list style before loading,
            // and centerCrop fills the view.
            GlideManager.with(context).load(
                ImageStyles.appendOssStyle(
                    bean.coverImage,
                    ImageStyles.zhiboListStyle
                )
            ).centerCrop().into(imgContent)

            // startTimeFormat is shown as given, with no formatting applied here.
            tvTime.text = bean.startTimeFormat



            // The animated status icon is loaded, but the row that holds it is set to GONE on
            // every bind, so it is not shown.
            GlideManager.with(context).asGif().load(R.drawable.general_ic_live_status).into(imgLiveStatus)
            lyStatus.visibility = View.GONE
            // With a footer the divider is hidden at position dataList.size, and otherwise at
            // dataList.size - 1; for three items that is position 3 or position 2.
            if (haveFooter){
                if (position== dataList.size){
                    view_line.visibility=View.GONE
                }else{
                    view_line.visibility=View.VISIBLE
                }


            }else{
                if (position== dataList.size-1){
                    view_line.visibility=View.GONE
                }else{
                    view_line.visibility=View.VISIBLE
                }

            }






            holder.getConvertView().setOnClickListener {

                // The item's id is sent as the chat room id.
                ARouter.getInstance().build("/live/video/detail")
                        .withSerializable("jumpurldata", jumpUrlBean)
                        .withInt("chatroomid", bean.id).navigation(context)

            }


        }
    }
}
