/*
 * Builds CharSequences whose spans cover the whole text: a colour, a colour with optional bold and
 * a size, or a tap target. The two-argument colorText parses the hex for getColorSpan; the
 * four-argument one adds its spans on top of that result.
 */
package com.gj.basemodule.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import tv.zenlemex.core.util.ResUtils

object SpanUtils {
    /**
     * Color.parseColor takes forms such as #RRGGBB or a known colour name and throws
     * IllegalArgumentException on others.
     */
    @JvmStatic
    fun colorText(text: String, colorHex: String): CharSequence = getColorSpan(text, Color.parseColor(colorHex))

    /**
     * style 1 is bold; sizeSp is the text size.
     */
    @JvmStatic
    fun colorText(text: String, colorHex: String, style: Int, sizeSp: Int): CharSequence {
        // The copy keeps the colour span from its Spanned source, so all spans sit on one object.
        val span = SpannableString(colorText(text, colorHex))
        if (style == 1) span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(AbsoluteSizeSpan(sizeSp, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    @JvmStatic
    fun getColorSpan(text: String, color: Int): CharSequence {
        val span = SpannableString(text)
        span.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    @JvmStatic
    fun getClickableSpan(text: String, colorRes: Int, underline: Boolean, onClick: () -> Unit): CharSequence {
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()

            override fun updateDrawState(ds: TextPaint) {
                // Resolved from the resource id on each redraw, overriding the default link
                // colour.
                ds.color = ResUtils.getColor(colorRes)
                ds.isUnderlineText = underline
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
