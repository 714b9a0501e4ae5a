/*
 * Renders a home-feed "CATEGORY" item whose count is 2 as two guide cards, the counterpart of
 * GuideOneDelegate for count 1. bind fills the module title and the first two entries of
 * category.data. Each card's own layout gets its own click listener, and the "more" link opens the
 * guide list. Both card clicks go to the filter route with that entry's linkUrl and the unchanged
 * jumpUrlBean.
 */
package com.dramerex.home.index

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

class GuideTwoDelegate(private val mContext: Context, private val jumpUrlBean: JumpUrlBean) :
    ItemViewDelegate<IndexInformationResponse.InformationBean> {

    /**
     * 获取上下文
     */
    fun getContext(): Context{
        return mContext
    }

    override fun matches(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        // This matches on category.count, not on the size of data, so a count-2 item may still
        // arrive with fewer entries, which bind handles.
        return null != bean && "CATEGORY" == bean.type && null != bean.category
                && 2 == bean.category.count
    }

    override fun getLayoutId(): Int {
        return com.example.dramerex.R.layout.item_home_guide_two
    }

    override fun bind(
        holder: ViewHolder?,
        bean: IndexInformationResponse.InformationBean?,
        position: Int
    ) {
        if (holder == null) return
        val more = holder.getView<TextView>(com.example.dramerex.R.id.tv_more)
        val img1 = holder.getView<ImageView>(com.example.dramerex.R.id.img_content1)
        val img2 = holder.getView<ImageView>(com.example.dramerex.R.id.img_content2)
        val title = holder.getView<TextView>(R.id.tv_module_title)
        val type1 = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val type2 = holder.getView<TextView>(com.example.dramerex.R.id.tv_type2)
        val content1 = holder.getView<TextView>(com.example.dramerex.R.id.tv_content)
        val content2 = holder.getView<TextView>(com.example.dramerex.R.id.tv_des2)
        // Clicks are set on each card's LinearLayout rather than on the whole row, so the two
        // cards open different links.
        val contentll1 = holder.getView<LinearLayout>(com.example.dramerex.R.id.ly_content1)
        val contentll2 = holder.getView<LinearLayout>(com.example.dramerex.R.id.ly_content2)

        // A null bean returns before anything is set, leaving the recycled holder's content in
        // place.
        if (null == bean) return
        val category = bean.category
        title.text = category.title
        val categoryDataList = category.data
        // With null or empty data neither card is touched, so both keep what a previous bind put
        // there; only the "more" listener below is refreshed.
        if (null != categoryDataList && !categoryDataList.isEmpty()) {
            val guideInfo1 = categoryDataList[0]
            type1.text = guideInfo1.title
            content1.text = guideInfo1.description
            GlideManager.with(getContext()).load(guideInfo1.coverUrl).centerCrop().into(img1)

            // The lambda captures guideInfo1, so the click uses the entry from this bind.
            contentll1.setOnClickListener { view -> onFirstGuideClick(guideInfo1, view) }
            // A single entry fills only the first card; the second is cleared of content and
            // listeners left from a recycled holder.
            if (categoryDataList.size > 1) {
                // Entries beyond index 1 are ignored; for example, three entries show only the
                // first two.
                val guideInfo2 = categoryDataList[1]
                type2.text = guideInfo2.title
                content2.text = guideInfo2.description
                GlideManager.with(getContext()).load(guideInfo2.coverUrl).centerCrop().into(img2)
                contentll2.setOnClickListener { view -> onSecondGuideClick(guideInfo2, view) }
            } else {
                type2.text = ""
                content2.text = ""
                // Setting a null drawable empties the second image directly, with no Glide
                // request.
                img2.setImageDrawable(null)
                contentll2.setOnClickListener(null)
            }
        }
        more.setOnClickListener { view -> onMoreClick(view) }
    }

    @SensorsDataInstrumented
    private fun onFirstGuideClick(guideInfo1: IndexInformationResponse.IndexGuideInfo, view: View) {
        // The two card handlers differ only in which entry's linkUrl they send.
        ARouter.getInstance()
            .build("/app/arouter/filter")// 跳转到筛选
            .withString("linkUrl", guideInfo1.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSecondGuideClick(guideInfo2: IndexInformationResponse.IndexGuideInfo, view: View) {
        ARouter.getInstance()
            .build("/app/arouter/filter")// 跳转到筛选
            .withString("linkUrl", guideInfo2.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onMoreClick(view: View) {
        // Routes to the guide list with only jumpUrlBean, then records the tap.
        ARouter.getInstance()
            .build("/thesea/guide")
            .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
            .navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
