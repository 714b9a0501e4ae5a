/*
 * Handles the server reply to a task-completion report by writing the outcome back into
 * TaskDetailsActivity's shared fields. On success with markCompleted, it records the task id and a
 * progress message, e.g. finishCount 1 of allCount 3 gives "任务完成2/3", while 2 of 3 gives the plain
 * message. currentTask is cleared on both success and error; join info reloads only on success
 * when requested.
 */
package com.dramerex.taskactivity.controller.activity

import com.dramerex.data.taskapp.response.TaskListResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack

import okhttp3.Call

/**
 * 任务完成上报的回调
 */
class TaskFinishCallback(
    private val markCompleted: Boolean,
    private val activity: TaskDetailsActivity,
    private val task: TaskListResponse.TaskListBean,
    private val reloadJoinInfo: Boolean
) : HttpCallBack<Boolean?>() {
    override fun onResponse(response: Boolean?, id: Int) {
        if (markCompleted) {
            activity.pendingCompletion = task.getId()
            if (task.getFinishCount() + 1 < task.getAllCount()) {
                activity.completeMessage = "任务完成" + (task.getFinishCount() + 1) + "/" + task.getAllCount()
            } else {
                activity.completeMessage = "任务完成"
            }
        }
        activity.currentTask = null
        if (reloadJoinInfo) {
            activity.loadJoinInfo()
        }
    }

    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        activity.currentTask = null
    }
}
