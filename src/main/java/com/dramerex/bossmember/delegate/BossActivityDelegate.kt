/*
 * Binds the "ACTIVITY" row of a multi-type list. The row shows a section title, one featured event
 * card built from the first data item, and a "more" link. Each instance copies the JumpUrlBean it
 * receives and, once in init, stamps the copy with its own origin label and spm, so the shared
 * original is not changed and every click from this row carries the same tracking fields. convert
 * runs on each bind and resets the card and its click handler when there is no item, so a recycled
 * view cannot show or open a previous row's event.
 */
package com.dramerex.bossmember.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.bossmember.response.BossIndexContentBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

class BossActivityDelegate(val context: Context, private val originalJumpUrl: JumpUrlBean) : ItemViewDelegate<BossIndexContentBean> {
    /**
     * This private copy is owned by this delegate; the !! in init throws during construction if
     * copyJumpUrl returns null. origin_terms is set before origin_spm is built from the same bean.
     */
    private val jumpUrl = OriginTracker.copyJumpUrl(originalJumpUrl)
    init {
        jumpUrl!!.origin_terms = "推荐活动"
        jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
    }
    /**
     * 推荐活动
     */
    override fun getLayoutId(): Int {
        return R.layout.item_boss_index_activity
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        // The adapter picks this delegate only for non-null beans whose type is exactly
        // "ACTIVITY"; the match is case-sensitive.
        return bean != null && bean.type == "ACTIVITY"
    }

    override fun convert(holder: ViewHolder?, bean: BossIndexContentBean?, position: Int) {

        holder?.run {
            val tvTitle = getView(R.id.tvTitle) as TextView
            val tvMore = getView(R.id.tvmore) as TextView
            val tvActTltle = getView(R.id.tvActTltle) as TextView
            val tvTime = getView(R.id.tv_time) as TextView
            val tvCity = getView(R.id.tv_city) as TextView
            val tvJoin = getView(R.id.tvJoin) as TextView
            val imgContent = getView(R.id.imgContent) as ImageView
            bean?.run {
                    tvTitle.text = title
                // With null or empty data the card views are cleared and the row is not clickable.
                if (data!=null&&data.isNotEmpty()){
                    // Only the first element is rendered; any later elements are ignored.
                    val contentBean=data[0]
                    tvActTltle.text = contentBean.title
                    tvTime.text = contentBean.showTime
                    tvCity.text = contentBean.address
                    GlideManager.with(context)
                        .load(contentBean.cover)
                        .transform(CenterCrop(), RoundedCorners(10)).into(imgContent)
                    // The click is set only when there is an item; otherwise it is removed below.
                    rootView.setOnClickListener {
                       // The item id is inserted into an already URL-encoded page path, e.g. id 42
                       // gives ...itemId%3D42. The origin and origin_spm of the copied bean are
                       // then appended as plain query parameters.
                       val linkUrl= "exampleapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${contentBean.id}" +
                                "&ghId=YOUR_MINI_PROGRAM_ID&origin=${jumpUrl?.origin}&spm=${jumpUrl?.origin_spm}"
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", linkUrl)
                            .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                            .navigation(context)
                    }
                } else {
                    tvActTltle.text = ""
                    tvTime.text = ""
                    tvCity.text = ""
                    GlideManager.with(context).clear(imgContent)
                    rootView.setOnClickListener(null)
                }
                tvMore.setOnClickListener {
                    // The theme id sent to the "more" page depends on the environment flag. This
                    // listener is set on every bind, whether or not there is data.
                    val themeId = if (AppConfig.isTestEnvironment) {
                        89
                    } else 86
                    ARouter.getInstance().build("/activity/theme/details")
                        .withInt("themeId", themeId)
                        .withSerializable("filterBean", jumpUrl ).navigation(context)
                }
            }
        }

    }
}
