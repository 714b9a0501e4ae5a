/*
 * Binds video search results: title, an optional tag from the first identity, a cover with an
 * image style appended, the author's round avatar, an author-and-date line and a duration. Taps go
 * through ThrottleClickListener, which records a per-view click time via ClickDebounceUtil. A tap
 * that passes navigates to /app/arouter/filter with the item's appUrl and the adapter's
 * JumpUrlBean and context. An empty view is set up in init.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R

import customview.click.ClickDebounceUtil

import com.dramerex.lib_common.utils.DensityUtils

class SearchVideoAdapter2(val context: Context, datas: MutableList<SearchContenAllResponse.ListBean>, private val searchcontent: String, val curJumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_observers_video, datas) {
    private var maxLength = 100
    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    private var textSize = DensityUtils.sp2px(context, 17f)

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: SearchContenAllResponse.ListBean?, i: Int) {
        holder?.let {
            val train_tv_check = holder.getView<TextView>(R.id.tv_title)
            val tvFen = holder.getView<TextView>(R.id.tv_vidotime)
            val tvTime = holder.getView<TextView>(R.id.tv_time)
            val tvlabel = holder.getView<TextView>(R.id.tv_label)
            val train_img_img = holder.getView<ImageView>(R.id.img_content)
            val head_img = holder.getView<ImageView>(R.id.img_head)

            bean?.let {
                val identities = it.identities
                train_tv_check.text = bean.title
                // Only identities[0] is used; a null or empty list hides the label, so a recycled
                // row drops the old tag.
                if (identities != null && identities.isNotEmpty()) {
                    tvlabel.visibility = View.VISIBLE
                    val bean = identities[0]
                    tvlabel.text = bean.title
                    val types = bean.type

                    // Type "zuire" gives the yellow style, "zuixin" the green one, and every other
                    // value the blue one.
                    if (types == "zuire") {
                        tvlabel.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                        tvlabel.setBackgroundResource(R.drawable.shape_tag_yellow_trancys5_bg)
                    } else if (types == "zuixin") {
                        tvlabel.setTextColor(ContextCompat.getColor(context, R.color.c14color))
                        tvlabel.setBackgroundResource(R.drawable.shape_tag_green_trancys5_bg)
                    } else {
                        tvlabel.setTextColor(ContextCompat.getColor(context, R.color.c13color))
                        tvlabel.setBackgroundResource(R.drawable.shape_tag_blue_trancys5_bg)
                    }
                } else {
                    tvlabel.visibility = View.GONE
                }
                // The cover URL gets ImageStyles.videoListStyle appended by
                // ImageStyles.appendOssStyle before Glide loads it.
                GlideManager.with(context).load(ImageStyles.appendOssStyle(it.coverImage, ImageStyles.videoListStyle)).centerCrop().into(train_img_img)
                GlideManager.with(context).load(it.authorAvatar).circleCrop().into(head_img)
                // A null authorName is shown as an empty name rather than the text "null".
                val appendStr = it.authorName ?: ""
                val longTime = TimeUtils.parseLong(it.createTime)
                // With authorName null the line starts with " · " followed by the date.
                tvTime.text = appendStr + " · " + DateUtils.formatDate(longTime)
                val vidoFenlun = it.extra

                // The duration text is cleared first, so a recycled row whose extra is null does
                // not show the previous video's length.
                tvFen.text = ""
                vidoFenlun?.let {

                    tvFen.text = DateUtils.formatDuration(it.duration)

                }
                // A new listener is built on each bind, so it holds the item now in this row, not
                // the one first bound to the view.
                holder.convertView.setOnClickListener(ThrottleClickListener(holder.convertView, 1000L, this, it))
            }
        }
    }

    /**
     * Holds the row view, the wait in ms, the adapter and the item; the adapter supplies
     * curJumpUrlBean and context at click time.
     */
    class ThrottleClickListener internal constructor(private val view: View, private val delay: Long, private val adapter: SearchVideoAdapter2, private val bean: SearchContenAllResponse.ListBean) : View.OnClickListener {
        override fun onClick(v: View) {
            // 距上次点击超过 delay 才跳转，防止重复点击
            val currentTime = System.currentTimeMillis()
            // A tap passes if more than delay ms have passed since the time stored for this view:
            // with 1000 ms, a tap 600 ms after the last accepted one is dropped and one 1200 ms
            // after goes through. Checkable views skip the wait. The time is stored only when a
            // tap passes, so dropped taps do not extend the wait.
            if (currentTime - ClickDebounceUtil.getLastClickTime(view) > delay || view is Checkable) {
                ClickDebounceUtil.setLastClickTime(view, currentTime)
                ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable(JumpRouter.filterBeanKey, adapter.curJumpUrlBean)
                        .withString("linkUrl", bean.appUrl)
                        .navigation(adapter.context)
            }
        }

    }

}
