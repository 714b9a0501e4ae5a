// Stand-in for the Aliyun player SDK's TrackInfo (no registry serves it): one video, audio, subtitle or VOD quality
// track of a stream.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    private Type type;
    private String description;
    private int videoBitrate;
    private String vodDefinition;

    public TrackInfo(Type type, String description, int videoBitrate, String vodDefinition) {
        this.type = type;
        this.description = description;
        this.videoBitrate = videoBitrate;
        this.vodDefinition = vodDefinition;
    }

    public Type getType() { return type; }

    public String getDescription() { return description; }

    public int getVideoBitrate() { return videoBitrate; }

    public String getVodDefinition() { return vodDefinition; }
}
