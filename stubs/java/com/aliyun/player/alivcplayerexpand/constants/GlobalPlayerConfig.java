// Stand-in for GlobalPlayerConfig of Aliyun's player demo module (no registry serves it): the play type and STS
// credentials that the player screens share, and the play settings they turn on.
package com.aliyun.player.alivcplayerexpand.constants;

public class GlobalPlayerConfig {
    public enum PLAYTYPE { STS, AUTH, MPS, URL }

    public static PLAYTYPE mCurrentPlayType = PLAYTYPE.STS;
    public static String mStsAccessKeyId;
    public static String mStsAccessKeySecret;
    public static String mStsSecurityToken;

    public static class PlayConfig {
        public static boolean mEnableAccurateSeekModule;
        public static boolean mEnablePlayBackground;
    }
}
