package com.gj.basemodule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Shows one pane by state: 0 loading, 1 empty or failed, 3 content, 4 nothing entered yet. Each
 * child names its state in its tag.
 */
class SuperLoadingLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setContentView(state: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child.tag == state.toString()) View.VISIBLE else View.GONE
        }
    }
}
