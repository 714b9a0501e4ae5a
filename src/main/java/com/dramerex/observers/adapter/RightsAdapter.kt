/*
 * Shows reward entries, each with a title, an image and a status badge, and can collapse the list
 * to its first eight items. The showAll flag only decides how many rows getItemCount reports.
 * setShowAll changes it and redraws everything, so convert binds the new range.
 */
package com.dramerex.observers.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dramerex.data.observers.response.ObserverCenterResponse.InspireInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class RightsAdapter(context: Context,datas: List<InspireInfo>) : BaseRecyclerAdapter<InspireInfo>(context, R.layout.item_observercenter_rankrights, datas) {

    private var showAll = false
    val context = context

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, info: InspireInfo?, position: Int) {
        holder?.apply {
            val title = convertView.findViewById<TextView>(R.id.tv_title)
            val imgRights = convertView.findViewById<ImageView>(R.id.img_rights)
            val imgUsed = convertView.findViewById<ImageView>(R.id.img_used)
            val tvLeave = convertView.findViewById<TextView>(R.id.tv_leave)
            info?.apply {
                title.text = this.title
                GlideManager.with(context)
                        .load(imgUrl)
                        .centerCrop()
                        .into(imgRights)

                tvLeave.text = levelName

                // Both badge views are hidden first so a recycled row does not keep the badge of
                // its previous entry. The when below then reveals only what the current status
                // needs, and any status other than 0, 2, 3 or 4 leaves both hidden.
                imgUsed.visibility = View.INVISIBLE
                tvLeave.visibility = View.INVISIBLE
                when (status) {
                    // Only status 0 shows the level name, alongside the lock image.
                    0 -> {
                        imgUsed.visibility = View.VISIBLE
                        tvLeave.visibility = View.VISIBLE
                        imgUsed.setImageResource(R.mipmap.observercenter_img_lock)
                    }
                    2 -> {
                        imgUsed.visibility = View.VISIBLE
                        imgUsed.setImageResource(R.mipmap.observercenter_img_ing)
                    }
                    3 -> {
                        imgUsed.visibility = View.VISIBLE
                        imgUsed.setImageResource(R.mipmap.observer_img_exe)
                    }
                    // Status 4 shows the same image as status 2.
                    4 -> {
                        imgUsed.visibility = View.VISIBLE
                        imgUsed.setImageResource(R.mipmap.observercenter_img_ing)
                    }
                }

            }
        }

    }

    /**
     * A full notifyDataSetChanged is used because the row count itself changes, for example from 8
     * to all 12 items.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setShowAll(showAll:Boolean){
        this.showAll = showAll
        notifyDataSetChanged()
    }

    // Unless expanded, at most 8 items are shown
    override fun getItemCount(): Int {
        // With 12 items the count is 8 when collapsed and 12 when expanded; with 5 items it is 5
        // either way.
        if (showAll){
            return datas.size
        }else{
            return if (datas.size > 8){
                8
            }else{
                datas.size
            }
        }
    }


}
