/*
 * Receives clicks on a channel item and moves carrying x and y.
 */
package com.dramerex.module.channel.view

import com.dramerex.lib_coremodel.bean.channel.ChannelMineBean

interface ChannelItemListener {
    fun onItemClick(bean: ChannelMineBean)
    fun onItemMove(bean: ChannelMineBean, x: Int, y: Int)
}
