/*
 * Loading, refresh and error callbacks shared by channel screens.
 */
package com.dramerex.module.channel.view

interface ChannelBaseView {
    fun onRetry()

    fun onRefresh()

    fun onLoadError(errorMsg: String)
}
