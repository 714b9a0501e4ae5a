/*
 * Reports one document download to the rest of the app through RxBus DownLoadEvents keyed by the
 * document id. progress posts up to twenty DOWNLOADING steps. completed and error both delete the
 * document's database row and post a DOWN event with progress 0. The other callbacks only log. The
 * milestone counter never resets, so each instance tracks a single download.
 */
package com.dramerex.subject.controller.activity

import android.util.Log
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.events.DownLoadListener.DownLoadEvent
import com.dramerex.lib_coremodel.events.DownLoadListener.DownLoadState
import com.dramerex.lib_coremodel.util.DocumentDbHelper
import com.dramerex.module_personal.data.response.DataBaseResponse
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

/**
 * 文档下载
 */
class DownloadProgressListener (bean: DataBaseResponse.DataBean): FileDownloadListener() {
    /**
     * The next step to report, from 1 to 20. It rises by one per posted event.
     */
    private var progressMilestone = 1//当前进度

    private val bean: DataBaseResponse.DataBean = bean


    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        Log.e("pending", "-----")
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        // Integer division: below 20 total bytes the interval is 0, so every call with any bytes
        // posts an event until the twentieth step.
        val interval = (totalBytes/20)
        // At most one event is posted per call, even if several steps were passed. Example:
        // totalBytes 1000 gives an interval of 50. At step 1, soFarBytes 120 posts step 1, and a
        // later call must exceed 100 to post step 2. After step 20 nothing more is posted.
        if (progressMilestone <= 20 && soFarBytes > interval * progressMilestone) {
            Log.e("downLoading", "progress---------" + interval)
            RxBus.getInstance().post(DownLoadEvent(bean.id, progressMilestone, DownLoadState.DOWNLOADING))
            progressMilestone++
        }
    }

    override fun blockComplete(task: BaseDownloadTask) {
        Log.e("blockComplete", "-------")
    }

    override fun retry(task: BaseDownloadTask, ex: Throwable, retryingTimes: Int, soFarBytes: Int) {
        Log.e("retry", "-------")
    }

    /**
     * Success clears the same database row and posts the same DOWN event as error, so listeners
     * can tell the two apart only by looking elsewhere.
     */
    override fun completed(task: BaseDownloadTask) {
        Log.e("completed", "完成-------")
        //从数据库中删除数据
        DocumentDbHelper.deleteDocument(bean.id)
        //显示图标
        RxBus.getInstance().post(DownLoadEvent(bean.id, 0, DownLoadState.DOWN))
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        Log.e("paused", "-------")
    }

    /**
     * A failed download also drops its database row and posts the DOWN event, so listeners reload
     * and no longer show it as downloading.
     */
    override fun error(task: BaseDownloadTask, e: Throwable) {
        Log.e("error", "-----" + e.message)
        DocumentDbHelper.deleteDocument(bean.id)
        RxBus.getInstance().post(DownLoadEvent(bean.id, 0, DownLoadState.DOWN))
    }

    override fun warn(task: BaseDownloadTask) {
        Log.e("warn", "-----")
    }

    override fun connected(task: BaseDownloadTask, etag: String, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
        Log.e("connected", "-----")
    }
}
