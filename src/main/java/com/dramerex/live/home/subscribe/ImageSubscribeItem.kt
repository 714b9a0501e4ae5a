/*
 * Binds recommendation rows whose type is Image. The row's data payload is turned into a string
 * and parsed into ImageData, and its url is loaded center-cropped into the content image. The
 * whole row then gets a throttled click listener. That listener is a nested class with no outer
 * reference, so it is given this delegate and reads the context and jump bean through the public
 * getters. A click that passes the throttle opens the filter route with that bean and the image's
 * linkUrl.
 */
package com.dramerex.live.home.subscribe

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.ImageData
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

class ImageSubscribeItem(private val context: Context, private val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeRecomeResponse.AllRecome> {
    override fun bindData(holder: ViewHolder?, recome: LiveHomeRecomeResponse.AllRecome?, position: Int) {
        if (holder == null) return
        val contentImageView = holder.getView<ImageView>(R.id.img_content)
        recome?.run {
            // The payload is turned into a string and parsed again; when parsing yields null,
            // nothing below runs and the row keeps whatever it showed before.
            val imageData = JSON.parseObject(data.toString(), ImageData::class.java)
            imageData?.run {
                GlideManager.with(getContext()).load(url)
                        .centerCrop()
                        .into(contentImageView!!)

                // A new listener is created on each bind, so a click uses the linkUrl of the item
                // now bound to the row.
                holder.getConvertView().setOnClickListener(ThrottleClickListener(holder.getConvertView(), 1000, this@ImageSubscribeItem, imageData))
            }

        }


    }

    // Ignores repeated clicks within the interval, except on checkable views
    class ThrottleClickListener(private val targetView: View, private val interval: Long, private val item: ImageSubscribeItem, private val data: ImageData) : View.OnClickListener {

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val currentClickTime = System.currentTimeMillis()
            val lastClickTime = ClickDebounceUtil.getLastClickTime(targetView)

            // The comparison is strict and measures from the last accepted click only. With
            // interval 1000 and a last click at 5000, clicks at 5800 or 6000 are ignored and do
            // not move the window; a click at 6001 navigates and becomes the new last time.
            if (currentClickTime - lastClickTime > interval || targetView is Checkable) {
                ClickDebounceUtil.setLastClickTime(targetView, currentClickTime)
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", item.getJumpUrlBean())
                        .withString("linkUrl", data.linkUrl)
                        .navigation(item.getContext())
            }
            // Tracking runs for every click, whether throttled or not.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }


    fun getContext(): Context {
        return context
    }

    fun getJumpUrlBean(): JumpUrlBean {
        return jumpUrlBean
    }


    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.item_live_home_new_subscribe_image
    }

    override fun accepts(recome: LiveHomeRecomeResponse.AllRecome?, position: Int): Boolean {
        return recome != null && "Image" == recome.type
    }

}
