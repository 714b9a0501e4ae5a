/*
 * Binds an advert row in the search results, showing the first entry of the item's ad data with
 * its title, description, image and optional badges. Ads whose resourceId is "tiktok" also get a
 * subscribe button that calls the subscribe or delete-subscription API and records the outcome
 * back on the data item, so later binds show the same state. When the item carries a system ad
 * bean, that bean is filled from the ad and tagged with search-specific origin fields, then used
 * for presence and click tracking. Tapping the row navigates through ARouter with the jump bean
 * and the ad's link.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.search.controller.activity.SearchContentActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R

import utils.KeywordUtil

class SearchAdDelegate(
    /**
     * Context
     */
    private val context: Context?,
    /**
     * 搜索标题
     */
    private val seaarchtitle: String,
    /**
     * 跳转url
     */
    val curJumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<SearchContenAllResponse?> {

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_search_service_product_ad
    }

    override fun isMatch(item: SearchContenAllResponse?, position: Int): Boolean {
        // Unlike the section delegates, this one matches on the item's type rather than its key.
        return item?.type == "advert"
    }

    override fun bind(holder: ViewHolder?, data: SearchContenAllResponse?, position: Int) {
        if (holder != null) {
            val tvTitle = holder.getView(com.example.dramerex.R.id.tv_title_top) as TextView
            val tvBadge = holder.getView(com.example.dramerex.R.id.tv_badge) as TextView
            val tvTitleBadge = holder.getView(com.example.dramerex.R.id.tv_title_badge) as TextView
            val tvTitleContent = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
            val tvDesContent = holder.getView(R.id.tv_description) as TextView
            val tvFocus = holder.getView(com.example.dramerex.R.id.tv_focus) as TextView
            val imgArrow = holder.getView(com.dramerex.module_personal.R.id.img_arrow) as ImageView
            val imgContent = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
            val lyParent = holder.getView(com.example.dramerex.R.id.ly_parent) as LinearLayout

            // With null data none of the views are touched, so a recycled row keeps its previous
            // content.
            if (data != null) {
                if (TextUtils.isEmpty(data.title)) {
                    tvTitle.visibility = View.GONE
                } else {
                    tvTitle.visibility = View.VISIBLE
                    tvTitle.text = data.title
                }
                val blocKey = data.blocKey
                // The ad data is cast to a list of ad content beans, and only its first element is
                // displayed.
                val listAd: List<AdvertisSystemResponse.AdvertisData.ContentsBean>? = data.adData as List<AdvertisSystemResponse.AdvertisData.ContentsBean>?
                if (listAd == null || listAd.isEmpty()) {
                    // With no ads, the rest of the setup, including the subscribe button, the row
                    // click listener and presence tracking, is skipped; only the top title is
                    // updated.
                    lyParent.visibility = View.GONE
                } else {
                    lyParent.visibility = View.VISIBLE
                    val bean: AdvertisSystemResponse.AdvertisData.ContentsBean = listAd[0]
                    // The ad title goes through KeywordUtil together with the current search title
                    // before it is shown.
                    tvTitleContent.text = KeywordUtil.searchKeyworld(bean.title, seaarchtitle)
                    tvDesContent.text = bean.description
                    if (context != null) {
                        // The image is loaded only when a context was supplied; otherwise the
                        // image view is left as it was.
                        GlideManager.with(context).load(bean.imgUrl).fitCenter().into(imgContent)
                    }
                    val badge = bean.badge
                    if (!TextUtils.isEmpty(badge)) {
                        tvBadge.visibility = View.VISIBLE
                        tvBadge.text = badge
                    } else {
                        tvBadge.visibility = View.GONE
                    }
                    val titleBadge = bean.titleBadge
                    if (TextUtils.isEmpty(titleBadge)) {
                        tvTitleBadge.visibility = View.GONE
                    } else {
                        tvTitleBadge.visibility = View.VISIBLE
                        tvTitleBadge.text = titleBadge
                    }
                    // Only ads with resourceId "tiktok" get the subscribe button and lose the
                    // arrow; every other ad hides the button and shows the arrow.
                    if (!TextUtils.isEmpty(bean.resourceId) && "tiktok" == bean.resourceId) {
                        imgArrow.visibility = View.GONE
                        // beFocus on the data item marks an existing subscription; when it is set
                        // the button starts hidden, otherwise it shows the subscribe label and its
                        // rounded background.
                        if (data.beFocus) {
                            tvFocus.visibility = View.GONE
                        } else {
                            tvFocus.text = "免费订阅"
                            tvFocus.setBackgroundResource(R.drawable.c1_conner20_bg)
                            tvFocus.visibility = View.VISIBLE
                        }
                        tvFocus.setOnClickListener {
                            // The delete call is made only when beFocus is true and cancelId is
                            // non-empty; in every other case, including beFocus true with an empty
                            // cancelId, the click subscribes again.
                            if (data.beFocus && !TextUtils.isEmpty(data.cancelId)) {
                                CoreApi.getInstance().deleteAllFocus(
                                    data.cancelId,
                                    curJumpUrlBean,
                                    object : HttpCallBack<Boolean?>() {
                                        public override fun onResponse(
                                            result: Boolean?,
                                            code: Int
                                        ) {
                                            // The result value is not inspected, so any onResponse
                                            // call is treated as a successful cancel: the flag is
                                            // cleared, the button is restored and a toast is
                                            // shown.
                                            data.beFocus = false
                                            tvFocus.text = "免费订阅"
                                            tvFocus.setBackgroundResource(R.drawable.c1_conner20_bg)
                                            ToastUtils.show("取消订阅成功")
                                            tvFocus.visibility = View.VISIBLE
                                        }
                                    })
                            } else {
                                CoreApi.getInstance().subscribeAll(
                                    "tiktok",
                                    "platform",
                                    curJumpUrlBean,
                                    object : HttpCallBack<String?>() {
                                        public override fun onResponse(
                                            response: String?,
                                            id: Int
                                        ) {
                                            // The response string is stored as cancelId, which is
                                            // the id a later delete call sends; the button is
                                            // hidden and, inside the search content activity, its
                                            // dialog is shown.
                                            data.beFocus = true
                                            data.cancelId = response
                                            tvFocus.visibility = View.GONE
                                            if (context is SearchContentActivity) {
                                                (context as SearchContentActivity).showDialog()
                                            }
                                        }
                                    })
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        }
                    } else {
                        tvFocus.visibility = View.GONE
                        imgArrow.visibility = View.VISIBLE
                    }
                    // The system ad bean is first filled from the displayed ad, then its origin
                    // fields are overwritten with values for the search detail page, using the
                    // search title as origin_id.
                    val systemAdBean = data.systemAdBean
                    if (systemAdBean != null) {
                        AnalyticsTracker.getInstance().fillAdInfo(bean, systemAdBean)
                        systemAdBean.origin_module = "search"
                        systemAdBean.origin_page = "detail"
                        systemAdBean.origin_id = seaarchtitle
                        // origin_medium is set only for a non-empty block key; for example a block
                        // key of "top" gives "important_top", and an empty key leaves the value
                        // set by fillAdInfo.
                        if (!TextUtils.isEmpty(blocKey)) {
                            systemAdBean.origin_medium = "important_$blocKey"
                        }
                        // origin and utm are copied from the jump bean only when non-empty, so an
                        // absent or empty value keeps whatever the bean already held.
                        val origin = curJumpUrlBean?.origin
                        if (!TextUtils.isEmpty(origin)) {
                            systemAdBean.origin = origin
                        }
                        val utm = curJumpUrlBean?.utm
                        if (!TextUtils.isEmpty(utm)) {
                            systemAdBean.utm = utm
                        }
                    }
                    // Tapping anywhere on the row navigates to the filter route, carrying the jump
                    // bean and the ad's link URL, and sends a click event only when a system ad
                    // bean exists.
                    holder.getConvertView().setOnClickListener {
                        ARouter.getInstance()
                            .build("/app/arouter/filter")
                            .withSerializable("filterbean", curJumpUrlBean)
                            .withString("linkUrl", bean.linkUrl)
                            .navigation(context)
                        if (systemAdBean != null) {
                            AnalyticsTracker.getInstance().trackAdClick(systemAdBean)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    // A presence event is sent on every bind that shows an ad, so rebinding the
                    // same row sends it again.
                    AnalyticsTracker.getInstance().trackAdPresent(systemAdBean)
                }
            }
        }
    }
}
