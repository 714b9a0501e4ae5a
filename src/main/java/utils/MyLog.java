package utils;

import android.util.Log;

/**
 * Error-level log that takes any value and tolerates null.
 */
public class MyLog {

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }
}
