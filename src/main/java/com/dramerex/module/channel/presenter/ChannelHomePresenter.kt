/*
 * Sits between a channel screen and five use cases: it starts each request, gets results back
 * through inner observers and forwards them to the attached ChannelHomeView. attach must run
 * before any load, because the load methods call use cases that attach creates. detach disposes
 * the use cases and drops the view, and results that arrive afterwards go nowhere. The
 * mine-channel and group responses meet in the shared selectedChannels and groups lists, so group
 * entries are marked as selected only once both have arrived.
 */
package com.dramerex.module.channel.presenter

import android.text.TextUtils
import com.dramerex.channel.cache.ChannelCache
import com.dramerex.channel.usecase.ChannelGroupUseCase
import com.dramerex.channel.usecase.ChannelListUseCase
import com.dramerex.channel.usecase.MineChannelUseCase
import com.dramerex.channel.usecase.SaveChannelUseCase
import com.dramerex.channel.usecase.VisitorUseCase
import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse
import com.dramerex.lib_coremodel.bean.channel.ChannelIdType
import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse
import com.dramerex.lib_coremodel.bean.db.ChannelEntity
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity
import com.dramerex.module.channel.view.ChannelHomeView
import com.dramerex.data.channel.observer.BaseObserver

class ChannelHomePresenter {

    private var view: ChannelHomeView? = null
    private var channelListRequest: ChannelListUseCase? = null
    private var mineRequest: MineChannelUseCase? = null
    private var groupRequest: ChannelGroupUseCase? = null
    private var sortRequest: SaveChannelUseCase? = null
    private var visitorRequest: VisitorUseCase? = null

    /**
     * Mine channels, fixed ones first; rebuilt on each mine response and handed out as this same
     * live list by the getters.
     */
    private val selectedChannels = ArrayList<ChannelMineBean>()

    /**
     * Latest group response; syncSelectedChannels rewrites the isSelect flag on its channel
     * entries.
     */
    private val groups = ArrayList<ChannelGroupResponse>()

    /**
     * Set on the first mine response and never reset, so every later group response syncs at once.
     */
    private var mineLoaded = false


    /**
     * Until attach or initRequests runs, the request references are null and the load and save
     * calls do nothing.
     */
    fun attach(channelHomeView: ChannelHomeView) {
        this.view = channelHomeView
        channelListRequest = ChannelListUseCase()
        mineRequest = MineChannelUseCase()
        groupRequest = ChannelGroupUseCase()
        sortRequest = SaveChannelUseCase()
        visitorRequest = VisitorUseCase()
    }

    /**
     * Observers that fire after this reach only the null view, so their results are dropped.
     */
    fun detach() {
        channelListRequest?.dispose()
        visitorRequest?.dispose()
        mineRequest?.dispose()
        groupRequest?.dispose()
        sortRequest?.dispose()
        view = null
    }

    /**
     * Every observer callback calls this, so onRefresh can fire twice per request, once from
     * onNext and once from onComplete.
     */
    fun hideLoading() {
        view?.onRefresh()
    }

    fun showLoadError() {
        // The message is always empty; the exception stays with the observer.
        view?.onLoadError("")
    }

    /**
     * 通知频道信息数据
     */
    fun notifyChannelList(list: List<ChannelEntity>) {
        view?.showLocalChannels(list)
    }

    /**
     * 通知保存顺序信息
     */
    fun notifySaveSuccess() {
        view?.onSaveSuccess()
    }
    
    /**
     * 通知我的频道数据
     */
    fun notifyMineChannels(t: ChannelMineResponse) {
        view?.showMineChannels(t)
    }
    
    /**
     * 频道分组
     */
    private fun showGroups(list: List<ChannelGroupResponse>) {
        view?.showChannelGroups(list)
    }
    
    /**
     * Replaces only the list and visitor use cases, which is all loadData and handlePath need when
     * no view is attached.
     */
    fun initRequests() {
        channelListRequest = ChannelListUseCase()
        visitorRequest = VisitorUseCase()
    }

