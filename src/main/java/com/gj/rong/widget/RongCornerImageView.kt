/*
 * A CornerImageView with nothing added, built from layout attributes.
 */
package com.gj.rong.widget

import android.content.Context
import android.util.AttributeSet
import com.gj.basemodule.ui.widget.CornerImageView

class RongCornerImageView(context: Context, attrs: AttributeSet?) : CornerImageView(context, attrs)
