// Stand-in for the Aliyun player SDK's AliPlayerFactory (no registry serves it): hands out StandInPlayer, which
// decodes no video.
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    public static AliListPlayer createAliListPlayer(Context context) {
        return new StandInPlayer();
    }
}
