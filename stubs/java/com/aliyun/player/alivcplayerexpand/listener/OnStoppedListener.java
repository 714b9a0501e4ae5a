// Stand-in for OnStoppedListener of Aliyun's player demo module (no registry serves it): told when the player view
// stops.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}
