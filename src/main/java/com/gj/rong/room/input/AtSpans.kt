package com.gj.rong.room.input

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.gj.rong.message.MessageJumpInfo
import com.gj.rong.room.input.span.AtNoCopySpan

// The pieces AtUserInputHelper works with: building, guarding and deleting mentions, and the
// clickable parts of a parsed message.

data class MatchRange(val start: Int, val end: Int)

object AtSpannableBuilder {
    fun build(text: String, user: AtUser): Spannable {
        val spannable = SpannableString(text)
        spannable.setSpan(user, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}

/**
 * Every editable of the input carries the watcher that keeps the cursor out of mentions.
 */
class AtEditableFactory(private val span: AtNoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence?): Editable {
        val editable = SpannableStringBuilder(source ?: "")
        editable.setSpan(span, 0, editable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return editable
    }
}

object NoCopySpanAction {
    /**
     * A selection edge that lands inside a mention moves to the mention's end.
     */
    fun keepOutOfMentions(text: Spannable, what: Any, position: Int) {
        for (user in text.getSpans(position, position, AtUser::class.java)) {
            val start = text.getSpanStart(user)
            val end = text.getSpanEnd(user)
            if (position in (start + 1) until end) {
                if (what === Selection.SELECTION_START) {
                    Selection.setSelection(text, end, Selection.getSelectionEnd(text).coerceAtLeast(end))
                } else {
                    Selection.setSelection(text, Selection.getSelectionStart(text), end)
                }
                return
            }
        }
    }
}

/**
 * Delete right after a mention deletes the whole mention.
 */
object AtKeyListener : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.action != KeyEvent.ACTION_DOWN) return false
        val text = (v as EditText).text
        val cursor = Selection.getSelectionStart(text)
        if (cursor != Selection.getSelectionEnd(text)) return false
        val user = text.getSpans(cursor, cursor, AtUser::class.java).firstOrNull { text.getSpanEnd(it) == cursor } ?: return false
        text.delete(text.getSpanStart(user), cursor)
        return true
    }
}

/**
 * The tagged part at.index of a message: a tap hands that jump to the listener.
 */
class AtClickSpan(
    private val listener: AtClickListener?,
    private val jumps: List<MessageJumpInfo>,
    private val at: IndexedValue<MatchRange>,
    private val textColor: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        listener?.onClick(jumps[at.index])
    }

    override fun updateDrawState(ds: TextPaint) {
        if (textColor != 0) ds.color = textColor
        ds.isUnderlineText = false
    }
}
