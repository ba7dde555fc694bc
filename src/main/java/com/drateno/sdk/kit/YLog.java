/*
 * Wraps android.util.Log behind a global on/off switch. Each short-form method fills in the shared
 * TAG, its own level and a null error, then forwards through the long form to print. print drops
 * the message unless logging was enabled, and otherwise calls the Log method that matches the
 * level.
 */
package com.drateno.sdk.kit;

/**
 * 日志的工具类, 基于log的封装类
 */
public class YLog {

    public static final String TAG = "drateno-games-sdk";

    /** 是否打印日志, 默认不打印 */
    private static boolean onLog = false;

    /**
     * 设置是否开启日志显示
     *
     * @param onLog true显示, false不显示
     */
    public static void setOnLog(boolean onLog) {
        // The switch is static and process-wide, so enabling it turns on output for every caller.
        // Output stays off until this is called with true.
        YLog.onLog = onLog;
    }

    public static final void v (String message) {
        v(TAG, android.util.Log.VERBOSE, message, null);
    }

    /**
     * The level argument is the Android log level; print routes on it.
     */
    public static final void v (String tag, int level, String message, Exception error) {
        // The level is not tied to the method name: v(tag, Log.ERROR, msg, null) still prints
        // through Log.e, because print routes on level alone.
        print(tag, level, message, error);
    }

    public static final void d (String message) {
        d(TAG, android.util.Log.DEBUG, message, null);
    }
    public static final void d (String tag, int level, String message, Exception error) {
        print(tag, level, message, error);
    }

    public static final void i (String message) {
        i(TAG, android.util.Log.INFO, message, null);
    }

    public static final void i (String tag, int level, String message, Exception error) {
        print(tag, level, message, error);
    }

    public static final void w (String message) {
        w(TAG, android.util.Log.WARN, message, null);
    }
    public static final void w (String tag, int level, String message, Exception error) {
        print(tag, level, message, error);
    }

    public static final void e (String message) {
        e(TAG, android.util.Log.ERROR, message, null);
    }

    public static final void e (String tag, int level, String message, Exception error) {
        print(tag, level, message, error);
    }

    /**
     * 打印日志, 实际打印工具方法
     *
     * @param tag 标签
     * @param level 日志级别
     * @param message 日志
     * @param error 异常信息
     */
    public static final void print (String tag, int level, String message, Exception error) {
        // The check runs before the switch, so nothing reaches logcat while logging is disabled,
        // including errors.
        if (onLog) {
            // A level outside VERBOSE through ERROR, such as Log.ASSERT, matches no case and is
            // silently dropped even when logging is on.
            switch (level) {
                case android.util.Log.VERBOSE:
                    android.util.Log.v(tag, message, error);
                    break;
                case android.util.Log.DEBUG:
                    android.util.Log.d(tag, message, error);
                    break;
                case android.util.Log.INFO:
                    android.util.Log.i(tag, message, error);
                    break;
                case android.util.Log.WARN:
                    android.util.Log.w(tag, message, error);
                    break;
                case android.util.Log.ERROR:
                    android.util.Log.e(tag, message, error);
                    break;
            }
        }
    }
}