    /**
     * Returns true when the extracted path equals a cached channel's path, after recording a visit
     * for the first match; returns false for null, empty or unmatched input.
     */
    fun handlePath(path: String?): Boolean {
        if (TextUtils.isEmpty(path)) return false
        var p = path
        if (!TextUtils.isEmpty(p)) {
            var start = p!!.indexOf("path=")
            // A "path=" at any index, including 0, is stripped.
            if (start >= 0) {
                p = p.substring(start + 5)
            }
            // A trailing query is cut, so "drama/list?id=3" becomes "drama/list"; a "?" at index 0
            // is kept because the check is start > 0.
            start = p!!.indexOf("?")
            if (start > 0) {
                p = p.substring(0, start)
            }
        }
        // Matching is exact and case-sensitive against the channels ChannelCache holds, so an
        // empty cache gives false.
        val channels = ChannelCache.getInstance().channels
        for (channel in channels) {
            if (channel.path == p) {
                // If visitorRequest is still null, no visit is recorded but true is still
                // returned.
                getVisitorRequest()?.recordVisit(channel)
                return true
            }
        }
        return false
    }

    fun notifyVisitorChannels(listVisitor: List<ChannelVisitorEntity>) {
        view?.showVisitorChannels(listVisitor)
    }

    fun getVisitorRequest(): VisitorUseCase? {
        return visitorRequest
    }

    /**
     * Without a view: creates the list and visitor requests and reads the stored channel list,
     * so the channels are at hand before a channel screen opens.
     */
    fun loadData() {
        initRequests()
        loadChannelList(false)
    }

    /**
     * Loads the channel list again; true fetches it from the network and replaces the stored one.
     */
    fun refresh(forceRefresh: Boolean) {
        loadChannelList(forceRefresh)
    }

    /**
     * onRetry reaches the view before the request starts; with false the use case answers from the
     * stored list.
     */
    fun loadChannelList(forceRefresh: Boolean) {
        view?.onRetry()
        channelListRequest?.execute(ChannelEntityObserver(), ChannelListUseCase.ChannelListParams.of(forceRefresh))
    }

    fun loadMineChannels() {
        mineRequest?.execute(ChannelMineObserver(), null)
    }

    fun loadChannelGroups() {
        groupRequest?.execute(ChannelGroupObserver(), null)
    }

    fun loadVisitorChannels() {
        visitorRequest?.execute(ChannelVisitorObserver(), null)
    }

    /**
     * The id/type pairs are sent in list order, so that order is the one saved; beans with an
     * empty type are changed in place, so the caller's list sees "CUSTOM" too.
     */
    fun saveChannelOrder(list: ArrayList<ChannelMineBean>) {
        val params = ArrayList<ChannelIdType>()
        //如果没有type，就设置为CUSTOM类型
        for (channelMineBean in list) {
            if (TextUtils.isEmpty(channelMineBean.type)) {
                channelMineBean.type = "CUSTOM"
            }
            val channelIdType = ChannelIdType()
            channelIdType.id = (channelMineBean.id)
            channelIdType.type = (channelMineBean.type)
            params.add(channelIdType)
        }
        sortRequest?.execute(ChannelSortObserver(), SaveChannelUseCase.SaveChannelParams.of(params))
    }


    /**
     *所有频道信息
     */
    inner class ChannelEntityObserver :
        BaseObserver<List<ChannelEntity>>() {
        override fun onNext(t: List<ChannelEntity>) {
            super.onNext(t)
            hideLoading()

            notifyChannelList(t)
        }

        override fun onComplete() {
            super.onComplete()
            hideLoading()
        }

        /**
         * Each observer reports a failure to the view only as onRefresh followed by a load error
         * with an empty message.
         */
        override fun onError(exception: Throwable) {
            super.onError(exception)
            hideLoading()
            showLoadError()
        }

    }

