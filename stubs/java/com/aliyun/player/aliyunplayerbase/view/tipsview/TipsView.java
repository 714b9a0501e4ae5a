// Stand-in for TipsView of Aliyun's player demo module (no registry serves it): only the listener type of the tips
// overlay's buttons, which AliyunVodPlayerView calls.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public class TipsView {
    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onRefreshSts();

        default void onWait() {
        }

        void onExit();
    }
}
