/*
 * Sets up an EditText for @-mention input and turns message text containing <at> and <jump> tags
 * into styled, tappable text. The public parse variants all delegate to parseContent and differ
 * only in the flags and image getter they pass. parseContent records every opening and closing tag
 * position in the normalized text. It then builds the displayed text, either by stripping tags or
 * through HtmlUtils.fromHtml, finds each tagged segment's visible text in that result, and
 * attaches an AtClickSpan tied to the jump entry at the same index. As a side effect, the movement
 * method of the TextView passed in is replaced.
 */
package com.gj.rong.room.input

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Xml
import android.widget.EditText
import android.widget.TextView
import com.gj.rong.message.MessageJumpInfo
import com.gj.rong.room.input.span.AtNoCopySpan
import com.gj.rong.utils.HtmlUtils
import com.gj.rong.utils.NetworkImageGetter
import tv.zenlemex.core.log.Logger
import tv.zenlemex.core.util.ResUtils
import java.io.StringReader
import java.util.regex.Pattern
import org.xmlpull.v1.XmlPullParser

/**
 * @用户的输入处理，以及含<at>、<jump>标签内容的点击解析
 */
object AtUserInputHelper : AtHelper {
    /**
     * 初始化
     */
    override fun init(editText: EditText) {
        // Clears any existing text before the editable factory and key listener are installed.
        editText.setText(null)
        //设置EditText的Factory
        editText.setEditableFactory(AtEditableFactory(AtNoCopySpan(NoCopySpanAction)))
        //设置删除事件的监听
        editText.setOnKeyListener(AtKeyListener)
    }

    override fun newSpannable(user: AtUser): Spannable {
        Logger.d("AtUserInputHelper", "添加了@${user.nickname}消息")
        return AtSpannableBuilder.build("@${user.nickname}", user)
    }

    /**
     * 获取[spannable]的中AtUser数量
     */
    fun getUserSize(spannable: Spannable?): Int {
        // Counts AtUser spans over the whole text; a null spannable gives 0.
        return spannable?.getSpans(0, spannable.length, AtUser::class.java)?.size ?: 0
    }

    /**
     * 解析内容
     * <at>@xxx</at><jump></jump>
     */
    fun parse(
        content: String,
        jumps: List<MessageJumpInfo>?,
        tv: TextView,
        textColor: Int,
        listener: AtClickListener?
    ): CharSequence {
        // Passes ignoreTag and isRedPackage as false and builds an image getter at 120dp for tv.
        return parseContent(
            content,
            tv,
            jumps,
            textColor,
            false,
            false,
            NetworkImageGetter(tv, ResUtils.dpToPx(120)),
            listener
        )
    }

    /**
     * 解析内容
     * <at>@xxx</at><jump></jump>
     */
    fun parse(
        content: String,
        jumps: List<MessageJumpInfo>?,
        tv: TextView,
        textColor: Int,
        ignoreTag: Boolean,
        listener: AtClickListener?
    ): CharSequence {
        return parseContent(
            content,
            tv,
            jumps,
            textColor,
            ignoreTag,
            false,
            NetworkImageGetter(tv, ResUtils.dpToPx(120)),
            listener
        )
    }

    /**
     * 解析内容
     * <at>@xxx</at><jump></jump>
     */
    fun parseContentImgClick(
        content: String,
        jumps: List<MessageJumpInfo>?,
        tv: TextView,
        textColor: Int,
        ignoreTag: Boolean,
        imageGetter: NetworkImageGetter,
        listener: AtClickListener?
    ): CharSequence {
        return parseContent(
            content,
            tv,
            jumps,
            textColor,
            ignoreTag,
            false,
            imageGetter,
            listener
        )
    }

    /**
     * 解析内容
     * <at>@xxx</at><jump></jump>
     */
    fun parseContentClick(
        content: String,
        jumps: List<MessageJumpInfo>?,
        tv: TextView,
        textColor: Int,
        ignoreTag: Boolean,
        listener: AtClickListener?
    ): CharSequence {
        // The caller's ignoreTag argument lands in the isRedPackage slot. Tags are still rendered
        // through HtmlUtils, and only the search direction changes.
        return parseContent(
            content,
            tv,
            jumps,
            textColor,
            false,
            ignoreTag,
            NetworkImageGetter(tv, ResUtils.dpToPx(120)),
            listener
        )
    }

    /**
     * 解析内容
     * <at>@xxx</at><jump></jump>
     */
    fun parseOpenLiveClick(
        content: String,
        jumps: List<MessageJumpInfo>?,
        tv: TextView,
        textColor: Int,
        isOpenLive: Boolean,
        listener: AtClickListener?
    ): CharSequence {
        // isOpenLive likewise selects the last-occurrence search rather than tag stripping.
        return parseContent(
            content,
            tv,
            jumps,
            textColor,
            false,
            isOpenLive,
            NetworkImageGetter(tv, ResUtils.dpToPx(120)),
            listener
        )
    }

    fun replaceTagToEmpty(content: CharSequence, pattern: String): String {
        return if (content.isNotEmpty()) {
            // The pattern is used as a regex for the opening tag. The closing tag is derived by
            // inserting "/" after the first "<" and removed as plain text, so for "<at>" both
            // "<at>" and "</at>" disappear. Empty input is returned unchanged.
            pattern.toRegex().replace(content, "")
                .replace(pattern.replaceFirst("<", "</"), "")
        } else {
            content.toString()
        }
    }

