package tv.zenlemex.core.util;

import android.content.Context;
import android.widget.Toast;

import com.gj.basemodule.BaseApp;

public class ResUtils {
    public static Context getContext() {
        return BaseApp.mContext;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
