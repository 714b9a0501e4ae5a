// Stand-in for the Aliyun player SDK's AliPlayer (no registry serves it): the single-video player type that the app
// gets from AliPlayerFactory.createAliPlayer.
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
