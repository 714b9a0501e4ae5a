/*
 * Binds an ACTIVITY tab entry into a card showing name, image, time, city and a status badge, and
 * routes taps through ARouter. The badge has two modes. Normally it shows the entry's statusText
 * in its statusBgColor. An ended activity that has a review config instead shows the review title
 * in a fixed colour and can become its own click target. A tap on the whole card opens the
 * activity through a link built from the entry, and a tap on the review badge opens the config's
 * link; both use the "/app/arouter/filter" route with jumpUrlBean attached.
 */
package com.dramerex.d.a.detailstab

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ActivityItemDelegate(val context: Context, private val jumpUrlBean: JumpUrlBean?) :
    ItemViewDelegate<DetailsTabResponse.TabData> {
    override fun getLayoutRes(): Int {
        return R.layout.item_activity_home_recome
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(holder: ViewHolder?, data: DetailsTabResponse.TabData?, position: Int) {
        if (holder == null){
            return
        }
        val tvTitle = holder.getView(R.id.hottitleview) as TextView
        val ivActiveImg = holder.getView(R.id.hotimageview) as ImageView
        val tvStatus = holder.getView(R.id.hotstatusview) as TextView
        val tvActiveTime = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView
        val tvActiveLocation = holder.getView(R.id.mRecommArea) as TextView
        // Only the review branch sets a listener on the badge, so clearing it first stops a holder
        // that is bound again for a non-review activity from keeping a listener from an earlier
        // bind.
        tvStatus.setOnClickListener(null)
        tvStatus.isClickable = false


        if (data != null) {
            tvTitle.text = data.name
            GlideManager.with(context)
                .load(data.imgUrl)
                .centerCrop()
                .into(ivActiveImg)

            //活动时间
            if (!TextUtils.isEmpty(data.undeterminedText)) {
                // A non-empty undeterminedText takes precedence; startTime is shown only when that
                // text is empty or null.
                tvActiveTime.text = data.undeterminedText
            } else {
                tvActiveTime.text = data.startTime
            }

            tvActiveLocation.text = data.city

            //活动状态
            val activeReviewConfig = data.activeReviewConfig
            // The review badge is used only when activeStatus is exactly "END" and a review config
            // exists; any other case, including an empty status, falls to the normal badge, so in
            // the else branch activeReviewConfig is known non-null.
            if (TextUtils.isEmpty(data.activeStatus)||"END" != data.activeStatus||activeReviewConfig == null) {
                val statusBgColor = data.statusBgColor
                val statusText = data.statusText
                if (!TextUtils.isEmpty(statusText)) {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = statusText
                    ViewUtils.setColorFromHex(tvStatus, statusBgColor)
                } else {
                    // With no statusText the badge is hidden rather than shown empty.
                    tvStatus.visibility = View.GONE
                }
            }else{
                //结束状态，回顾状态
                if (!TextUtils.isEmpty(activeReviewConfig.title)) {
                    tvStatus.visibility = View.VISIBLE
                    tvStatus.text = activeReviewConfig.title
                    ViewUtils.setColorFromHex(tvStatus, "#399CF7")
                    // Without a link the review title is shown but is not clickable, because the
                    // listener stays cleared from the reset above.
                    if(!TextUtils.isEmpty(activeReviewConfig.link)){
                        tvStatus.setOnClickListener {
                            onReviewClick(activeReviewConfig)
                        }
                    }
                } else {
                    tvStatus.visibility = View.GONE
                }
            }

            holder.convertView.setOnClickListener {
                onActiveClick(data)
            }
        }

    }

    @SensorsDataInstrumented
    private fun onReviewClick(config: DetailsTabResponse.ReviewConfig){
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", config.link)
            .withSerializable(JumpRouter.filterBeanKey,jumpUrlBean)
            .navigation(context)
    }

    @SensorsDataInstrumented
    private fun onActiveClick(data: DetailsTabResponse.TabData){
        // The link embeds the entry's resourceId and jumpUrlBean's origin and origin_spm; when
        // jumpUrlBean is null, Kotlin's string template writes those two values as the text
        // "null".
        var activeUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${data.resourceId}&ghId=YOUR_GH_ID&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", activeUrl)
            .withSerializable(JumpRouter.filterBeanKey,jumpUrlBean)
            .navigation(context)
    }

    override fun isForViewType(data: DetailsTabResponse.TabData?, position: Int): Boolean {
        // Claims only non-null entries whose resourceType is exactly "ACTIVITY".
        return data != null && TextUtils.equals("ACTIVITY", data.resourceType)
    }

}
