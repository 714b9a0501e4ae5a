/*
 * Binds topic rows for a dialog list, showing each topic's title, a content count capped for
 * display, and an optional badge taken from its first label. The badge style depends on the label
 * key, and an unknown key hides the badge. Tapping a row opens the topic detail route with the
 * topic id and the origin data the adapter was built with.
 */
package com.dramerex.topic.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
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

class TopicDialogAdapter(
    val context: Context,
    childList: List<TopicInfo>,
    private val originData: JumpUrlBean
) : BaseRecyclerAdapter<TopicInfo>(context, R.layout.dialog_item_topic, childList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TopicInfo?, position: Int) {
        // A null holder or a null data item leaves the row unchanged.
        holder?.let {
            val rl_lable = it.getView(R.id.rl_lable) as RelativeLayout
            val tv_lable = it.getView(R.id.tv_lable) as TextView
            val tv_title = it.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
            val img_lable = it.getView(R.id.img_lable) as ImageView
            val tv_topic_count = it.getView(R.id.tv_topic_count) as TextView
            if(data!=null){
                tv_title.text = data.title
                // Counts above 9999 show a capped text, so 12000 shows "9999+" while 9999 shows
                // "9999".
                if (data.contentNumber > 9999) {
                    tv_topic_count.text = "9999+"
                } else {
                    tv_topic_count.text = data.contentNumber.toString()
                }
                // Rows are reused, so visibility is set on every bind; otherwise a row without
                // labels could keep a badge shown for an earlier topic.
                if (data.labels.isNullOrEmpty()) {
                    rl_lable.visibility = View.GONE
                } else {
                    rl_lable.visibility = View.VISIBLE
                    // Only the first label is shown; any further labels are ignored.
                    val labelBean = data.labels[0]
                    tv_lable.text = labelBean.title
                    // Each known key picks a matching background and icon. The label text is set
                    // before this check, but the whole badge is hidden if the key is not one of
                    // the three.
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
                // The listener is set on every bind, so it uses this row's topic id and not one
                // from an earlier use of the view.
                it.getConvertView().setOnClickListener {
                    ARouter.getInstance()
                        .build("/topic/deetail")
                        .withInt("topicId", data.id)
                        .withSerializable(JumpRouter.filterBeanKey, originData)
                        .navigation(context)
                }
            }
        }
    }
}
