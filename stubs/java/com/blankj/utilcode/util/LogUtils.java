// Stand-in for blankj utilcode 1.x LogUtils: error logging.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(Object content) {
        // Always tags "LogUtils", whereas the library tags each line with the calling class.
        Log.e("LogUtils", String.valueOf(content));
    }
}