    /**
     * 解析内容
     * <at>@xxx</at><jump></jump>
     */
    private fun parseContent(
        content: String,
        tv: TextView,
        jumps: List<MessageJumpInfo>?,
        textColor: Int,
        ignoreTag: Boolean,
        isRedPackage: Boolean,
        imgGetter: NetworkImageGetter,
        listener: AtClickListener?
    ): CharSequence {
        Logger.log("AtUserInputHelper", "$content")
        //防止开发包含有空格的</at>
        val newContent = content.replace(" </at>", "</at>").replace("</at>", " </at>")
        val atOpenPattern = Pattern.compile("<at>")
        val atClosePattern = Pattern.compile("</at>")
        val jumpOpenPattern = Pattern.compile("<jump>")
        val jumpClosePattern = Pattern.compile("</jump>")
        val atOpenMatcher = atOpenPattern.matcher(newContent)
        val atCloseMatcher = atClosePattern.matcher(newContent)
        val jumpOpenMatcher = jumpOpenPattern.matcher(newContent)
        val jumpCloseMatcher = jumpClosePattern.matcher(newContent)
        // Search cursor into span for the forward search, so repeated identical names map to
        // successive occurrences rather than the first one each time.
        var index = 0
        // Filled with all <at> openings first, then all <jump> openings. endPos follows the same
        // order, and the two lists are paired purely by position.
        val startPos = ArrayList<MatchRange>()
        val endPos = ArrayList<MatchRange>()
        //计算所有起始标签
        while (atOpenMatcher.find()) {
            startPos.add(MatchRange(atOpenMatcher.start(0), atOpenMatcher.end(0)))
        }
        //计算所有起始标签
        while (jumpOpenMatcher.find()) {
            startPos.add(MatchRange(jumpOpenMatcher.start(0), jumpOpenMatcher.end(0)))
        }
        //计算所有结束标签
        while (atCloseMatcher.find()) {
            endPos.add(MatchRange(atCloseMatcher.start(0), atCloseMatcher.end(0)))
        }
        //计算所有结束标签
        while (jumpCloseMatcher.find()) {
            endPos.add(MatchRange(jumpCloseMatcher.start(0), jumpCloseMatcher.end(0)))
        }
        // The tags are stripped here, and no HTML is parsed.
        val span = if (ignoreTag) {
            SpannableString(newContent.replace("<at>", "").replace("</at>", "").replace("<jump>", "").replace("</jump>", ""))
        } else {
            HtmlUtils.fromHtml(
                ResUtils.getContext(),
                newContent,
                imgGetter,
                null
            )
        }
        if (startPos.size > 0 && endPos.size > 0) {
            startPos.forEachIndexed { i, start ->
                if (endPos.size > i) {
                    // Takes the raw text from the i-th opening tag through the i-th closing tag,
                    // then removes the tag strings so it matches what appears in span.
                    var selectText = newContent.subSequence(start.start, endPos[i].end).toString()
                    selectText = selectText.replace("<at>", "")
                        .replace("</at>", "")
                        .replace("<jump>", "")
                        .replace("</jump>", "")
                    // In the default case the search runs forward from the cursor. The
                    // last-occurrence mode searches the whole span from the end and ignores the
                    // cursor.
                    val startIndex = if (isRedPackage) {
                        span.lastIndexOf(selectText)
                    } else {
                        span.indexOf(selectText, index)
                    }
                    val endIndex = startIndex + selectText.length
                    // The next search resumes one character before this match's end; a match at
                    // 3..8 sets index to 7.
                    index = endIndex - 1
                    // indexOf and lastIndexOf return -1 when the text is absent, so nothing is
                    // attached in that case.
                    if (startIndex >= 0 && endIndex >= 0) {
                        // A span is added only when jumps has an entry at index i. The
                        // IndexedValue carries that index and the opening tag's range.
                        if (jumps != null && jumps.size > i) {
                            span.setSpan(
                                AtClickSpan(listener, jumps, IndexedValue(i, start), textColor),
                                startIndex,
                                endIndex,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
        }
        // Lets tv route touches to clickable spans in the returned text.
        tv.movementMethod = LinkMovementMethod.getInstance()
        return span
    }

    //获取第一个at或jump标签的值
    private fun extractTextFromXml(xml: String?): String? {
        // Null or empty input returns an empty string, while input without any at or jump element
        // returns null.
        if (xml.isNullOrEmpty()) {
            return ""
        }
        var nickName: String? = null
        //这里注意一下如果文本中包含&符号的话需要转译
        val escapedXml = xml.replace("&", "&amp;")
        val atTag = "<at>"
        val parser: XmlPullParser = Xml.newPullParser()
        parser.setInput(StringReader(escapedXml))
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            // 如果是xml的元素开头
            if (event == XmlPullParser.START_TAG) {
                try {
                    val name = parser.name
                    if (name == atTag.replace("<", "").replace(">", "") ||
                        name == "<jump>".replace("<", "").replace(">", "")
                    ) {
                        // Only the first at or jump element with non-empty text is kept; later
                        // ones are skipped.
                        if (nickName.isNullOrEmpty()) {
                            // nextText reads the element's text and normally leaves the parser on
                            // its END_TAG.
                            val text = parser.nextText()
                            nickName = text.replace("&amp;", "&")
                            if (parser.eventType != XmlPullParser.END_TAG) {
                                parser.nextTag()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any parse error ends the loop, returning whatever name was found so far.
                    e.printStackTrace()
                    break
                }
            }
            try {
                event = parser.next()
            } catch (e: Exception) {
                e.printStackTrace()
                break
            }
        }
        return nickName
    }
}
