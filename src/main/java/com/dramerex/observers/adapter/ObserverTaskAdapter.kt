/*
 * Renders the observer task list: icon, title, progress count, score, description, deadline row
 * and an action button. The button text comes from resolveActionText, which also sets the
 * remaining-time view. That text then picks the button style and is handed to
 * TaskClickDebounceListener, which suppresses the callback for expired tasks. Taps on the title
 * area go to TaskRowClickListener instead. Both listeners reach the outer actionTaskListener
 * through the adapter reference, each with a 1000 ms debounce.
 */
package com.dramerex.observers.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.data.observers.response.ObserverCenterResponse.TaskBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.observer.listener.TaskActionListener
import com.example.dramerex.R

class ObserverTaskAdapter(
    private val mContext: Context,
    datas: List<ObserverCenterResponse.TaskBean>,
    val actionTaskListener: TaskActionListener
) : BaseRecyclerAdapter<TaskBean?>(mContext, R.layout.item_observer_task, datas) {

    override fun convert(holder: ViewHolder?, bean: TaskBean?, i: Int) {
        if (holder == null) return
        val ivIcon = holder.getView<ImageView>(R.id.iv_task_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_task_title)
        val tvNum = holder.getView<TextView>(R.id.tv_task_num)
        val tvDecripe = holder.getView<TextView>(R.id.tv_task_descripe)
        val tvScore = holder.getView<TextView>(R.id.tv_task_score)
        val ivDescripe = holder.getView<ImageView>(R.id.iv_task_descripion)
        val llTime = holder.getView<LinearLayout>(R.id.ll_time)
        val tvLastTime = holder.getView<TextView>(R.id.tv_last_time)
        val tvButton = holder.getView<TextView>(R.id.tv_task_btn)
        val rlTitle: View = holder.getView<LinearLayout>(R.id.rl_title)

        // A null bean leaves the recycled views and their listeners exactly as the previous bind
        // set them.
        bean?.apply {
            mContext?.apply {
                GlideManager.with(this)
                    .load(bean.icon)
                    .centerCrop()
                    .into(ivIcon)
            }

            tvTitle.text = bean.title
            // Called before the other fields are bound because, besides returning the button text,
            // it sets tvLastTime's text and visibility.
            val btnTitle = resolveActionText(bean, tvLastTime)
            // Limited tasks show progress; e.g. completeCount 2, actionCount 5 and score 10 give
            // "2/5" and "+10". Unlimited tasks hide the count and show "+10/次".
            if (bean.isLimitTimes) {
                tvNum.text = "${bean.completeCount}/${bean.actionCount.toShort()}"
                tvNum.visibility = View.VISIBLE
                tvScore.text = "+${bean.score}"
            } else {
                tvNum.visibility = View.GONE
                tvScore.text = "+${bean.score}/次"
            }
            tvDecripe.text = bean.description
            // A score of 0 or less hides the score view, whatever text was set just above.
            tvScore.visibility = if (bean.score > 0) View.VISIBLE else View.GONE
            llTime.visibility = if (bean.timeDifferent > 0) View.VISIBLE else View.GONE
            ivDescripe.visibility = if (TextUtils.isEmpty(bean.detail)) View.GONE else View.VISIBLE
            tvButton.text = btnTitle

            // Style is chosen from the computed text: "已过期" gets the expired style, any text
            // containing "继续" gets the continue style, and everything else gets the default style.
            if (btnTitle == "已过期") {
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.color_66))
                tvButton.background = ContextCompat.getDrawable(mContext, R.drawable.shape_c6_core8)
            } else if (btnTitle.contains("继续")) {
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.c1color))
                tvButton.background = ContextCompat.getDrawable(mContext, R.drawable.shape_c1_white_cor20)
            } else {
                tvButton.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                tvButton.background = ContextCompat.getDrawable(mContext, R.drawable.shape_c1_conner15)
            }

            // Fresh listeners are built on every bind so they capture this row's current position,
            // bean and button text.
            tvButton.setOnClickListener(TaskClickDebounceListener(tvButton, 1000, btnTitle, this@ObserverTaskAdapter, i, bean))
            rlTitle.setOnClickListener(TaskRowClickListener(rlTitle, 1000, this@ObserverTaskAdapter, i, bean))
        }
    }

    /**
     * Chooses button text from isLimitTimes, timeLimitType, timeDifferent, completeCountRound and
     * actionType. A null bean returns "去发布" and leaves tvLastTime untouched.
     */
    fun resolveActionText(itemBean: TaskBean?, tvLastTime: TextView): String {
        if (itemBean == null) return "去发布"
        // Hidden by default; only the branches with a positive timeDifferent make the
        // remaining-time text visible.
        tvLastTime.visibility = View.GONE
        tvLastTime.text = DateUtils.formatRemainTime(itemBean.timeCount)

        // Only limited tasks with completeCountRound > 0 get the "继续" variants. Any timeLimitType
        // other than "UNLIMIT" with timeDifferent ≤ 0 yields "已过期". Example: limited, timed,
        // timeDifferent 3600, completeCountRound 1 and "ANSWER" return "继续回答" and show tvLastTime.
        return if (itemBean.isLimitTimes) {
            if (itemBean.timeLimitType == "UNLIMIT") {
                if (itemBean.completeCountRound > 0) {
                    // "CUSTOMIZE" and any unrecognised actionType fall back to the bean's own
                    // button text.
                    when (itemBean.actionType) {
                        "PUBLISH" -> "继续发布"
                        "ANSWER" -> "继续回答"
                        "DATA" -> "继续分享"
                        "CUSTOMIZE" -> itemBean.button
                        else -> itemBean.button
                    }
                } else {
                    when (itemBean.actionType) {
                        "PUBLISH" -> "去发布"
                        "ANSWER" -> "去回答"
                        "DATA" -> "去分享"
                        "CUSTOMIZE" -> itemBean.button
                        else -> itemBean.button
                    }
                }
            } else {
                if (itemBean.timeDifferent > 0) {
                    tvLastTime.visibility = View.VISIBLE
                    if (itemBean.completeCountRound > 0) {
                        when (itemBean.actionType) {
                            "PUBLISH" -> "继续发布"
                            "ANSWER" -> "继续回答"
                            "DATA" -> "继续分享"
                            "CUSTOMIZE" -> itemBean.button
                            else -> itemBean.button
                        }
                    } else {
                        when (itemBean.actionType) {
                            "PUBLISH" -> "去发布"
                            "ANSWER" -> "去回答"
                            "DATA" -> "去分享"
                            "CUSTOMIZE" -> itemBean.button
                            else -> itemBean.button
                        }
                    }
                } else {
                    "已过期"
                }
            }
        } else {
            if (itemBean.timeLimitType == "UNLIMIT") {
                when (itemBean.actionType) {
                    "PUBLISH" -> "去发布"
                    "ANSWER" -> "去回答"
                    "DATA" -> "去分享"
                    "CUSTOMIZE" -> itemBean.button
                    else -> itemBean.button
                }
            } else {
                if (itemBean.timeDifferent > 0) {
                    tvLastTime.visibility = View.VISIBLE
                    when (itemBean.actionType) {
                        "PUBLISH" -> "去发布"
                        "ANSWER" -> "去回答"
                        "DATA" -> "去分享"
                        "CUSTOMIZE" -> itemBean.button
                        else -> itemBean.button
                    }
                } else {
                    "已过期"
                }
            }
        }
    }
}
