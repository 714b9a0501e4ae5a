/*
 * Binds each image URL of a discovery card to a rounded, centre-cropped thumbnail and opens the
 * full-screen image viewer on tap. The viewer receives a copy of the whole childList plus the
 * tapped position, so it starts on the tapped image but covers all of the card's images.
 */
package com.dramerex.questanswer.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R
import java.util.ArrayList

/**
 * Describe: 发现的图片内容子项
 *
 */
class DiscoveryImageAdapter(context: Context, private val childList: MutableList<String>) :
    BaseRecyclerAdapter<String>(
        context,
        R.layout.item_card_discovery_imgcontent_child,
        childList
    ) {
    val context: Context

    init {
        this.context = context
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: String?, position: Int) {
        if (holder == null) return
        val ivChild = holder.itemView.findViewById<ImageView>(R.id.iv_child)
        val tvYczt = holder.itemView.findViewById<TextView>(R.id.tv_yczt)
        // For a null URL the image, the label and the click handler are all left unset.
        item?.let {
            GlideManager.with(context).load(it).transform(CenterCrop(),RoundedCorners(8)).fallback(com.pelvador.uilibs.R.color.transparency).into(ivChild)
            //TODO 目前不显示
            tvYczt.text = ""
            // INVISIBLE still reserves the label's space in the row, unlike GONE.
            tvYczt.visibility = View.INVISIBLE
            holder.itemView.setOnClickListener {
                // A new ArrayList is built because withStringArrayList needs an ArrayList, while
                // childList is only typed as MutableList.
                val list:ArrayList<String> = ArrayList()
                list.addAll(childList)
                ARouter.getInstance().build("/coremodel/imageshow")
                    .withInt("image_index",position)
                    .withStringArrayList("image_urls",list)
                    .withBoolean("local",false)
                    .navigation(context);
            }

        }
    }




}
