// Stand-in for JPush's JCollectionAuth (no registry serves the JPush Android SDK).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
