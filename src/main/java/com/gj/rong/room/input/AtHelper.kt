/*
 * Contract for mention input: init prepares an EditText, newSpannable builds a user's mention
 * text.
 */
package com.gj.rong.room.input

import android.text.Spannable
import android.widget.EditText

interface AtHelper {
    fun init(editText: EditText)

    fun newSpannable(user: AtUser): Spannable
}
