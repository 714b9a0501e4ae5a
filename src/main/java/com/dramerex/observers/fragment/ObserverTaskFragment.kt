/*
 * Shows an observer center's task list, collapsed to the first three tasks behind an expand
 * button, and routes taps on a task to screens or dialogs. onCreateView creates the dialog builder
 * and then calls initView. initView reads the observer key and the full task list from the
 * arguments into allTasks and binds an adapter to visibleTasks. refreshVisibleTasks rebuilds
 * visibleTasks from allTasks according to expanded, and onToggleClick flips that flag and updates
 * the button before rebuilding. updateCountdown lets a caller push a timer value into the shown
 * tasks.
 */
package com.dramerex.observers.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.observers.response.ObserverCenterResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.observer.dialog.ObserverDialogBuilder
import com.dramerex.observer.listener.TaskActionListener
import com.dramerex.observers.adapter.ObserverTaskAdapter
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 任务中心列表
 */
class ObserverTaskFragment : BaseFragment() {
    var recyclerView: RecyclerView? = null
    var taskAdapter: ObserverTaskAdapter? = null
    var observersKey: String? = null
    var taskDialog: ObserverDialogBuilder? = null

    /** 原始任务数据 */
    var allTasks: ArrayList<ObserverCenterResponse.TaskBean> = arrayListOf()

    /** 当前展示的任务数据 */
    var visibleTasks: ArrayList<ObserverCenterResponse.TaskBean> = arrayListOf()

    /** 展开/收起按钮 */
    var toggleButton: TextView? = null
    /**
     * False at start, so the list begins collapsed to three tasks.
     */
    var expanded = false

