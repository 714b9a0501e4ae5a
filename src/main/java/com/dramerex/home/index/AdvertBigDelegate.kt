/*
 * Binds an ADVERT entry of the home information feed into one row that holds both a large and a
 * small advert layout, and shows only one of them according to the advert type. isForViewType
 * claims entries whose type is ADVERT and whose advert is set. convert then fills both layouts
 * with the same image, title, text and corner mark, so the visibility switch alone decides the
 * look. Each bind builds an analytics bean and a jump target, reports a presentation at once, and
 * installs a click listener that navigates through the filter route and reports the click with the
 * same bean.
 */
package com.dramerex.home.index

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse.InformationBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

/**
 * jumpUrlBean is the shared base jump target; convert never writes to it directly and only changes
 * the object returned by OriginTracker.copyJumpUrl.
 */
class AdvertBigDelegate(val context: Context, val jumpUrlBean: JumpUrlBean) :
    ItemViewDelegate<InformationBean> {

    override fun getLayoutId(): Int {
        return R.layout.item_indexinformation_advert_big
    }

    /**
     * Both the type string and a non-null advert are required, so an ADVERT entry without advert
     * data is not claimed by this delegate.
     */
    override fun isForViewType(bean: InformationBean?, position: Int): Boolean {
        return bean != null && "ADVERT" == bean.type && bean.advert != null
    }

    override fun convert(holder: ViewHolder?, bean: InformationBean?, position: Int) {
        if (holder == null) {
            return
        }
        val ly_big = holder.getView(R.id.ly_big) as LinearLayout
        val img_contentbig = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
        val tv_titlebig = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        // Description text of the large layout
        val tv_timebig = holder.getView(R.id.tv_desc) as TextView
        val tv_tagbig = holder.getView(R.id.tv_bannertag) as TextView
        val rl_small = holder.getView(R.id.rl_small) as LinearLayout
        val img_contentsmall = holder.getView(R.id.img_content_small) as ImageView
        val tv_titlesmall = holder.getView(R.id.tv_title_small) as TextView
        val tv_timesmall = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView
        val tv_tagsmall = holder.getView(R.id.tv_smalltag) as TextView
        val advert = bean?.advert
        if (advert == null) {
            return
        }
        // Any advert type other than exactly BIG, including null, shows the small layout.
        if ("BIG" == advert.type) {
            ly_big.visibility = View.VISIBLE
            rl_small.visibility = View.GONE
        } else {
            ly_big.visibility = View.GONE
            rl_small.visibility = View.VISIBLE
        }
        GlideManager.with(context).load(advert.imgUrl).centerCrop().into(img_contentbig)
        GlideManager.with(context).load(advert.imgUrl).centerCrop().into(img_contentsmall)
        tv_titlebig.text = advert.title
        tv_titlesmall.text = advert.title
        // With no description, the large layout drops its text line while the small layout falls
        // back to the formatted startTime.
        if (!TextUtils.isEmpty(advert.description)) {
            tv_timebig.visibility = View.VISIBLE
            tv_timebig.text = advert.description
            tv_timesmall.text = advert.description
        } else {
            tv_timebig.visibility = View.GONE
            tv_timesmall.text = DateUtils.formatDate(advert.startTime)
        }
        if (TextUtils.isEmpty(advert.cornerMark)) {
            tv_tagbig.visibility = View.GONE
            tv_tagsmall.visibility = View.GONE
        } else {
            tv_tagbig.visibility = View.VISIBLE
            tv_tagsmall.visibility = View.VISIBLE
            tv_tagbig.text = advert.cornerMark
            tv_tagsmall.text = advert.cornerMark
        }
        // These tracking fields are the same for every advert row; only the item title, the origin
        // terms and whatever fillAdInfo adds depend on the schedule.
        val clickBean = SystemAdBean()
        clickBean.setBusiness_module("APP首页")
        clickBean.setPage_type("首页")
        clickBean.setPage_key("app_index")
        clickBean.setPage_terms("信息流")
        clickBean.setItem_type("important")
        clickBean.setBlock_key("central_info")
        val jumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
        // This row's origin: b01 unless a b02 or b03 schedule sets it below.
        var origin = "app_index_b01"
        val advertBean = advert.schedule
        if (advertBean != null) {
            AnalyticsTracker.getInstance().fillAdInfo(advertBean, clickBean)
            clickBean.setItem_title(advertBean.title)
            if (!TextUtils.isEmpty(advertBean.blockKey)) {
                // Branch order matters: b03 and b02 need an exact match, while b01 matches any key
                // containing it, so central_info_b01_x gets resource rlc1 with origin left at
                // app_index_b01. A key matching none of them, or a null schedule, leaves the jump
                // fields untouched.
                when {
                    "central_info_b03" == advertBean.blockKey -> {
                        jumpUrl.origin_resource = "rlc3"
                        jumpUrl.origin_terms = "信息流3"
                        clickBean.setOrigin_terms("信息流3")
                        origin = "app_index_b03"
                    }
                    "central_info_b02" == advertBean.blockKey -> {
                        jumpUrl.origin_resource = "rlc2"
                        jumpUrl.origin_terms = "信息流2"
                        clickBean.setOrigin_terms("信息流2")
                        origin = "app_index_b02"
                    }
                    advertBean.blockKey.contains("central_info_b01") -> {
                        jumpUrl.origin_resource = "rlc1"
                        jumpUrl.origin_terms = "信息流1"
                        clickBean.setOrigin_terms("信息流1")
                    }
                }
            }
        }
        // Spm is built at click time; origin uses the value this row's bind set.
        holder.getConvertView().setOnClickListener {
            // Computing it here rather than at bind lets the spm see the origin_resource set by
            // the block key branch.
            jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
            jumpUrl.origin = origin
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withString("linkUrl", advert.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                .navigation(context)
            AnalyticsTracker.getInstance().trackAdClick(clickBean)
        }
        // Reported on every call of convert, so a row rebound while scrolling counts as presented
        // again.
        AnalyticsTracker.getInstance().trackAdPresent(clickBean)
    }
}
