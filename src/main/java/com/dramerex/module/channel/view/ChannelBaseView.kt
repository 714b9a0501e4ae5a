package com.dramerex.module.channel.view

interface ChannelBaseView {
    fun showLoading()

    fun hideLoading()

    /**
     * The presenter always passes an empty message.
     */
    fun showError(message: String)
}
