package com.dramerex.lib_coremodel.util;

/**
 * The display number after the local fans count, as FollowCountUtils counts it.
 */
public class DisplayNumberUtils {
    public static int computeOffset(int displayNumber, int backupNumber, int fansCount) {
        return FollowCountUtils.getFollowCount(displayNumber, backupNumber, fansCount);
    }
}
