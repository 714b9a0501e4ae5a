// Stand-in for the Aliyun player SDK's InfoCode (no registry serves it): the kinds of info a player reports.
package com.aliyun.player.bean;

public enum InfoCode {
    Unknown, LoopingStart, BufferedPosition, CurrentPosition, AutoPlayStart
}
