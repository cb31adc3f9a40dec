package com.selvora.common;

import com.selvora.game.sdk.net.utils.RuntimeContext;

/**
 * 日志输出，按 android.util.Log 的优先级过滤（低于 setLevel 的级别不输出）。
 */
public final class Log {

    /**
     * Every message without an explicit tag goes under this tag.
     */
    private static final String TAG = RuntimeContext.GAORE_LOG_TAG;

    /**
     * At the default DEBUG (3), only VERBOSE is dropped.
     */
    private static int level = android.util.Log.DEBUG;

    private Log() {
    }

    /**
     * @param priority android.util.Log 的优先级，如 Log.VERBOSE(2)、Log.WARN(5)
     */
    public static void setLevel(int priority) {
        level = priority;
    }

    private static boolean enabled(int priority) {
        // A priority equal to the level passes. For example, setLevel(Log.WARN) keeps w and e and
        // drops d and i.
        return priority >= level;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enabled(android.util.Log.DEBUG)) {
            // String.valueOf prints a null message as "null".
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled(android.util.Log.INFO)) {
            android.util.Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (enabled(android.util.Log.WARN)) {
            android.util.Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled(android.util.Log.ERROR)) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (enabled(android.util.Log.ERROR)) {
            android.util.Log.e(tag, String.valueOf(msg), tr);
        }
    }
}
