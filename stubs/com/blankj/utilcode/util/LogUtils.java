// Stand-in for AndroidUtilCode (com.blankj:utilcode), which no registry here serves: only the members this app calls.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void i(Object... contents) {
        log(Log.INFO, contents);
    }

    public static void w(Object... contents) {
        log(Log.WARN, contents);
    }

    public static void e(Object... contents) {
        log(Log.ERROR, contents);
    }

    private static void log(int priority, Object... contents) {
        // The tag is the simple name of the calling class, as the library does by default.
        String caller = new Throwable().getStackTrace()[2].getClassName();
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (Object content : contents) {
                sb.append(sb.length() > 0 ? " " : "").append(content);
            }
        }
        Log.println(priority, caller.substring(caller.lastIndexOf('.') + 1), sb.toString());
    }
}
