/*
 * Replaces each matched emoji code in a text with an ImageSpan of the drawable found by name,
 * leaving unknown codes as plain text.
 */
package com.gj.rong.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.zenlemex.core.util.ResUtils;

/**
 * Emoji codes such as [smile] become the image of the drawable emoji_smile, where the app has one.
 */
public class EmojiHelper {
    /**
     * Only lowercase letters, digits and underscores match, so [Smile] or [a-b] stay text.
     */
    private static final Pattern CODE = Pattern.compile("\\[([a-z0-9_]+)]");

    public static CharSequence parse(CharSequence text) {
        Context context = ResUtils.getContext();
        SpannableStringBuilder parsed = new SpannableStringBuilder(text);
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            // getIdentifier returns 0 when no such drawable exists, which skips the span.
            int resId = context.getResources().getIdentifier("emoji_" + matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                parsed.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return parsed;
    }
}
