/*
 * Fills each row of a recommendation list with one content item: its title, a price or description
 * line, an image, an optional badge and a button. The button label comes from the first entry in
 * the item's buttons. The button and the whole row both open the "/app/arouter/filter" route
 * through ARouter, then report the click to Sensors Data. Every navigation from this adapter
 * carries the same curJumpUrlBean that was passed to the constructor.
 */
package com.dramerex.module_personal.advert

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.module_personal.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RecommendContentAdapter(
    private val context: Context,
    private val dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
    private val curJumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<AdvertisSystemResponse.AdvertisData.ContentsBean>(
    context, R.layout.item_dialog_recomeproduct, dataList
) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
        if (holder == null) {
            return
        }

        val tv_tag = holder.getView<TextView>(R.id.tv_tag)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_des = holder.getView<TextView>(R.id.tv_des)
        val tv_button = holder.getView<TextView>(R.id.tv_button)
        val img_content = holder.getView<ImageView>(R.id.img_content)

        if (bean == null) {
            return
        }

        tv_title.text = bean.title
        //优先显示价格
        if (!TextUtils.isEmpty(bean.priceText)) {
            // Each branch sets its own text colour, c1color for price and c34color for
            // description, so a reused row never keeps the colour from the other case.
            tv_des.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.c1color))
            tv_des.text = bean.priceText
        }else {
            tv_des.text = bean.description
            tv_des.setTextColor(ContextCompat.getColor(getAdapterContext(),R.color.c34color))
        }

        GlideManager.with(getAdapterContext()).load(bean.imgUrl).fitCenter().into(img_content)

        // GONE removes the badge from the layout entirely, so rows without a titleBadge take no
        // space for it.
        if (!TextUtils.isEmpty(bean.titleBadge)) {
            tv_tag.text = bean.titleBadge
            tv_tag.visibility = View.VISIBLE
        }else {
            tv_tag.visibility = View.GONE
        }
        //按钮
        val titles = bean.buttons
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the badge, so
        // the button is hidden without collapsing its slot.
        if (titles == null || titles.isEmpty()) {
            tv_button.visibility = View.INVISIBLE
        }else {
            tv_button.visibility = View.VISIBLE
            // Only the first button is used; a first button titled "More" is shown as "More >".
            tv_button.text = titles[0].title + " >"
            // A new listener is set on every bind, so a reused row always opens the links of the
            // item it currently shows.
            tv_button.setOnClickListener {
                openButtonLink(titles,it)
            }
        }

        holder.convertView.setOnClickListener {
            openContentLink(bean,it)
        }
    }

    @SensorsDataInstrumented
    private fun openButtonLink(list: List<AdvertisSystemResponse.ButtonBean>, it: View?) {
        // Reads list[0] without a check; the only caller passes a list already known to be
        // non-empty.
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", list[0].url)
            .withSerializable("filterbean", curJumpUrlBean).navigation(context)
        // The click is reported after the navigation request has been issued.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @SensorsDataInstrumented
    private fun openContentLink(
        bean: AdvertisSystemResponse.AdvertisData.ContentsBean,
        it: View?
    ) {
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", bean.linkUrl)
            .withSerializable("filterbean", curJumpUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     * Returns the constructor's context, which is used for colours, Glide and navigation.
     */
    fun getAdapterContext():Context {
        return context
    }
}
