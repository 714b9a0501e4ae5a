/*
 * Callback that carries an empty SubscribeInfo payload to whatever handles the refresh.
 */
package com.dramerex.articletheme.controller.listener;

/**
 * 文章详情页面的订阅列表页面回调  通知刷新
 */
public interface ArtThemeSubscribeRefreshListener {
    void refreshSubscribe(SubscribeInfo info);

    class SubscribeInfo {

    }
}
