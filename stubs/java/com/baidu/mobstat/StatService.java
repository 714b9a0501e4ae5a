// Stand-in for Baidu mobile statistics' StatService (no registry serves it): analytics keeps nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void autoTrace(Context context) {
    }

    public static void setDebugOn(boolean debugOn) {
    }
}
