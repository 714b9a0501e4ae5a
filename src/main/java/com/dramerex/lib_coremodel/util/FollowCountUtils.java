package com.dramerex.lib_coremodel.util;

/**
 * The follower count shown: the display number that the server gives stands for the backup
 * number; the followers counted since (fans less backup) are added to it.
 */
public class FollowCountUtils {
    public static int getFollowCount(int displayNumber, int backupNumber, int fansCount) {
        return displayNumber + Math.max(0, fansCount - backupNumber);
    }
}
