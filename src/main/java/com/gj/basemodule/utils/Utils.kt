package com.gj.basemodule.utils

import com.gj.basemodule.common.Consts
import tv.zenlemex.core.util.ResUtils

object Utils {
    @JvmStatic
    fun isFastDoubleClick(): Boolean = ResUtils.isFastClick()

    /**
     * The badge image of a wealth level.
     */
    @JvmStatic
    fun getWealthLevelUrl(level: Int): String = Consts.BASE_URL_SERVER + "/static/wealth/level_$level.png"
}
