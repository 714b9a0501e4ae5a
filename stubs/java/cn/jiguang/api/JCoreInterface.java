// Stand-in for JPush's JCoreInterface (no registry serves the JPush Android SDK).
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
