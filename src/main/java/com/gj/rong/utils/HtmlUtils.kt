/*
 * Parses HTML in legacy mode with the given image getter and tag handler, returning a mutable copy
 * so callers can add spans.
 */
package com.gj.rong.utils

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder

object HtmlUtils {
    @JvmStatic
    fun fromHtml(ctx: Context, source: String, imageGetter: Html.ImageGetter?, tagHandler: Html.TagHandler?): Spannable =
        SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler))
}
