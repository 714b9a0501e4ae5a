/*
 * Binds task rows for the task details screen. Each row shows a title with progress, a
 * description, a cover, an optional remark dialog, and an action tag whose text and click behavior
 * depend on the task, the activity status and a countdown. Tag clicks and row clicks are debounced
 * per view and dispatch on the task's actionType, calling back into TaskDetailsActivity when that
 * is the context. actAppId scopes the values saved to UserManager for notify tasks opened through
 * a mini program.
 */
package com.dramerex.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import app.dialog.ReplyNoPassDialog
import com.dramerex.data.taskapp.response.TaskListResponse
import com.dramerex.data.taskapp.response.TaskListResponse.TaskListBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.util.AppLauncher
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher
import com.dramerex.taskactivity.controller.activity.TaskDetailsActivity
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

class TaskListAdapter(val context: Context, attributeList: List<TaskListBean?>, val taskListResponse: TaskListResponse?, val actAppId: Int) :
    BaseRecyclerAdapter<TaskListBean?>(context, R.layout.item_task_details_child, attributeList) {

    private val items: List<TaskListBean?> = attributeList

    init {
        setEmptyView("暂无参与的活动", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: TaskListResponse.TaskListBean?, position: Int) {
        if (holder == null) return
        val titleTv = holder.getView<TextView>(R.id.tv_title)
        val describeTv = holder.getView<TextView>(R.id.tv_description)
        val taskTagTv = holder.getView<TextView>(R.id.tv_task_tag)
        val headIv = holder.getView<ImageView>(R.id.img_head)
        val infoIv = holder.getView<ImageView>(R.id.img_info)

        bean?.apply {
            val allCount = allCount

            // Progress appears only for multi-step tasks; for example, allCount 3 and finishCount
            // 2 gives "title (2/3)". Single-step tasks show the bare title.
            if (allCount > 1) {
                titleTv.text = "$title (${finishCount}/$allCount)"
            } else {
                titleTv.text = title
            }
            describeTv.text = description

            GlideManager.with(context).load(coverImg).centerCrop().into(headIv)

            // The info icon and its dialog listener exist only when a remark is present.
            if (TextUtils.isEmpty(remark)) {
                infoIv.visibility = View.GONE
            } else {
                infoIv.visibility = View.VISIBLE
                infoIv.setOnClickListener {
                    showRemarkDialog(bean)
                }
            }

            // status is captured here and read again later inside the row click listener.
            val status = userTaskStatus
            // A finished task shows 已完成 and gets no tag click listener in this bind.
            if (status == "HAS_FINISH") {
                taskTagTv.text = "已完成"
                taskTagTv.setOnClickListener(null)
                taskTagTv.setBackgroundResource(R.drawable.c7_conner20_bg)
            } else {

                // Without a response, the tag's text and listener are left as they were.
                taskListResponse?.apply {
                    val activityStatus = activityStatus

                    if (activityStatus == "HAS_ENDED") {
                        taskTagTv.text = "已结束"
                        taskTagTv.setBackgroundResource(R.drawable.shape_c6_cor20)
                    } else {
                        val nextTime = bean.nextTime
                        val currentTime = System.currentTimeMillis()
                        // A future nextTime means the task is on cooldown, so the tag shows the
                        // remaining time as hours:minutes:seconds without zero padding. For
                        // example, 3,725,000 ms left gives 1, 2 and 5, shown as "1:2:5". Hours are
                        // not capped at 24.
                        if (nextTime > currentTime) {
                            //还有倒计时
                            val longTime = nextTime - currentTime
                            val h = longTime / 3600000
                            val m = longTime % 3600000 / (1000 * 60)
                            val s = longTime % 3600000 % (1000 * 60) / 1000
                            taskTagTv.text = "$h:$m:$s"
                            taskTagTv.setBackgroundResource(R.drawable.shape_c6_cor20)
                        } else if (bean.actionType == "SUBSCRIBE") {

                            taskTagTv.text = "立即关注"
                            taskTagTv.setBackgroundResource(R.drawable.c1_conner20_bg)
                        } else {
                            taskTagTv.text = "去完成"
                            taskTagTv.setBackgroundResource(R.drawable.c1_conner20_bg)
                        }
                    }
                    taskTagTv.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            val currentTime = System.currentTimeMillis()
                            // Accepts the click if more than 1000 ms have passed since the last
                            // recorded click on this tag, or if the view is Checkable, and then
                            // records the new time.
                            if (currentTime - ClickDebounceUtil.getLastClickTime(taskTagTv) > 1000 ||
                                taskTagTv is Checkable
                            ) {
                                ClickDebounceUtil.setLastClickTime(taskTagTv, currentTime)

                                // The tag does nothing once the activity has ended. It also does
                                // nothing when actionType is empty or nextContent is null.
                                if (activityStatus != "HAS_ENDED") {
                                    val actionType = bean.actionType
                                    val nextContent = bean.nextContent
                                    if (TextUtils.isEmpty(actionType) || nextContent == null ) {
                                        return
                                    }

                                    // VIEW opens nextContent through the route filter and then
                                    // reports the task complete. The click ignores nextTime, so
                                    // during a cooldown the action still runs and only the label
                                    // differs.
                                    if ("VIEW" == actionType) {
                                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", nextContent).navigation(context)
                                        if (context is TaskDetailsActivity) {
                                            context.completeTask(bean, true, false)
                                        }
                                    } else if ("SHARE" == actionType) {
                                        //分享
                                        if (context is TaskDetailsActivity) {
                                            context.shareTask(true, bean)
                                        }
                                    } else if ("OPEN_NOTIFY" == actionType) {
                                        //开启推送通知
                                        if ("config_push" == nextContent) {
                                            if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                                AppLauncher.openNotificationSettings(context)
                                            }
                                        } else {
                                            val uri = Uri.parse(nextContent)
                                            val copyPath = uri.getQueryParameter("miniLink")
                                            val sourceAppId = uri.getQueryParameter("ghId")
                                            if (!TextUtils.isEmpty(copyPath) && !TextUtils.isEmpty(sourceAppId)) {
                                                WxMiniProgramLauncher.launchPath(copyPath, sourceAppId, null)
                                                // The task id and content are saved under keys
                                                // suffixed with actAppId, and only when both query
                                                // parameters are present.
                                                UserManager.getInstance().putInt(
                                                    "AppTask" + actAppId,
                                                    bean.id
                                                )
                                                UserManager.getInstance().putString(
                                                    "AppTaskContent" + actAppId,
                                                    bean.nextContent
                                                )
                                            }
                                        }
                                        // Every OPEN_NOTIFY click marks the task pending,
                                        // whichever branch ran above.
                                        if (context is TaskDetailsActivity) {
                                            context.setPendingTask(bean)
                                        }
                                    } else if ("SUBSCRIBE" == actionType) {
                                        if (context is TaskDetailsActivity) {
                                            context.subscribeAndJoin(bean)
                                        }
                                    }
                                }

                            }
                        }
                    })
                }
            }

            // The row click repeats the tag's debounce and dispatch with these differences: it
            // runs even when the activity has ended or no response exists, and VIEW completes the
            // task only if it is not already finished. SUBSCRIBE calls openTaskLink instead of
            // subscribeAndJoin, and OPEN_NOTIFY does nothing here.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - ClickDebounceUtil.getLastClickTime(holder.itemView) > 1000 ||
                        holder.itemView is Checkable
                    ) {
                        ClickDebounceUtil.setLastClickTime(holder.itemView, currentTime)
                        val actionType = bean.actionType
                        val nextContent = bean.nextContent
                        if (TextUtils.isEmpty(actionType) || nextContent == null) {
                            return
                        }

                        if ("VIEW" == actionType) {
                            ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", nextContent).navigation(context)
                            if (context is TaskDetailsActivity) {
                                if (status != "HAS_FINISH") {
                                    context.completeTask(bean, true, false)
                                }
                            }
                        } else if ("SHARE" == actionType) {
                            if (context is TaskDetailsActivity) {
                                context.shareTask(true, bean)
                            }
                        } else if ("SUBSCRIBE" == actionType) {
                            if (context is TaskDetailsActivity) {
                                context.openTaskLink(bean)
                            }
                        }
                    }
                }
            })
        }

    }

    /**
     * Shows the remark in a single-button dialog titled 任务说明; a null bean shows nothing.
     */
    private fun showRemarkDialog(bean: TaskListBean?) {
        bean?.run {
            ReplyNoPassDialog(context, "任务说明", bean.remark, "确定").show()
        }
    }

}
