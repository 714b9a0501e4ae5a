/*
 * Binds up to three outsea card beans to theme-style rows that show only a title. A row tap
 * without a link is only reported to analytics. A tap with a link rewrites the origin fields of
 * the one JumpUrlBean given to the constructor, then passes it with the card's link to the filter
 * route, as the list-style card adapter does.
 */
package com.dramerex.guide.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardItemBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OutSeaThemeAdapter(
    private val context: Context,
    private val itemId: String,
    private val childList: List<OutSeaCardItemBean>,
    private val jumpUrlBean: JumpUrlBean,
    private val originSpm: String
) : BaseRecyclerAdapter<OutSeaCardItemBean>(context, R.layout.item_card_theme_child, childList) {

    // At most three cards are shown
    override fun getItemCount(): Int {
        // Five cards give a count of 3; any list of three or fewer, including an empty one, passes
        // through unchanged.
        if (childList.size > 3) {
            return 3
        }
        return childList.size
    }

    override fun convert(holder: ViewHolder?, bean: OutSeaCardItemBean?, position: Int) {

        if (holder != null) {
            val tv_child_title = holder.getView(R.id.tv_child_title) as TextView

            if (bean != null) {
                tv_child_title.setText(bean.getTitle())
                // The listener is reinstalled on each bind, so it always closes over the bean
                // currently shown in this row.
                holder.itemView.setOnClickListener { view ->

                    if (TextUtils.isEmpty(bean.getLinkUrl())) {
                        // An empty or null link URL ends the tap here, with only the analytics
                        // call made.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return@setOnClickListener
                    }

                    jumpUrlBean.setOrigin_terms("卡片内容")
                    // parseInt needs itemId to be a decimal integer string; otherwise the tap
                    // throws NumberFormatException before navigating.
                    jumpUrlBean.setItemId(Integer.parseInt(itemId))
                    jumpUrlBean.setOrigin_id(itemId)
                    jumpUrlBean.setOrigin_resource("rje_t42_i" + itemId)

                    // The spm is originSpm, then ".i" and itemId, then ".m" and the term, then "."
                    // and the resource string. Every part is read back from the shared bean just
                    // written.
                    jumpUrlBean.setOrigin_spm(originSpm + ".i" + jumpUrlBean.getOrigin_id() + ".m" + jumpUrlBean.getOrigin_terms() + "." + jumpUrlBean.getOrigin_resource())

                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", bean.getLinkUrl()).withSerializable("filterbean", jumpUrlBean).navigation(context)

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }
}
