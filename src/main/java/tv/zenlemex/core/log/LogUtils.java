/*
 * Static wrappers over android.util.Log: log writes at info level, d at debug and e at error.
 */
package tv.zenlemex.core.log;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
