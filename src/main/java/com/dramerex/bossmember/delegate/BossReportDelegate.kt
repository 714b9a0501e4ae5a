/*
 * Binds the "SHEET" row: a section title, one report card from the first data item, and a "more"
 * link to the report list. In init the JumpUrlBean is copied and labelled with this section's
 * origin. That copy goes with both navigations under JumpRouter.filterBeanKey. On empty data,
 * convert clears the texts, the image and the row click, so a recycled row cannot open a stale
 * report.
 */
package com.dramerex.bossmember.delegate

import android.annotation.SuppressLint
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
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R

class BossReportDelegate(val context: Context, private val originalJumpUrl: JumpUrlBean) : ItemViewDelegate<BossIndexContentBean> {
    /**
     * The !! in init throws during construction if copyJumpUrl returns null.
     */
    private val jumpUrl = OriginTracker.copyJumpUrl(originalJumpUrl)

    init {
        jumpUrl!!.origin_terms = "最新报告"
        jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
    }
    /**
     * 最新报告
     */
    override fun getLayoutId(): Int {
        return R.layout.item_boss_index_report
    }

    override fun isForViewType(bean: BossIndexContentBean?, position: Int): Boolean {
        // Claims only non-null beans whose type is exactly "SHEET".
        return bean != null && bean.type == "SHEET"
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: BossIndexContentBean?, position: Int) {

        holder?.run {
            val tvTitle = getView(R.id.tvTitle) as TextView
            val tvMore = getView(R.id.tvmore) as TextView
            val tvActTltle = getView(R.id.tvReportTltle) as TextView
            val tvReadCount = getView(R.id.tvReadCount) as TextView
            val tvDes = getView(R.id.tvDes) as TextView
            val imgContent = getView(R.id.imgContent) as ImageView
            bean?.run {
                    tvTitle.text = title
                // Without data only the title and the "more" link are bound; the card is cleared.
                if (data!=null&&data.isNotEmpty()){
                    // Only the first element is shown.
                    val contentBean=data[0]
                    tvActTltle.text = contentBean.title
                    tvDes.text = contentBean.description
                    // The count is joined to a fixed suffix, e.g. readCount 120 gives "120"
                    // followed by that suffix. The SetTextI18n suppression covers this
                    // concatenation.
                    tvReadCount.text = contentBean.readCount.toString()+"人已读"
                    GlideManager.with(context)
                        .load(contentBean.cover)
                        .transform(CenterCrop(), RoundedCorners(10))
                        .error(com.pelvador.uilibs.R.mipmap.ic_defauct_bg)
                        .into(imgContent)
                    rootView.setOnClickListener {
                        ARouter.getInstance().build("/bossmember/report/details")
                            .withInt("reportId",contentBean.id)
                            .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                            .navigation(context)
                    }
                } else {
                    tvActTltle.text = ""
                    tvDes.text = ""
                    tvReadCount.text = ""
                    GlideManager.with(context).clear(imgContent)
                    rootView.setOnClickListener(null)
                }
                tvMore.setOnClickListener {
                    ARouter.getInstance().build("/bossmember/bossreport")
                        .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                        .navigation(context)
                }
            }
        }

    }
}
