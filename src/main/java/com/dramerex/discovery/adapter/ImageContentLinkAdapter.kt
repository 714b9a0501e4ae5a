/*
 * Draws a fixed strip of three image cells for a card and routes taps either to the image viewer
 * or to the card link. A cell with a URL loads it with Glide, hides the count badge and, on the
 * third cell of a longer list, shows a "+n" badge; tapping opens the viewer at that position with
 * a copy of all URLs. A cell whose url is null shows a transparent image and, on tap, opens
 * linkUrl through the filter route with jumpUrlBean after setting its origin_terms.
 */
package com.dramerex.discovery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class ImageContentLinkAdapter(
    val context: Context,
    private val childList: List<String>,
    private val linkUrl: String?,
    private val jumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<String>(
    context, R.layout.item_card_discovery_imgcontent_child, childList
) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, url: String?, position: Int) {
        if (holder == null) {
            return
        }

        val ivChild = holder.getView<ImageView>(R.id.iv_child)
        val tvCount = holder.getView<TextView>(R.id.tv_count)
        url?.let {
            GlideManager.with(context).load(url)
                .transform(CenterCrop(), RoundedCorners(8))
                .fallback(R.color.transparency)
                .into(ivChild)
            tvCount.text = ""
            // Reset on every bind because holders are reused; only the badge cell turns it back
            // on.
            tvCount.visibility = View.INVISIBLE
            // Only three cells are shown; the third one carries the count of the remaining images
            if (childList.size > 3 && position == 2) {
                // Example: five URLs give "+3" on the cell at position 2; with exactly three URLs
                // no badge is shown.
                tvCount.text = "+" + (childList.size - 2)
                tvCount.visibility = View.VISIBLE
            }
            holder.itemView.setOnClickListener {
                val imgUrls = ArrayList<String>()
                imgUrls.addAll(childList)
                ARouter.getInstance()
                    .build("/coremodel/imageshow")
                    .withInt("image_index", position)
                    .withStringArrayList("image_urls", imgUrls)
                    .withBoolean("local", false)
                    .navigation(context)
            }
        } ?: kotlin.run {
            // Cell with no URL: transparent image, empty badge text, and a tap leads to the card
            // link instead of the viewer.
            tvCount.text = ""
            ivChild.setImageResource(R.color.transparency)

            holder.itemView.setOnClickListener {
                // A null or empty linkUrl makes the tap a no-op; otherwise origin_terms is written
                // into the shared jumpUrlBean before navigating.
                if (!TextUtils.isEmpty(linkUrl)) {
                    jumpUrlBean.origin_terms = "卡片内容"
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                        .navigation(context)
                }
            }
        }
    }

    /**
     * Always three cells, whatever the size of childList; DiscoverCardDelegate lays them out in
     * one three-column row.
     */
    override fun getItemCount(): Int {
        return 3
    }
}
