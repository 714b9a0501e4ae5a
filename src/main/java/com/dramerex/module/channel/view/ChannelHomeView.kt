/*
 * Callbacks a channel screen implements so that ChannelHomePresenter can push it the stored
 * channel list, mine channels, grouped channels, visitor channels and save results, on top of the
 * loading and error callbacks from ChannelBaseView.
 */
package com.dramerex.module.channel.view

import com.dramerex.lib_coremodel.bean.channel.ChannelGroupResponse
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse
import com.dramerex.lib_coremodel.bean.db.ChannelEntity
import com.dramerex.lib_coremodel.bean.db.ChannelVisitorEntity

interface ChannelHomeView : ChannelBaseView{

    fun showLocalChannels(list: List<ChannelEntity>)

    /**
     * 通知保存顺序信息
     */
    fun onSaveSuccess()

    /**
     * 通知我的频道数据
     */
    fun showMineChannels(t: ChannelMineResponse)

    /**
     * 频道分组
     */
    fun showChannelGroups(list: List<ChannelGroupResponse>)


    /**
     * 通知访客频道数据
     */
    fun showVisitorChannels(list: List<ChannelVisitorEntity>)
}
