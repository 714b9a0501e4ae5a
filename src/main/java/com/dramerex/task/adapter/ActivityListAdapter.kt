/*
 * Binds task activity cards in a list. Every card is sized to the screen width, the first label is
 * shown as a colored tag, a status badge is added, and a tap opens the activity's introduce page.
 * isMine picks the empty-view text and hides the joined badge.
 */
package com.dramerex.task.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.taskapp.response.TaskActivityBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils
import com.example.dramerex.R

class ActivityListAdapter(
    val context: Context, attributeList: List<TaskActivityBean?>,
    val isMine: Boolean
) : BaseRecyclerAdapter<TaskActivityBean?>(context, R.layout.item_task_activitycenter, attributeList) {

    private val attributes: List<TaskActivityBean?>
    /**
     * Card size is computed once in init and reused for every bound row. The setters are private,
     * so only this class changes the size.
     */
    var cardWidth = 0
        private set
    var cardHeight = DensityUtils2.dp2px(context, 138f)
        private set

    init {
        attributes = attributeList
        if (isMine) {
            setEmptyView("暂无参与的活动", R.mipmap.icon_task_null_bg)
        } else {
            setEmptyView("当前暂无活动，敬请期待", R.mipmap.icon_task_null_bg)
        }
        // Width leaves 30dp of horizontal margin, and height keeps a 690:276 ratio; for example, a
        // 1035px width gives 1035*276/690 = 414px. The dp-based initial height is always
        // overwritten here.
        cardWidth = ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context, 30f)
        cardHeight = cardWidth * 276 / 690
    }

    override fun convert(holder: ViewHolder?, bean: TaskActivityBean?, position: Int) {
        if (holder == null) return
        val typeTv = holder.getView<TextView>(R.id.tv_imgtag)
        val taskTagTv = holder.getView<TextView>(R.id.tv_task_tag)
        val headIv = holder.getView<ImageView>(R.id.img_content)
        val cardView = holder.getView<CardView>(R.id.cardview)
        // Applies the precomputed size on every bind, so recycled cards all match.
        val rl_layoutImg = RelativeLayout.LayoutParams(cardWidth, cardHeight)
        cardView.layoutParams = rl_layoutImg
        bean?.apply {
            GlideManager.with(context).load(coverImg).centerCrop().into(headIv)

            // Only the first label is shown. Its key picks the color scheme: zuire is yellow,
            // zuixin is green and any other key is blue.
            if (labels.isNullOrEmpty()) {
                typeTv.visibility = View.GONE
            } else {
                typeTv.visibility = View.VISIBLE
                labels[0].apply {
                    typeTv.text = title
                    when {
                        key == "zuire" -> {
                            typeTv.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.c1color
                                )
                            )
                            typeTv.setBackgroundResource(R.drawable.shape_tag_yellow_topleft_rightboom_bg)
                        }
                        key == "zuixin" -> {
                            typeTv.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.c14color
                                )
                            )
                            typeTv.setBackgroundResource(R.drawable.shape_tag_green_topleft_rightboom_bg)
                        }
                        else -> {
                            typeTv.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.c13color
                                )
                            )
                            typeTv.setBackgroundResource(R.drawable.shape_tag_blue_topleft_rightboom_bg)
                        }
                    }
                }
            }
            // Hidden first so a recycled row never keeps a badge from a previous item. It is shown
            // again only when one of the statuses below applies.
            taskTagTv.visibility = View.GONE
            // An ended activity always shows 已结束, overriding the user's own status.
            if (activityStatus == "HAS_ENDED") {
                taskTagTv.text = "已结束"
                taskTagTv.setBackgroundResource(R.drawable.shape_task_finsh_rectangle)
                taskTagTv.visibility = View.VISIBLE
            } else {
                val userStatus = userStatus
                //参与状态
                if (!TextUtils.isEmpty(userStatus)) {
                    if ("HAS_FINISH" == userStatus) {
                        taskTagTv.text = "已完成"
                        taskTagTv.setBackgroundResource(R.drawable.shape_task_finsh_rectangle)
                        taskTagTv.visibility = View.VISIBLE
                    } else if ("HAS_INVOLVED" == userStatus) {
                        // The joined badge is suppressed when isMine is true, while a finished
                        // status still shows in both lists.
                        if (!isMine) {
                            taskTagTv.text = "已参与"
                            taskTagTv.setBackgroundResource(R.drawable.shape_task_join_rectangle)
                            taskTagTv.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // This listener is set only when bean is non-null; a null bean leaves the card's texts
            // and listener unchanged.
            holder.convertView.setOnClickListener {
                openIntroduce(bean)
            }
        }
    }

    /**
     * Routes to the introduce page with the activity id under taskAppId.
     */
    private fun openIntroduce(bean: TaskActivityBean) {
        ARouter.getInstance()
            .build("/task/introduce")
            .withInt("taskAppId", bean.id)
            .navigation(context)
    }
}
