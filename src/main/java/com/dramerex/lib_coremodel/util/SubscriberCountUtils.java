package com.dramerex.lib_coremodel.util;

/**
 * The subscriber count shown, as FollowCountUtils counts it.
 */
public class SubscriberCountUtils {
    public static int getRealCount(int displayNumber, int backupNumber, int fansCount) {
        return FollowCountUtils.getFollowCount(displayNumber, backupNumber, fansCount);
    }
}
