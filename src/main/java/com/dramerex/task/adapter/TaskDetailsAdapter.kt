/*
 * Renders task detail content as a multi-type list by registering a rich-text delegate and a
 * task-list delegate. Each DetailContent is drawn by the delegate that claims it, and actAppId is
 * passed through to the task-list delegate.
 */
package com.dramerex.task.adapter

import android.content.Context
import com.dramerex.data.taskapp.response.TaskDetailsResponse.DetailContent
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.task.detail.delegate.RichTextDelegate
import com.dramerex.task.detail.delegate.TaskListDelegate

/**
 * 添加适配器的代理
 */
class TaskDetailsAdapter(context: Context, datas: List<DetailContent>?, actAppId: Int) : MultiItemTypeAdapter<DetailContent>(context, datas) {

    init {
        addItemViewDelegate(RichTextDelegate(context))
        addItemViewDelegate(TaskListDelegate(context, actAppId))

    }


}
