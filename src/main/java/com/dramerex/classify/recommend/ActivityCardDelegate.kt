/*
 * Renders list items whose type is empty or "ACTIVITY" as activity cards showing the title, logo,
 * formatted start time with weekday, city and up to two subject labels. Tapping a card builds a
 * mini-program deep link from the item id and curJumpUrlBean's origin and spm, then sends it, with
 * the bean, through the ARouter filter route.
 */
package com.dramerex.classify.recommend

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.WarpLinearLayout
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R

/**
 * curJumpUrlBean supplies origin and origin_spm for the link and is passed whole as the filter
 * extra.
 */
class ActivityCardDelegate(
    var context: Context,
    private val curJumpUrlBean: JumpUrlBean
) : ItemViewDelegate<ActivityInfoBean?> {

    override fun isForViewType(item: ActivityInfoBean?, position: Int): Boolean {
        // Items with a null or empty type are also handled here, so only other explicit types such
        // as "SERIES" go to other delegates.
        return item != null && (item.type.isNullOrEmpty() || item.type == "ACTIVITY")
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ActivityInfoBean?, position: Int) {
        holder?.run {
            val tvTitle = getView<TextView>(R.id.tvTitle)
            val tvTime = getView<TextView>(R.id.tv_time)
            val tvPlace = getView<TextView>(R.id.tv_place)
            val imgContent = getView<ImageView>(R.id.imgContent)
            val lyTag = getView<WarpLinearLayout>(R.id.lyTag)
            val tvTag1 = getView<TextView>(R.id.tvTag1)
            val tvTag2 = getView<TextView>(R.id.tvTag2)
            bean?.run {
                tvTitle.text = bean.title
                GlideManager.with(context).load(bean.logo).centerCrop().into(imgContent)
                // The start time is parsed to a timestamp and reformatted; a result that splits
                // into exactly two parts on "-", such as "03-15", becomes "03.15", and any other
                // shape falls back to the raw startTime.
                val timeString = if (!TextUtils.isEmpty(bean.startTime)) {
                    val date = DateUtils.timeStampToStrng(DateUtils.stringToTimeStamp(bean.startTime))
                    val timeList = date.split("-")
                    if (timeList.size == 2) timeList[0] + "." + timeList[1] else bean.startTime
                } else ""
                // The weekday suffix is appended even when startTime is empty, so the text then
                // begins with " 周".
                tvTime.text = timeString + " 周" + DateUtils.getWeekDay(bean.startTime)
                tvPlace.text = bean.city

                val labelList = bean.subjectLabels
                // The first label shows whenever the list is non-empty and the second only when
                // there are at least two; labels beyond the second are not shown.
                if (!labelList.isNullOrEmpty()) {
                    lyTag.visibility = View.VISIBLE
                    tvTag1.text = labelList[0].title
                    if (labelList.size > 1) {
                        tvTag2.visibility = View.VISIBLE
                        tvTag2.text = labelList[1].title
                    } else {
                        // The view is hidden explicitly because a recycled row may still show a
                        // second label from its previous item.
                        tvTag2.visibility = View.GONE
                    }
                } else {
                    lyTag.visibility = View.GONE
                }

                // The listener is set on each bind so it captures the current bean's id.
                holder.getConvertView().setOnClickListener {
                    // 小程序跳转地址
                    var linkUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D${bean.id}&ghId=YOUR_GH_ID" +
                            "&origin=${curJumpUrlBean.origin}&spm=${curJumpUrlBean.origin_spm}"

                    // The filter route receives both the built link and the originating
                    // JumpUrlBean.
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                        .navigation(context)
                }
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_activity_recome_act
    }
}
