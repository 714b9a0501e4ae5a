// Stand-in for the Aliyun player SDK's PlayerConfig (no registry serves it): the settings the app sets on a player.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public boolean mEnableLocalCache;
}
