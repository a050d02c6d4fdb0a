package com.gj.rong.utils

import android.widget.TextView

/**
 * Message images sized for the one-line floating screen.
 */
class MarqueeSizeHelper(tv: TextView, width: Int, height: Int) : NetworkImageGetter(tv, width, height)
