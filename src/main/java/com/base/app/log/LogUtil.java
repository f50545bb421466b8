/*
 * Wraps android.util.Log: d and e pass the caller's tag through, while app logs at debug level
 * under the fixed tag base_app.
 */
package com.base.app.log;

import android.util.Log;

public class LogUtil {
    private static final String APP_TAG = "base_app";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void app(String msg) {
        Log.d(APP_TAG, msg);
    }
}
