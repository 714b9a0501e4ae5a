/*
 * Lists LivePlackInfo entries by title, with an empty view set up in init for an empty list. When
 * showPlay is true, an entry with a non-empty vid shows the play label and gets the highlight
 * color if it sits at selectedPosition. An entry without a vid hides the label and stays grey.
 * setSelectedPosition stores a new position and redraws every row.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dramerex.data.newlive.response.LivePlackInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.example.dramerex.R

class LiveDirectoryAdapter(
    val context: Context,
    private val showPlay: Boolean,
    messList: List<LivePlackInfo>
) : BaseRecyclerAdapter<LivePlackInfo>(
    context,
    R.layout.item_livedirectory,
    messList
) {
    /**
     * This defaults to 0, so the first row is highlighted until setSelectedPosition is called. It
     * is compared with the adapter position, not with a vid.
     */
    private var selectedPosition:Int=0

    init {
        setEmptyView("暂无内容~", R.mipmap.icon_none_gray)
    }
    override fun convert(holder: ViewHolder?, t: LivePlackInfo?, position: Int) {
        holder?.apply {
            val tvTitle: TextView = getView(R.id.tv_directory_title)
            val tvTime: TextView = getView(R.id.tv_time)
            val tvPlay: TextView = getView(R.id.tv_play)
            // When showPlay is false, only the play label is hidden and the title color is not
            // set.
            t?.run {
                tvTitle.text=title
                val vid = t.vid
                //判断是否为回播目录
                if (showPlay){
                    //是否存在vid，若无则不可点击播放
                    if (!TextUtils.isEmpty(vid)){
                        //显示播放按钮
                        tvPlay.visibility=View.VISIBLE
                        //改变颜色
                        if(selectedPosition==position){
                            tvTitle.setTextColor(ContextCompat.getColor(context,R.color.c1color))
                        }else{
                            tvTitle.setTextColor(ContextCompat.getColor(context,R.color.c3color))
                        }
                    }else{
                        //隐藏播放按钮
                        tvPlay.visibility=View.GONE
                        tvTitle.setTextColor(ContextCompat.getColor(context,R.color.c3color))
                    }
                }else{
                    //隐藏播放按钮
                    tvPlay.visibility=View.GONE
                }


            }
        }
    }

    fun setSelectedPosition(position:Int){
        this.selectedPosition = position
        // A full refresh rebinds both the previously selected row and the newly selected one.
        notifyDataSetChanged()
    }
}
