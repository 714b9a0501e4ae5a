/*
 * Shows a card's image URLs as thumbnails and opens the image viewer on tap. Each cell loads its
 * URL with Glide, center-cropped and then given 8-pixel rounded corners, and clears the count
 * label. A tap passes a copy of the whole list plus the tapped position as image_index, so the
 * viewer opens on that image, with local set to false.
 */
package com.dramerex.discovery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R

class ImageContentAdapter(
    val context: Context,
    private val childList: List<String>
) : BaseRecyclerAdapter<String>(
    context, R.layout.item_card_discovery_imgcontent_child, childList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, url: String?, position: Int) {
        if (holder == null) {
            return
        }

        val ivChild = holder.getView<ImageView>(R.id.iv_child)
        val tv_count = holder.getView<TextView>(R.id.tv_count)
        // A null url binds nothing, so the reused cell keeps its previous image and listener.
        url?.apply {
            GlideManager.with(context).load(url)
                .transform(CenterCrop(), RoundedCorners(8))
                .into(ivChild)
            tv_count.text = ""
            holder.itemView.setOnClickListener {
                // withStringArrayList takes an ArrayList, so the list is copied into one; position
                // is the value captured at bind time.
                val imgUrls = ArrayList<String>()
                imgUrls.addAll(childList)
                ARouter.getInstance()
                    .build("/coremodel/imageshow")
                    .withInt("image_index", position)
                    .withStringArrayList("image_urls", imgUrls)
                    .withBoolean("local", false)
                    .navigation(context)
            }
        }
    }
}
