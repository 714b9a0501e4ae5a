/*
 * Binds each activity entry into a recommended-activity row showing title, cover image, time, city
 * and a status label. A tap on the row opens the activity through the filter route. The status
 * label has two modes, chosen on each bind. It shows either the item's own status text and color,
 * or, for an ended activity with a review config, the review title on a fixed blue background that
 * may open the review link. Because rows are recycled, each bind first strips the label's click
 * handling before choosing a mode. The optional JumpUrlBean is passed along on every navigation.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.DetailsTabResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

/** 活动首页推荐adapter */
class ActivityHomeAdapter(
    val context: Context, private val dataList: List<DetailsTabResponse.TabData>,
    /** 过滤器 */
    private val jumpUrlBean: JumpUrlBean?

    ) : BaseRecyclerAdapter<DetailsTabResponse.TabData>(
    context,
    R.layout.item_activity_home_recome,
    dataList
) {



    init {
        setEmptyView("暂无活动~", R.mipmap.icon_theme_empty_bg)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: DetailsTabResponse.TabData?, position: Int) {
        // Nothing is bound without a holder; a null item below likewise leaves the row's views
        // showing whatever an earlier bind put there.
        holder ?: return
        val hotTitleView = holder.getView<TextView>(R.id.hottitleview)
        val hotImageView = holder.getView<ImageView>(R.id.hotimageview)
        val status = holder.getView<TextView>(R.id.status)
        val tvtime = holder.getView<TextView>(R.id.tv_time)
        val place = holder.getView<TextView>(R.id.place)
        item?.let {
            hotTitleView.text = item.name
            GlideManager.with(context).load(item.imgUrl).centerCrop().into(hotImageView)
            // A non-empty undeterminedText takes precedence, and startTime is shown only when it
            // is null or empty.
            if (!TextUtils.isEmpty(item.undeterminedText)){
                tvtime.text =item.undeterminedText
            }else{
                tvtime.text =item.startTime
            }
            place.text =item.city
            var activeReviewConfig = item.activeReviewConfig
            // 回顾文案都隐藏，如果是已结束，并且回顾文案不为空的时候，显示回顾文案.
            status.setOnClickListener(null)
            // Passing null as the listener does not undo the clickable flag that an earlier
            // listener turned on, so it is reset here; otherwise the label would still take
            // touches.
            status.isClickable = false
            // The item's own status is used unless activeStatus is exactly "END" and
            // activeReviewConfig is non-null; a null or empty activeStatus never equals "END", so
            // it always lands here.
            if (TextUtils.isEmpty(item.activeStatus) || "END" != item.activeStatus || activeReviewConfig == null) {
                var bgColor = item.statusBgColor
                var statusText = item.statusText
                // An empty statusText hides the label entirely rather than showing a colored blank
                // badge; bgColor is applied only when there is text.
                if (!TextUtils.isEmpty(statusText)) {
                    status.visibility = View.VISIBLE
                    status.text = statusText
                    ViewUtils.setBackgroundColor(status, bgColor)
                } else {
                    status.visibility = View.GONE
                }
            }else{
                // In review mode an empty title hides the label even though the activity has
                // ended, and no link listener is set.
                if (!TextUtils.isEmpty(activeReviewConfig.title)) {
                    status.visibility = View.VISIBLE
                    status.text = activeReviewConfig.title
                    ViewUtils.setBackgroundColor(status, "#399CF7")
                    if (!TextUtils.isEmpty(activeReviewConfig.link)) {
                        // This click listener is cleared at the start of each bind, so a recycled
                        // row that later binds a non-review item does not keep the old link
                        // listener on its status label.
                        status.setOnClickListener(View.OnClickListener {
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", activeReviewConfig.link)
                                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                                .navigation(context);
                        })
                    }
                } else {
                    status.setVisibility(View.GONE)
                }
            }


            // The row link embeds the item's resourceId plus the origin and origin_spm of
            // jumpUrlBean; when jumpUrlBean is null, the string template inserts the text "null"
            // for both.
            holder.convertView.setOnClickListener ( View.OnClickListener {
                val link =
                    "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${item.resourceId}&ghId=gh_your_mini_program_id&origin=${jumpUrlBean?.origin}&spm=${jumpUrlBean?.origin_spm}"
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", link).withSerializable(JumpRouter.filterBeanKey,jumpUrlBean)
                    .navigation(context)
            })
        }
    }


}
