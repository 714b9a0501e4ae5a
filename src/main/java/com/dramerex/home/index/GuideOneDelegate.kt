/*
 * Renders a home-feed "CATEGORY" item whose count is 1 as one guide card. The list adapter uses
 * matches to pick this delegate, then getLayoutId, then bind. bind fills the module title and the
 * first entry of category.data, and wires two clicks. Tapping the card opens the filter route with
 * that entry's linkUrl, and tapping "more" opens the guide list; both pass the constructor's
 * jumpUrlBean unchanged.
 */
package com.dramerex.home.index

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class GuideOneDelegate(private val mContext: Context, private val jumpUrlBean: JumpUrlBean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {

    /**
     * 获取上下文
     */
    fun getContext(): Context{
        return mContext
    }

    override fun matches(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        // Only category items whose count is exactly 1 match, and a null bean or category never
        // matches. Count 2 goes to GuideTwoDelegate.
        return null != bean && "CATEGORY" == bean.type && null != bean.category
                && 1 == bean.category.count
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_guide_only
    }

    override fun bind(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        if (holder == null) return
        val more = holder.getView<TextView>(com.example.dramerex.R.id.tv_more)
        val imgContent = holder.getView<ImageView>(R.id.img_content)
        val title = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
        val type = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val content = holder.getView<TextView>(com.example.dramerex.R.id.tv_content)
        // A null bean returns before anything is set, so the recycled holder keeps whatever it
        // showed before.
        if (null == bean) return
        val category = bean.category
        title.text = category.title
        val categoryDataList = category.data
        if (null != categoryDataList && !categoryDataList.isEmpty()) {
            // Only the first entry is shown, even when data holds more. With null or empty data,
            // the card text, image and click listener stay as an earlier bind left them.
            val guideInfo = categoryDataList[0]
            type.text = guideInfo.title
            content.text = guideInfo.description
            GlideManager.with(getContext()).load(guideInfo.coverUrl).centerCrop().into(imgContent)
            holder.getConvertView().setOnClickListener { view -> onGuideClick(guideInfo, view) }
        }
        // The "more" link is wired whatever data holds, so it works even when no card could be
        // filled.
        more.setOnClickListener { view -> onMoreClick(view) }
    }

    @SensorsDataInstrumented
    private fun onGuideClick(indexGuideInfo: IndexInformationResponse.IndexGuideInfo, view: View) {
        // Sends the entry's linkUrl, and jumpUrlBean under JumpRouter.filterBeanKey, to the filter
        // route, then records the tap.
        ARouter.getInstance()
            .build("/app/arouter/filter")// 跳转到筛选
            .withString("linkUrl", indexGuideInfo.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onMoreClick(view: View) {
        // Unlike the card click, this sends no linkUrl; the guide route gets only jumpUrlBean.
        ARouter.getInstance()
            .build("/thesea/guide")
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
