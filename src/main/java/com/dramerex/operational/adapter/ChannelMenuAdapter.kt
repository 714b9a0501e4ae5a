/*
 * Binds channel entries to menu cells. Each cell loads the channel logo and shows its name. When
 * the channel has an identity, the cell also shows a label badge whose background, icon and text
 * colour are chosen from the identity key. Cells are recycled, so both branches set the badge
 * visibility explicitly, and a reused cell does not keep an earlier item's badge.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.data.response.ChannelClassifyInfoResponse
import com.dramerex.module_operationalbible.R

class ChannelMenuAdapter(val context: Context,
                         dataList: List<ChannelClassifyInfoResponse.ChannelsBean>
) : BaseRecyclerAdapter<ChannelClassifyInfoResponse.ChannelsBean>(context, R.layout.operational_item_classcify_menu, dataList){
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ChannelClassifyInfoResponse.ChannelsBean?, position: Int)  {
        holder?.let {
            val iv_menu_logo = it.getView<ImageView>(R.id.iv_menu_logo)
            val tv_menu_name = it.getView<TextView>(R.id.tv_menu_name)
            val rl_label = it.getView<RelativeLayout>(R.id.rl_label)
            val iv_label = it.getView<ImageView>(R.id.iv_label)
            val tv_label = it.getView<TextView>(R.id.tv_label)


            bean?.let {item ->
                GlideManager.with(context).load(item.logo).centerCrop().into(iv_menu_logo)
                tv_menu_name.text = item.name
                val identity = item.identity


                // Only whether identity is present decides if the badge shows. Its title is always
                // written, even when the key is not recognised.
                identity?.let {id ->
                    rl_label.visibility = View.VISIBLE
                    tv_label.text = id.title

                    // "newest" and "hottest" each get their own background, icon and text colour.
                    // Any other key, null included, falls back to the third style, so an unknown
                    // key still shows a styled badge.
                    when(id.key){
                        "newest" ->{
                            rl_label.setBackgroundResource(R.drawable.shape_c38_cor20)
                            iv_label.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sheet_icon_new))
                            tv_label.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                        }
                        "hottest" ->{
                            rl_label.setBackgroundResource(R.drawable.c33_conner20_bg)
                            iv_label.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sheet_icon_hot))
                            tv_label.setTextColor(ContextCompat.getColor(context, R.color.c17color))
                        }
                        else ->{
                            rl_label.setBackgroundResource(R.drawable.c32_conner20_bg)
                            iv_label.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.sheet_icon_potential))
                            tv_label.setTextColor(ContextCompat.getColor(context, R.color.c13color))
                        }
                    }
                }?: run{
                    rl_label.visibility = View.INVISIBLE
                }

            }
        }
    }
}
