// Stand-in for LockPortraitListener of Aliyun's player demo module (no registry serves it): set on a player view to
// keep it in portrait; told the screen mode when it is locked.
package com.aliyun.player.alivcplayerexpand.listener;

public interface LockPortraitListener {
    void onLockScreenMode(int screenMode);
}
