/*
 * Static Android logging wrapper gated by a process-wide LogLevel set through setLogLevel. NONE
 * silences everything, NORMAL lets through only wtf, error and warning, and FULL also lets through
 * info, debug and verbose. Null or empty messages are always dropped.
 */
package com.pelvador.logmanager;

import android.text.TextUtils;
import android.util.Log;

@Deprecated
public final class L {

    private static final String TAG  = "L";
    /**
     * Shared by all callers. Changing it affects every later log call in the process.
     */
    private static LogLevel mLogLevel = LogLevel.NORMAL;

    /**
     * debug模式,测试用
     */
    private static boolean debugMode = true;

    /**
     * Ignores mLogLevel and is gated only by debugMode, which starts true. It writes at error
     * priority whatever the message's importance.
     */
    public static void innerLog(String tag, String msg) {
        if (debugMode && checkParam(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void setLogLevel(LogLevel level) {
        mLogLevel = level;
    }

    private static boolean checkParam(String msg) {
        return !TextUtils.isEmpty(msg);
    }

    public static void wtf(String tag, String msg) {
        // NORMAL and FULL both pass, so wtf, e and w are suppressed only at NONE.
        if (mLogLevel == LogLevel.NONE || !checkParam(msg)) {
            return;
        }
        Log.wtf(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (mLogLevel == LogLevel.NONE || !checkParam(msg)) {
            return;
        }
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (mLogLevel == LogLevel.NONE || !checkParam(msg)) {
            return;
        }
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        // Only FULL passes; NORMAL silences i, d and v.
        if (mLogLevel != LogLevel.FULL || !checkParam(msg)) {
            return;
        }
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (mLogLevel != LogLevel.FULL || !checkParam(msg)) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (mLogLevel != LogLevel.FULL || !checkParam(msg)) {
            return;
        }
        Log.v(tag, msg);
    }

    public enum LogLevel {
        NONE,               //没有日志
        NORMAL,             //错误日志和警告日志
        FULL                //full模式，包含info和debug
    }
}
