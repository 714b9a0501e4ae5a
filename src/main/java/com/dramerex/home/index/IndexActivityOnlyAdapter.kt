/*
 * Provides the ItemViewDelegate for an ACTIVITY section whose uiType is 1, shown as a single
 * featured card. convert writes the section title, then binds only the first entry of the
 * section's data list: its image, formatted start time, address and status badge. Both the card
 * and its "more" view open the section's linkUrl through the ARouter filter route. Each tap uses
 * its own tracking bean, derived from jumpUrlBean and tagged with that first activity's id.
 */
package com.dramerex.home.index

import android.content.Context
import android.text.TextUtils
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
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.ViewUtils
import com.pelvador.uilibs.R

/**
 * 类描述  只有一个活动的数据显示
 */
class IndexActivityOnlyAdapter(
    private val mContext: Context,
    private val jumpUrlBean: JumpUrlBean
) : ItemViewDelegate<IndexInformationResponse.InformationBean> {

    /**
     * This matches a non-null bean with type "ACTIVITY", non-null activities and a uiType of
     * exactly 1. A uiType above 1 is claimed by IndexActivityRecyclerDelegate instead.
     */
    override fun isForViewType(bean: IndexInformationResponse.InformationBean?, position: Int): Boolean {
        return (bean != null && bean.type == "ACTIVITY") && bean.activities != null && bean.activities.uiType == 1
    }

    override fun getItemViewLayoutId(): Int {
       return  com.example.dramerex.R.layout.item_indexinformation_activity_only
    }


    /**
     * Views are looked up even when bean is null. All writes happen only when activities is
     * non-null and its data has at least one element.
     */
    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.InformationBean?, position: Int) {
        holder?.run {

            val tvModuleTitle = getView<TextView>(com.pelvador.uilibs.R.id.tv_module_title)
            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvTime = getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tvAddress = getView<TextView>(com.example.dramerex.R.id.tv_address)
            val convretView = getView<TextView>(com.example.dramerex.R.id.tv_convretView)

            val imgTop = getView<ImageView>(com.dramerex.module.channel.R.id.img_content)

            bean?.run {
                val activitiesBean = activities
                if (activitiesBean != null) {
                    tvModuleTitle.text = activitiesBean.title
                    val activityBeans = activitiesBean.data
                    if (activityBeans != null && activityBeans.size > 0) {
                        // Entries after index 0 are not displayed by this delegate.
                        val activityBean = activityBeans[0]
                        tvTitle.text = activityBean.title
                        GlideManager.with(getContext()).load(activityBean.imgUrl).centerCrop().into(imgTop)

                        tvTime.text = com.dramerex.lib_coremodel.util.DateUtils.formatTime(activityBean.startTime)

                        if (TextUtils.isEmpty(activityBean.address)) {
                            tvAddress.visibility = View.GONE
                        } else {
                            tvAddress.visibility = View.VISIBLE
                            tvAddress.text = activityBean.address
                        }

                        // Unlike the calendar adapters, this badge shows for any non-empty
                        // statusText, with no status check.
                        if (TextUtils.isEmpty(activityBean.statusText)) {
                            convretView.visibility = View.GONE
                        } else {
                            convretView.visibility = View.VISIBLE
                            convretView.text = activityBean.statusText
                            ViewUtils.setStatusBackground(convretView,activityBean.statusBgColor)
                        }

                        // The card tap sends the section's linkUrl, not a per-activity link. The
                        // activity appears only through origin_resource.
                        holder.convertView.setOnClickListener {
                            // Tracking fields are set on the object returned by copyJumpUrl, not
                            // on jumpUrlBean. buildSpmWithResource runs after origin_resource is
                            // assigned, so the spm it builds gets the new resource value.
                            val jumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
                            // The resource is a fixed prefix followed by the activity id. For
                            // example, id 42 yields the prefix with 42 appended.
                            jumpUrl.origin_resource = "rle_t19_i${activityBean.id}"
                            jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", activitiesBean.linkUrl)
                                .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                                .navigation(mContext)
                        }
                        // The "more" view repeats the card's navigation with the same
                        // origin_resource, so both taps report the same source.
                        holder.getView<View>(com.example.dramerex.R.id.tv_more).setOnClickListener {
                            val jumpUrl = OriginTracker.copyJumpUrl(jumpUrlBean)
                            jumpUrl.origin_resource = "rle_t19_i${activityBean?.id}"
                            jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", activitiesBean.linkUrl)
                                .withSerializable(JumpRouter.filterBeanKey,jumpUrl)
                                .navigation(mContext)
                        }

                    }
                }
            }

        }
    }

    /**
     * Returns mContext; the image load inside the bean's run block uses it.
     */
    fun getContext(): Context {
        return mContext
    }

}
