/*
 * Shows image URLs as square cells, sized so that `count` cells fill the screen width minus 50dp,
 * and loads each one through GlideManager with center crop. Tapping a cell opens the image viewer
 * route with the tapped index and the whole URL list.
 */
package com.dramerex.adapter

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.example.dramerex.R

/***
 * @Description 图片单行列表
 */
class ImageListAdapter(val context: Context, private val imageUrls: ArrayList<String>, private val count: Int) :
    BaseRecyclerAdapter<String>(context,
        R.layout.item_bossmember_imgcontent,imageUrls){
    /**
     * The screen width is only a starting value and is replaced in init; callers can read it but
     * cannot set it.
     */
    var itemWidth = ScreenUtils.getScreenWidth()
        private set

    init {
        // Integer math: with a 1080px screen, 50dp equal to 150px at 3x density, and count 3, this
        // gives (1080-150)/3 = 310px, and any remainder is dropped; count must be non-zero,
        // because zero throws ArithmeticException.
        itemWidth =( (ScreenUtils.getScreenWidth()-DensityUtils2.dip2px(context,50f))/count)
    }

    override fun convert(holder: ViewHolder?, bean: String?, position: Int) {
        if(holder == null){
            return
        }
        val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
        if(bean == null){
            return
        }
        // Applied on every bind so a recycled cell always gets the square size.
        imgContent.layoutParams = FrameLayout.LayoutParams(itemWidth, itemWidth)
        GlideManager.with(context)
            .load(bean)
            .centerCrop()
            .into(imgContent)
        // Captures the bind-time position and passes the full imageUrls list, so the viewer can
        // open on the tapped image with the others available; local is sent as false.
        holder.getConvertView().setOnClickListener {
            //查看大图
            ARouter.getInstance()
                .build("/coremodel/imageshow")
                .withInt("image_index",position)
                .withStringArrayList("image_urls",imageUrls)
                .withBoolean("local",false)
                .navigation(context)
        }
    }
}
