/*
 * Stand-in for SmartRefreshLayout's density helper, under the name the app calls (see
 * SmartRefreshLayout): a(dp) gives pixels.
 */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class b_2 {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
