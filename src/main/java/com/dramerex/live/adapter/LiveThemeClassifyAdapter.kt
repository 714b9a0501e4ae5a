/*
 * Binds theme cards with a title, a cover and a subscriber count, plus a check icon chosen from
 * isDefaultSelect; this adapter adds no click handling of its own.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class LiveThemeClassifyAdapter(val context: Context, dataList: List<LiveThemeInfoResponse>) :
    BaseRecyclerAdapter<LiveThemeInfoResponse>(context, R.layout.item_live_theme_classify, dataList
    ){


    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: LiveThemeInfoResponse?, position: Int) {
        if (holder == null) return
        val ivCover = holder.getView<ImageView>(R.id.img_content)
        val imgSelect = holder.getView<ImageView>(R.id.img_select)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        response?.let {
            tvTitle.text=it.title
            // displayNumber is converted to text and given a fixed suffix, so 120 shows as
            // 120人已订阅.
            tvNum.text=it.displayNumber.toString()+"人已订阅"
            GlideManager.with(context).load(it.coverUrl).centerCrop().into(ivCover)
            // Both branches assign an icon, so a recycled card always reflects the current item's
            // isDefaultSelect and not the previous item's.
            if (it.isDefaultSelect){
                imgSelect.setImageResource(R.mipmap.btn_act_select_select)
            }else{
                imgSelect.setImageResource(R.mipmap.btn_act_select_normal)
            }
        }

    }
}
