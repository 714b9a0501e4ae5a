/*
 * Renders items whose type is exactly "SERIES" as a series card. The card has a title prefixed
 * with a rounded "系列活动" tag span, the logo, and a horizontal nested list of the series' child
 * activities. Tapping opens a series mini-program link built from the bean id and curJumpUrlBean's
 * origin and spm, through the same ARouter filter route that activity cards use.
 */
package com.dramerex.classify.recommend

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.activity.adapter.ActivitySeriesChildAdapter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.activity.response.ActivityInfoBean
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.customview.span.RoundTagSpan as TagStyle
import com.dramerex.lib_coremodel.customview.span.TagSpanBuilder as TagTextBuilder
import com.example.dramerex.R

class SeriesCardDelegate(
    var context: Context,
    val curJumpUrlBean: JumpUrlBean
) : ItemViewDelegate<ActivityInfoBean?> {

    override fun isForViewType(item: ActivityInfoBean?, position: Int): Boolean {
        // Matches only the exact "SERIES" type; null, empty and "ACTIVITY" types go to
        // ActivityCardDelegate, so the two delegates do not overlap.
        return item != null && item.type == "SERIES"
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ActivityInfoBean?, position: Int) {
        holder?.run {
            val tvTitle = getView<TextView>(R.id.tvTitle)
            val imgContent = getView<ImageView>(R.id.imgContent)
            val recyTime = getView<RecyclerView>(R.id.recyTime)

            bean?.run {

                // A new horizontal layout manager is attached on every bind.
                recyTime.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val children = this.children
                // Null or empty children hide the child strip entirely.
                if (children.isNullOrEmpty()) {
                    //系列活动无内容
                    recyTime.visibility = View.GONE
                } else {
                    // The children are copied into a new list so that adding a padding entry does
                    // not change the bean's own children list.
                    var childrenNew = ArrayList<ActivityInfoBean>()
                    childrenNew.addAll(children)
                    recyTime.visibility = View.VISIBLE
                    // A single child is padded with a blank ActivityInfoBean that carries only the
                    // series id, so a list of 1 becomes 2.
                    if (children.size == 1) {
                        var e = ActivityInfoBean()
                        e.id = this.id
                        childrenNew.add(e)
                    }
                    // The series id is passed to the child adapter separately from the list.
                    recyTime.adapter = ActivitySeriesChildAdapter(context, childrenNew, curJumpUrlBean, this.id)
                }
                // The tag is 55×16 dp converted to pixels, has 10 dp margins on both sides, white
                // size-10 text and a corner radius of 0, and is drawn over the c1 rounded
                // background.
                val tagStyle = TagStyle(context, DensityUtils.dip2px(context, 55f), DensityUtils.dip2px(context, 16f))
                tagStyle.setBackgroundRes(R.drawable.c1_conner20_bg)
                tagStyle.setRightMargin(DensityUtils.dip2px(context, 10f))
                tagStyle.setLeftMargin(DensityUtils.dip2px(context, 10f))
                tagStyle.setTextColor(Color.parseColor("#ffffff"))
                tagStyle.setCornerRadius(0)
                tagStyle.setTextSize(10)
                // The span is applied only to "系列活动"; the title is appended after it without
                // styling.
                val builder = TagTextBuilder()
                builder.setTagSpan(tagStyle)
                    .append("系列活动")
                    .applyTagSpan()
                    .append(this.title)
                tvTitle.text = builder.build()
                GlideManager.with(context).load(bean.logo).centerCrop().into(imgContent)
                // The link uses the series path with bean.id and the same origin and spm
                // parameters as activity cards.
                holder.getConvertView().setOnClickListener {
                    // 小程序跳转地址
                    var linkUrl = "cifnewsapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D${bean.id}&ghId=YOUR_GH_ID" +
                            "&origin=${curJumpUrlBean.origin}&spm=${curJumpUrlBean.origin_spm}"

                    ARouter.getInstance().build("/app/arouter/filter")
                        .withString("linkUrl", linkUrl)
                        .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                        .navigation(context)
                }
            }
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_activity_recome_series_act
    }
}
