/*
 * Binds topic rows in a discovery list, showing the title, a content count with a suffix, and an
 * optional badge taken from the first label. Badge handling is the same as in TopicDialogAdapter:
 * a known key picks the style and any other key hides the badge. Taps are debounced for each row
 * view and then open the topic detail route with a flag set to true, the topic id and the
 * adapter's origin data.
 */
package com.dramerex.topic.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

class DiscoveryTopicAdapter(
    val context: Context,
    val jumpUrlBean: JumpUrlBean,
    private val dataList: List<TopicInfo>
) : BaseRecyclerAdapter<TopicInfo>(context, R.layout.item_discovery_toppic, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TopicInfo?, position: Int) {
        holder?.let {

            val tv_toppic_title = it.getView(R.id.tv_toppic_title) as TextView
            val tv_topic_count = it.getView(R.id.tv_topic_count) as TextView
            val tv_lable = it.getView(R.id.tv_lable) as TextView
            val rl_lable = it.getView(R.id.rl_lable) as RelativeLayout
            val img_lable = it.getView(R.id.img_lable) as ImageView

            if (data != null) {
                // Visibility is set on every bind, because reused rows would otherwise keep an
                // earlier topic's badge.
                if (data.labels.isNullOrEmpty()) {
                    rl_lable.visibility = View.GONE
                } else {
                    rl_lable.visibility = View.VISIBLE
                    // Only the first label is used. An unrecognized key below hides the badge even
                    // though its text was already set.
                    val labelBean = data.labels[0]
                    tv_lable.text = labelBean.title
                    when (labelBean.key) {
                        "shangsheng" -> {
                            rl_lable.setBackgroundResource(R.mipmap.icon_topic_lable_blue)
                            img_lable.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.mipmap.icon_topic_lable_rocket
                                )
                            )
                        }
                        "bao" -> {
                            rl_lable.setBackgroundResource(R.mipmap.icon_topic_lable_red_bg)
                            img_lable.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.mipmap.icon_topic_lable_speed
                                )
                            )
                        }
                        "remen" -> {
                            rl_lable.setBackgroundResource(R.mipmap.icon_topic_lable_yellow)
                            img_lable.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.mipmap.icon_topic_lable_hot
                                )
                            )
                        }
                        else -> {
                            rl_lable.visibility = View.GONE
                        }
                    }
                }
                tv_toppic_title.text = data.title
                // Counts above 9999 are capped in the text, so 15000 shows "9999+条内容" and 42 shows
                // "42条内容".
                if (data.contentNumber > 9999) {
                    tv_topic_count.text = "9999+条内容"
                } else {
                    tv_topic_count.text = data.contentNumber.toString() + "条内容"
                }

                // The value named it inside onClick is still the holder from the outer let, so the
                // debounce time is stored for this row's view.
                it.itemView.setOnClickListener(object : View.OnClickListener {
                    //避免多次点击
                    override fun onClick(v: View) {
                        val curClickTime = System.currentTimeMillis()
                        // A tap counts only if more than 1000 ms have passed since the last
                        // accepted tap on this view. The time is stored only when a tap is
                        // accepted, so taps at 5000, 5600 and 6100 ms open the route at 5000 and
                        // 6100 but not at 5600. A view that implements Checkable skips the wait.
                        if (curClickTime - ClickDebounceUtil.getLastClickTime(it.itemView) > 1000 || it.itemView is Checkable) {
                            ClickDebounceUtil.setLastClickTime(it.itemView, curClickTime)
                            // Unlike TopicDialogAdapter, this route also sets fromAllTopic to
                            // true.
                            ARouter.getInstance()
                                .build("/topic/deetail")
                                .withBoolean("fromAllTopic", true)
                                .withInt("topicId", data.id)
                                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                                .navigation(context)
                        }
                    }
                })
            }

        }
    }
}
