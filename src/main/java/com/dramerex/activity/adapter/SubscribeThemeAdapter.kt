/*
 * Shows subject cards with a logo, title, subscriber count and check icon, and toggles the
 * subject's isIsDefaultCheck flag on tap. The toggle is stored on the item itself and the row is
 * rebound through notifyItemChanged. When the context is SubscribeIndexActivity, the new state is
 * reported to its onSelectionChanged. getItemCount caps the list at three items unless showMore
 * was passed as true.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.activity.controller.activity.SubscribeIndexActivity
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class SubscribeThemeAdapter(
    val context: Context,
    private val dataList: List<ActivityThemeInfo>,
    private val showMore: Boolean
) :
    BaseRecyclerAdapter<ActivityThemeInfo?>(context, R.layout.item_subscribeindex_child, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: ViewHolder?, info: ActivityThemeInfo?, position: Int) {
        helper?.let { holder ->
            val imgContent = holder.getView(R.id.img_content) as ImageView
            val imgCheck = holder.getView(R.id.img_check) as ImageView
            val tvDescription = holder.getView(R.id.tv_description) as TextView
            val tvTitle = holder.getView(R.id.tv_title) as TextView
            info?.let {
                tvTitle.text = it.title
                tvDescription.text = it.subscribeCount.toString() + "人已订阅"
                GlideManager.with(context).load(info.logo).centerCrop().into(imgContent)
                if (it.isIsDefaultCheck) {
                    imgCheck.setImageResource(R.mipmap.btn_act_select_select)
                } else {
                    imgCheck.setImageResource(R.mipmap.btn_act_select_normal)
                }
                holder.getConvertView().setOnClickListener {
                    // The flag changes first so that both the rebind and the callback see the new
                    // value; position is the one captured at bind time.
                    info.isIsDefaultCheck = !info.isIsDefaultCheck
                    notifyItemChanged(position)
                    if (context is SubscribeIndexActivity) {
                        context.onSelectionChanged(info, info.isIsDefaultCheck)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: five items give 3 when showMore is false and 5 when it is true; two items give
        // 2 either way.
        return if (dataList.size > 3) {
            if (showMore) {
                dataList.size
            } else {
                3
            }
        } else {
            dataList.size
        }
    }

}
