// Stand-in for OnTipsViewBackClickListener of Aliyun's player demo module (no registry serves it): the back button of
// the player's tips overlay.
package com.aliyun.player.aliyunplayerbase.view.tipsview;

public interface OnTipsViewBackClickListener {
    void onBackClick();
}
