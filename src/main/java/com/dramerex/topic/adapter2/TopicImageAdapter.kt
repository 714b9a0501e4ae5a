/*
 * Shows the images picked for a post as a list of rounded, center-cropped thumbnails, with a
 * fallback drawable for entries marked as failed. Tapping a thumbnail opens a viewer over all
 * picked paths, starting at that one. The delete control asks the hosting activity to remove the
 * entry, then rebinds the whole list.
 */
package com.dramerex.topic.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.data.response.PointImageBean
import com.dramerex.questanswer.activity.QuestAskActivity
import com.dramerex.topic.activity.ReleasePointActivity
import com.example.dramerex.R

class TopicImageAdapter(
    val context: Context, private val dataList: ArrayList<PointImageBean>
) :
    BaseRecyclerAdapter<PointImageBean>(context, R.layout.item_topic_release_image, dataList) {
    @SuppressLint("NotifyDataSetChanged")
    override fun convert(holder: ViewHolder?, data: PointImageBean?, position: Int) {
        holder?.let {
            val img_content = it.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
            val rl_delete = it.getView(R.id.rl_delete) as RelativeLayout
            if (data != null) {
                // Entries flagged as errors show a fixed fallback drawable instead of their path.
                // RoundedCorners takes a radius in pixels, here 8.
                if (data.isError) {
                    GlideManager.with(context)
                        .load(R.mipmap.icon_bitmap_fail)
                        .transform(CenterCrop(), RoundedCorners(8))
                        .into(img_content)
                } else {
                    GlideManager.with(context).load(data.path)
                        .centerCrop()
                        .transform(CenterCrop(), RoundedCorners(8))
                        .into(img_content)
                }

                it.getConvertView().setOnClickListener {
                    // Paths are collected from the whole list in order, errored entries included,
                    // so the tapped position indexes the same image in the viewer.
                    val showImages = ArrayList<String>()
                    for (bean in dataList) {
                        showImages.add(bean.path)
                    }
                    ARouter.getInstance()
                        .build("/coremodel/imageshow")
                        .withInt("image_index", position)
                        .withStringArrayList("image_urls", showImages)
                        .withBoolean("local", true)
                        .navigation(context)
                }

                // Removal is handled only when the adapter's context is ReleasePointActivity or
                // QuestAskActivity; with any other context nothing is removed, but the list is
                // still rebound.
                rl_delete.setOnClickListener {
                    val activity = context
                    if (activity is ReleasePointActivity) {
                        activity.removeImage(position)
                    } else if (activity is QuestAskActivity) {
                        activity.removeImage(position)
                    }
                    // Every visible row is rebound, so each one picks up a new position to use in
                    // its click and delete listeners after the list gets shorter.
                    notifyDataSetChanged()
                }
            }
        }

    }
}
