// Stand-in for Theme of Aliyun's player demo module (no registry serves it): the colour themes of the player controls.
package com.aliyun.player.alivcplayerexpand.theme;

public enum Theme { Blue, Green, Orange, Red }
