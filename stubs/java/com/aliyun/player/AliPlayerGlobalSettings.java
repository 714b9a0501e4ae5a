// Stand-in for the Aliyun player's AliPlayerGlobalSettings (no registry serves it): the stand-in player keeps no
// local cache, so there is nothing to set up or clear.
package com.aliyun.player;

public class AliPlayerGlobalSettings {
    public static void enableLocalCache(boolean enable, int maxBufferMemoryKB, String localCacheDir) {
    }

    public static void clearCaches() {
    }
}