    /** 更新展开/收起文案 */
    private fun updateToggleText() {
        val button = toggleButton ?: return
        button.text = if (expanded) "收起" else "展开"
        if (expanded) {
            button.setText("收起")


            //重新启动drawableRight的默认大小调整
            val drawableRight: Drawable? =
                ContextCompat.getDrawable(this.requireActivity(), R.mipmap.icon_live_notice_up)
            if (drawableRight != null) {
                // setCompoundDrawables draws a drawable at its bounds, so they are set to its
                // minimum size first; without them the arrow would have no size.
                drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)

                button.setCompoundDrawables(null, null, drawableRight, null)
            }
        } else {
            button.setText("展开")

            //重新启动drawableRight的默认大小调整
            val drawableRight: Drawable? =
                ContextCompat.getDrawable(this.requireActivity(), R.mipmap.icon_live_notice_down)
            if (drawableRight != null) {
                drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
                button.setCompoundDrawables(null, null, drawableRight, null)
            }

        }
    }

    /** 刷新展示列表 */
    private fun refreshVisibleTasks() {
        // The list is refilled in place, keeping the same object that was handed to the adapter in
        // initView.
        visibleTasks.clear()
        if (expanded) {
            visibleTasks.addAll(allTasks)
        } else {
            for (allTask in allTasks) {
                // Collapsed mode keeps the first three tasks in order; for example, 5 tasks show
                // tasks 1 to 3, while 2 tasks show both.
                if (visibleTasks.size < 3) {
                    visibleTasks.add(allTask)
                }
            }
        }
        taskAdapter?.notifyDataSetChanged()
    }

    /** 点击展开/收起 */
    @SensorsDataInstrumented
    private fun onToggleClick(view: View) {
        // The flag is flipped before the text and the list are updated, since both read it.
        expanded = !expanded
        updateToggleText()
        refreshVisibleTasks()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    companion object Factory {
        fun newInstance(
            observersKey: String?,
            taskListData: ArrayList<ObserverCenterResponse.TaskBean>?
        ): ObserverTaskFragment {
            val fragment = ObserverTaskFragment()
            val bundle = Bundle()
            // Put as Serializable; initView reads it back under the same key only when the key is
            // present.
            bundle.putSerializable("taskListData", taskListData)
            bundle.putString("observersKey", observersKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Taps that arrive with a null task are ignored in both callbacks.
     */
    private val taskListener = object : TaskActionListener {
        override fun onTaskItemClick(position: Int, taskItem: ObserverCenterResponse.TaskBean?) {
            if (taskItem == null) {
                return
            }
            // DATA and ANSWER open observer screens with the observer key. PUBLISH and IMG custom
            // tasks queue a task dialog and show it, differing only in subtype. URL custom tasks
            // open their link through the filter route, and any other type does nothing.
            when (taskItem.actionType) {
                "DATA" ->
                    ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid", observersKey)
                        .navigation(requireActivity())
                "ANSWER" ->
                    ARouter.getInstance().build("/observers/questionmanagement")
                        .withString("observerkey", observersKey).navigation(requireActivity())
                "PUBLISH" -> {
                    taskDialog?.addDialogWithTask(
                        ObserverDialogBuilder.TYPE_TASK,
                        ObserverDialogBuilder.SUBTYPE_NO_CHECK,
                        null,
                        taskItem
                    )
                    taskDialog?.showAll()
                }
                "CUSTOMIZE" -> {
                    when (taskItem.customize.type) {
                        "URL" -> {
                            ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", taskItem.customize.appLink)
                                .navigation(requireActivity())
                        }

                        "IMG" -> {
                            taskDialog?.addDialogWithTask(
                                ObserverDialogBuilder.TYPE_TASK,
                                ObserverDialogBuilder.SUBTYPE_NEED_CHECK,
                                null,
                                taskItem
                            )
                            taskDialog?.showAll()
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }

        override fun onTaskRewardClick(position: Int, taskItem: ObserverCenterResponse.TaskBean?) {
            if (taskItem == null) {
                return
            }

            // Tapping a reward always opens the explain subtype of the task dialog, whatever the
            // action type.
            taskDialog?.addDialogWithTask(
                ObserverDialogBuilder.TYPE_TASK,
                ObserverDialogBuilder.SUBTYPE_EXPLAIN,
                null,
                taskItem
            )
            taskDialog?.showAll()

        }

    }

    fun initView(rootView: View) {
        recyclerView = rootView.findViewById(R.id.mRecycerVIew)
        toggleButton = rootView.findViewById(R.id.toggleButton)

        recyclerView?.layoutManager = LinearLayoutManager(requireActivity())

        // Without the recycler view no tasks are loaded and no adapter is set; only the toggle
        // listener is bound.
        if (recyclerView != null) {
            val argument = arguments
            if (argument != null) {
                observersKey = arguments?.getString("observersKey");
                if (argument.containsKey("taskListData")) {
                    val taskListData =
                        arguments?.getSerializable("taskListData") as ArrayList<ObserverCenterResponse.TaskBean>?
                    if (taskListData != null) {
                        allTasks.addAll(taskListData)
                    }

                }
            }

            // The toggle is only shown when collapsing would hide a task, that is, from four tasks
            // up.
            toggleButton?.visibility = if (allTasks.size > 3) View.VISIBLE else View.GONE

            taskAdapter = ObserverTaskAdapter(
                requireActivity(),
                visibleTasks,
                taskListener
            )
            recyclerView?.adapter = taskAdapter
            // Fills visibleTasks for the first time, after the adapter exists so that it is
            // notified of the change.
            refreshVisibleTasks()
        }

        toggleButton?.setOnClickListener { view ->
            onToggleClick(view)
        }


    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog builder is created before initView, since task taps use it.
        taskDialog = ObserverDialogBuilder(requireActivity())
        val rootView: View = inflater.inflate(R.layout.fragment_observer_task, container, false)
        initView(rootView)
        return rootView
    }


    /**
     * Only shown tasks get a new count, so tasks hidden by collapsing keep their old value until
     * they are shown and updated again.
     */
    fun updateCountdown(value: Long) {
        for (visibleTask in visibleTasks) {
            // Example: timeDifferent 120 and value 30 give timeCount 90; a negative timeDifferent
            // gives 0, and exactly 0 leaves timeCount unchanged.
            if (visibleTask.timeDifferent > 0) {
                visibleTask.timeCount = visibleTask.timeDifferent-value
            }
            if (visibleTask.timeDifferent < 0) {
                visibleTask.timeCount =0;
            }
        }
        taskAdapter?.notifyDataSetChanged()
    }
}
