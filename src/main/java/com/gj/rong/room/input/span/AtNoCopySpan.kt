/*
 * Passes each move of the input's selection start or end to NoCopySpanAction; other span changes
 * are ignored.
 */
package com.gj.rong.room.input.span

import android.text.NoCopySpan
import android.text.Selection
import android.text.SpanWatcher
import android.text.Spannable
import com.gj.rong.room.input.NoCopySpanAction

/**
 * Watches the input's selection and lets the action keep it out of mentions.
 */
class AtNoCopySpan(private val action: NoCopySpanAction) : NoCopySpan, SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {
    }

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        if (what === Selection.SELECTION_START || what === Selection.SELECTION_END) {
            // nstart is the new edge, e.g. a cursor at 3 inside a mention spanning 0 to 6 moves to
            // 6.
            action.keepOutOfMentions(text, what, nstart)
        }
    }
}
