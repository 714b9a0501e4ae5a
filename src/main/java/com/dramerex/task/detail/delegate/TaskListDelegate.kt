/*
 * Binds detail content of type TASK into a row with a title, a subtitle, a nested list of tasks
 * and a completion count. One divider decoration is built when the delegate is created and shared
 * by every row it binds. Each bind gives the nested RecyclerView a new layout manager and a new
 * TaskListAdapter, which also receives the task list response and actAppId. The count line
 * highlights the finished number in orange.
 */
package com.dramerex.task.detail.delegate

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.taskapp.response.TaskDetailsResponse
import com.dramerex.data.taskapp.response.TaskListResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.task.adapter.TaskListAdapter
import com.pelvador.uilibs.R

class TaskListDelegate(private var context: Context, private val actAppId: Int) :
        ItemViewDelegate<TaskDetailsResponse.DetailContent> {
    fun getContext(): Context {
        return context
    }

    /**
     * Built once in init and reused across binds, so the same instance can be removed and added
     * again by identity.
     */
    private var itemDecoration: DividerItemDecoration? = null

    fun getItemDecoration(): DividerItemDecoration? {
        return itemDecoration
    }

    fun getActAppId(): Int {
        return actAppId
    }

    /**
     * This block runs after the itemDecoration declaration above, so its null initializer cannot
     * overwrite this assignment. The divider is 15dp converted to pixels and uses the c9color
     * resource.
     */
    init {
        this.itemDecoration = DividerItemDecoration(
                getContext(),
                0,
                DensityUtils.dp2px(getContext(), 15f),
                ContextCompat.getColor(getContext(), R.color.c9color)
        )
    }

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_task_details_tasklist;
    }

    override fun isForViewType(content: TaskDetailsResponse.DetailContent?, position: Int): Boolean {
        // Matches only non-null content whose type is exactly TASK.
        return content != null && content.type == "TASK"
    }

    @SuppressLint("SetTextI18n")
    override fun convert(viewHolder: ViewHolder?, content: TaskDetailsResponse.DetailContent?, position: Int) {
        if (viewHolder != null) {

            val title: TextView = viewHolder.getView(R.id.tv_module_title) as TextView
            val description: TextView = viewHolder.getView(R.id.tv_description) as TextView
            val tv_task_count: TextView = viewHolder.getView(com.example.dramerex.R.id.tv_task_count) as TextView
            val taskRecyclerView: RecyclerView =
                viewHolder.getView(com.aliyun.player.alivcplayerexpand.R.id.recyclerview) as RecyclerView

            if (content != null) {
                title.text = content.title
                description.text = content.subTitle
                val taskListResponse = content.taskListResponse
                // With no task list response, the nested list and the count text are left as they
                // are.
                if (taskListResponse != null) {
                    taskRecyclerView.layoutManager = LinearLayoutManager(getContext())
                    // Removing before adding keeps a reused RecyclerView from holding the same
                    // decoration twice, which would apply its spacing twice.
                    if (itemDecoration != null) {
                        taskRecyclerView.removeItemDecoration(itemDecoration!!)
                        taskRecyclerView.addItemDecoration(itemDecoration!!)
                    }
                    val tasks: List<TaskListResponse.TaskListBean>? = taskListResponse.taskList
                    // With a null task list the adapter is cleared, so a recycled row does not show
                    // the previous item's tasks.
                    if (tasks != null) {
                        // A new adapter is created on every bind, replacing whatever an earlier
                        // bind left on this view.
                        taskRecyclerView.adapter = TaskListAdapter(getContext(), tasks,
                            content.taskListResponse, getActAppId())
                    } else {
                        taskRecyclerView.adapter = null
                    }
                    //设置 完成情况的个数.
                    val spannable = SpannableString("累计完成${taskListResponse.finishCount}/${taskListResponse.allCount}")
                    // The span starts after the four-character prefix and covers the finishCount
                    // digits. For example, with finishCount 12 and allCount 20 the text is
                    // 累计完成12/20, and indices 4 up to 6 (the digits 12) are colored.
                    spannable.setSpan(ForegroundColorSpan(Color.parseColor("#ff6600")), 4, 4 +
                            taskListResponse.finishCount.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tv_task_count.text = spannable
                }
            }
        }
    }
}
