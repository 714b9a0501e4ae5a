// Stand-in for the Aliyun player SDK's MediaInfo (no registry serves it): what a prepared player knows of its media.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    public int getDuration() { return duration; }
}
