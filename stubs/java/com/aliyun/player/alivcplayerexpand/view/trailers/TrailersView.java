// Stand-in for TrailersView of Aliyun's player demo module (no registry serves it): only the listener type the app
// hands to AliyunVodPlayerView for the trailer's end screen.
package com.aliyun.player.alivcplayerexpand.view.trailers;

public class TrailersView {
    public interface OnTrailerViewClickListener {
        void onTrailerPlayAgainClick();

        void onOpenVipClick();
    }
}
