/*
 * Static helpers built on the application context in BaseApp.mContext: strings, colors,
 * dp-to-pixel conversion, screen size, null-tolerant click binding and toasts. They also keep one
 * timestamp that throttles clicks. All of them except the screen-size pair, setOnClickListener and
 * isFastClick need that context to be set first.
 */
package tv.zenlemex.core.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.gj.basemodule.BaseApp;

public class ResUtils {
    /**
     * One value for the whole app, so a click in one place can block a quick click somewhere else.
     */
    private static long lastClickTime;

    public static Context getContext() {
        return BaseApp.mContext;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static String formatString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int dpToPx(int dp) {
        // Truncates toward zero: 3 dp at density 1.5 gives 4.5, which returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Whether this click comes within ms (500 by default) of the last one that passed.
     */
    public static boolean isFastClick(long... ms) {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClickTime;
        // A blocked click leaves lastClickTime alone. With a pass at 1000 ms, a click at 1300 ms
        // is blocked (300 < 500) and one at 1600 ms passes (600), resetting the time. The first
        // call always passes because the time starts at 0.
        if (since > 0 && since < (ms.length > 0 ? ms[0] : 500)) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToast(String text) {
        // Toast.makeText needs a thread with a Looper.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
