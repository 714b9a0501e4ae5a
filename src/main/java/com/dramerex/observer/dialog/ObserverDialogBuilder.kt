/*
 * Builds observer dialogs from a type code and a subtype code and shows one of them. Each add call
 * maps the codes to a dialog, stores it in currentDialog and appends it to dialogQueue. showAll
 * then dismisses any queued dialog still showing, empties the queue and shows only currentDialog,
 * the last one built.
 */
package com.dramerex.observer.dialog

import android.content.Context
import com.dramerex.data.observers.response.ObserverCenterResponse.InspireInfo
import com.dramerex.data.observers.response.ObserverCenterResponse.TaskBean
import com.dramerex.lib_common.base.dialog.BaseDialog

/**
 * Dialog构建者（观察员）
 */
class ObserverDialogBuilder {


    private val dialogQueue = ArrayList<BaseDialog?>()

    private var currentDialog: BaseDialog? = null

    /**
     * Must be non-null before any add call that creates a dialog, because each branch uses
     * hostContext!!.
     */
    val hostContext: Context?


    constructor(hostContext: Context?) {
        this.hostContext = hostContext
    }

    fun clearQueue() {
        dialogQueue.clear()
    }

    fun dismissShowing() {
        for (baseDialog in dialogQueue) {
            if (baseDialog != null) {
                if (baseDialog.isShowing) {
                    baseDialog.dismiss()
                }
            }
        }
    }


    fun addDialog(type: Int, subtype: Int, info: InspireInfo?): ObserverDialogBuilder {
        return addDialogWithTask(type, subtype, info, null)
    }

    /**
     * Unmatched codes, or TYPE_INSPIRE with null info, leave currentDialog as the previous call
     * set it, and that dialog is appended again. Example: addDialog(TYPE_TASK, SUBTYPE_EXPLAIN,
     * info) passes a null bean, which gives an ExplainDialog with null content.
     */
    fun addDialogWithTask(type: Int, subtype: Int, info: InspireInfo?, bean: TaskBean?): ObserverDialogBuilder {
        if (type == TYPE_INSPIRE) {
            if (info != null) {
                currentDialog = ObserverRightsDialog(hostContext!!, info)
            }
        } else if (type == TYPE_TASK) {
            if (subtype == SUBTYPE_NEED_CHECK) {
                currentDialog = ObserverTaskDialog(hostContext!!, true, bean)
            } else if (subtype == SUBTYPE_NO_CHECK) {
                currentDialog = ObserverTaskDialog(hostContext!!, false, bean)
            } else if (subtype == SUBTYPE_EXPLAIN) {
                currentDialog = ExplainDialog(hostContext!!, "任务说明", bean?.detail)
            }
        } else if (type == TYPE_DATA) {
            // The text already uses <br> separators, so the newline conversion in ExplainDialog
            // changes nothing here.
            currentDialog = ExplainDialog(
                hostContext!!,
                "数据说明",
                """1、数据每天更新1次<br>2、内容数包含视频数和文章数<br>3、曝光数包含文章和视频的曝光数据"""
            )
        }
        if (currentDialog != null) {
            dialogQueue.add(currentDialog)
        }
        return this
    }

    fun showAll() {
        dismissShowing()
        clearQueue()
        if (currentDialog != null) {
            currentDialog!!.show()
        }
    }

    companion object {

        /**
         * Subtype values overlap the type values and only have meaning alongside TYPE_TASK.
         */
        val  TYPE_INSPIRE = 0
        val  SUBTYPE_NEED_CHECK = 0
        val  SUBTYPE_NO_CHECK = 1
        val  SUBTYPE_EXPLAIN = 2
        val  TYPE_TASK = 1
        val  TYPE_DATA = 2
    }

}
