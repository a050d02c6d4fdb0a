/*
 * Thin static wrappers that pass the tag and message straight to android.util.Log at warning,
 * debug and error level.
 */
package tv.zenlemex.core.log;

import android.util.Log;

public class LogUtil {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
