// Stand-in for AliyunListPlayerView of Aliyun's list player demo module (no registry serves it): only the refresh
// listener type that the app's own VideoListPlayerView takes.
package com.aliyun.player.aliyunlistplayer.view;

public class AliyunListPlayerView {
    public interface OnRefreshDataListener {
        void onRefresh();

        void onLoadMore();
    }
}