    /**
     *访客信息
     */
    inner class ChannelVisitorObserver :
        BaseObserver<List<ChannelVisitorEntity>>() {
        override fun onNext(t: List<ChannelVisitorEntity>) {
            super.onNext(t)
            hideLoading()

            notifyVisitorChannels(t)
        }

        override fun onComplete() {
            super.onComplete()
            hideLoading()
        }

        override fun onError(exception: Throwable) {
            super.onError(exception)
            hideLoading()
            showLoadError()
        }

    }

    
    /**
     *我的频道信息
     */
    inner class ChannelMineObserver :
            BaseObserver<ChannelMineResponse>() {
        override fun onNext(t: ChannelMineResponse) {
            super.onNext(t)

            // Fixed channels go first, then the rest, each group keeping its response order: [A, B
            // fixed, C] becomes [B, A, C].
            selectedChannels.clear()
            for (bean in t.channels) {
                if (bean.isFixed) {
                    selectedChannels.add(bean)
                }
            }
            for (bean in t.channels) {
                if (!bean.isFixed) {
                    selectedChannels.add(bean)
                }
            }
            // A new response carries the reordered list, while count and isCustom are copied from
            // the server's response.
            val mineResponse = ChannelMineResponse()
            mineResponse.count = t.count
            mineResponse.isCustom = t.isCustom
            mineResponse.setChannels(selectedChannels)
            hideLoading()
            notifyMineChannels(mineResponse)
            // Set after the view is notified, so a group response that arrives later finds the
            // flag already set and syncs.
            mineLoaded = true
            // The mine and group responses can arrive in either order; whichever arrives second
            // runs the sync, and the groups are shown once both responses have arrived.
            if (groups.size > 0) {
                syncSelectedChannels()
            }
        }

        override fun onComplete() {
            super.onComplete()
            hideLoading()
        }

        override fun onError(exception: Throwable) {
            super.onError(exception)
            hideLoading()
            showLoadError()
        }

    }

    /**
     * Marks every group channel whose id appears in selectedChannels and clears the mark on every
     * other group channel.
     */
    private fun syncSelectedChannels() {

        // Compares by id only: with selected ids 3 and 7, group channels 3 and 5 end up true and
        // false, and an id that appears in several groups is marked in each.
        for (group in groups) {
            for (channel in group.channels) {
                channel.isSelect = false
                for (mineChannel in selectedChannels) {
                    if (channel.id == mineChannel.id) {
                        channel.isSelect = true
                        break
                    }
                }
            }
        }
        // The view gets the whole group list, even when it is empty.
        showGroups(groups)
    }
    
    /**
     *频道列表信息
     */
    inner class ChannelGroupObserver :
            BaseObserver<List<ChannelGroupResponse>>() {
        override fun onNext(t: List<ChannelGroupResponse>) {
            super.onNext(t)
            // Cleared before adding, so each response replaces the earlier groups instead of
            // appending to them.
            groups.clear()
            hideLoading()
            groups.addAll(t)
            // If the mine response has not arrived yet, the groups are held but not shown until
            // ChannelMineObserver runs the sync.
            if (mineLoaded || selectedChannels.size > 0) {
                syncSelectedChannels()
            }
        }

        override fun onComplete() {
            super.onComplete()
            hideLoading()
        }

        override fun onError(exception: Throwable) {
            super.onError(exception)
            hideLoading()
            showLoadError()
        }

    }
    
    /**
     *频道排序
     */
    inner class ChannelSortObserver :
            BaseObserver<String>() {
        /**
         * The string payload is not read; any value counts as a successful save.
         */
        override fun onNext(t: String) {
            super.onNext(t)
            hideLoading()
            notifySaveSuccess()
        }

        override fun onComplete() {
            super.onComplete()
            hideLoading()
        }

        override fun onError(exception: Throwable) {
            super.onError(exception)
            hideLoading()
            showLoadError()
        }

    }

    
    /**
     * Returns the live selectedChannels list, not a copy, so a caller's edits change what the next
     * sync marks.
     */
    fun getMineChannels(): ArrayList<ChannelMineBean> {
        return selectedChannels
    }

    /**
     * Same list object as getMineChannels.
     */
    fun getSelectedChannels(): ArrayList<ChannelMineBean> {
        return selectedChannels
    }

    /**
     * Live groups list whose channels carry the isSelect marks.
     */
    fun getGroups(): ArrayList<ChannelGroupResponse> {
        return groups
    }
}
