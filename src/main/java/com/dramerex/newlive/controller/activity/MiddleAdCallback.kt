/*
 * Handles the response for the live page's middle advert slot by filtering the returned ad data
 * through AdvertSelector. It then either shows the first selected advert's image in the activity's
 * ad layout and hands the adverts to the activity for tracking and click handling, or hides that
 * layout. The StringBuilder is read with toString() only when the response arrives, so its content
 * at that moment is what gets used, not its content when the callback was created.
 */
package com.dramerex.newlive.controller.activity

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.SystemAdRequest
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.util.AdvertSelector
import com.example.dramerex.R

internal class MiddleAdCallback(
    private val builder: StringBuilder,
    private val activity: PelvadorPlayActivity
) :
    HttpCallBack<AdvertisSystemResponse>() {
    override fun onResponse(response: AdvertisSystemResponse?, id: Int) {
        // A null response or null data returns early, so the ad layout keeps whatever visibility
        // it already had.
        if (response == null) return
        if (response.data == null) return
        val systemAdRequest = SystemAdRequest(
            "middle",
            builder.toString(),
            1065.0,
            150.0,
            response.data!!
        )
        // Only the first selected content is displayed, but the whole selected list is passed to
        // trackAdvert.
        val selectedContents = AdvertSelector.selectContents(systemAdRequest)
        Log.i("initSystemAd", "---------" + selectedContents.size)
        if (selectedContents.isNotEmpty()) {
            activity.findViewById<RelativeLayout>(R.id.adiamgelayout).visibility =
                View.VISIBLE
            //广告实体类
            val contentBean = selectedContents[0]
            // The image load is skipped for a destroyed activity, while visibility, tracking and
            // the click listener below still run.
            if (!(activity.isDestroyed)) {
                GlideManager.with(activity).load(contentBean.imgUrl)
                    .error(com.pelvador.uilibs.R.mipmap.holder).centerCrop()
                    .into(activity.findViewById<ImageView>(R.id.liveadimageview))
            }
            // The same SystemAdBean goes to trackAdvert and then to setAdClickListener, and origin
            // and utm are copied onto it only after trackAdvert has received it.
            val bean = SystemAdBean()
            val mycontroid = builder.toString()
            activity.trackAdvert(
                selectedContents,
                mycontroid,
                bean
            )
            //如果外面传入参数支持跳转，点击后带这个参数
            if (activity.jumpUrl != null) {
                val origin = activity.jumpUrl!!.origin
                // Null or empty origin and utm values leave the bean's own fields as they were.
                if (!TextUtils.isEmpty(origin)) {
                    bean.origin = origin
                }
                val utm = activity.jumpUrl!!.utm
                if (!TextUtils.isEmpty(utm)) {
                    bean.utm = utm
                }
            }
            val linkUrl = contentBean.linkUrl
            activity.setAdClickListener(
                bean,
                linkUrl
            )
        } else {
            // An empty selection hides the whole ad container.
            activity.findViewById<RelativeLayout>(R.id.adiamgelayout).visibility =
                View.GONE
        }
    }
}
