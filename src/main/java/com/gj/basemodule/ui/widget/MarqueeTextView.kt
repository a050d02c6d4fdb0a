/*
 * Draws its text as one unwrapped line from a cached StaticLayout, shifted left by offset and
 * centred vertically. An ObjectAnimator animates offset through its setter, and each set schedules
 * a redraw, so changing offset is what moves the text. startMarquee measures the text, animates
 * offset across the overflow, and runs a block when the scroll finishes. Changing the text or text
 * size drops the cached layout, and detaching from the window stops the animator.
 */
package com.gj.basemodule.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : AppCompatTextView(context, attributeSet) {
    private var animator: ObjectAnimator? = null
    /**
     * The animator finds this property by the name "offset", so renaming it breaks the scroll.
     */
    var offset = 0f
        set(value) {
            field = value
            postInvalidateOnAnimation()
        }
    /**
     * Milliseconds of animation per pixel of overflow: at 10, a 150 px overflow scrolls for 1500
     * ms.
     */
    var playSpeed = 10
    /**
     * Delay in milliseconds before the block runs when the text fits; at 0 the block runs at once,
     * inside startMarquee.
     */
    var lengthOfStay = 0L
    private var baselineOffset: Float = 0f
    private var textWidth = 0f
    private var cachedLayout: StaticLayout? = null
    private var cachedText: CharSequence? = null

    init {
        val fontMetrics = paint.fontMetrics
        baselineOffset = (fontMetrics.ascent + fontMetrics.descent) * 0.5f
        paint.color = currentTextColor
    }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        // A new size changes the paint's metrics, so the layout has to be rebuilt.
        cachedLayout = null
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Only text that differs by equals drops the cache, so setting equal text again keeps the
        // layout.
        if (text != cachedText) {
            cachedLayout = null
            cachedText = text
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        textWidth = measureTextWidth()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        if (text.isNullOrEmpty()) return
        val staticLayout = getOrCreateLayout()
        canvas.save()
        // The shift is applied first, then the layout is centred vertically: a height of 100 and a
        // layout height of 40 move it down 30.
        canvas.translate(-offset, 0f)
        canvas.translate(0f, (height - staticLayout.height) / 2f)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    // Scrolls the text when it is wider than the view; otherwise draws it from the start and runs
    // the block right away or after lengthOfStay
    fun startMarquee(marqueeBlock: (() -> Unit)? = null) {
        textWidth = measureTextWidth()
        if (textWidth <= width) {
            offset = 0f
            if (lengthOfStay == 0L) {
                marqueeBlock?.invoke()
            } else {
                postDelayed(marqueeBlock?.let { { it.invoke() } }, lengthOfStay)
            }
            return
        }
        // Distance that brings the text's end to the right edge: 500 px of text in a 300 px view
        // gives 200, or 2000 ms at speed 10.
        val delta = textWidth - width
        val duration = (playSpeed * delta).toLong()
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "offset", 0f, delta)
            animator!!.interpolator = LinearInterpolator()
        } else {
            // One animator is reused, and each call starts it over from 0.
            animator!!.setFloatValues(0f, delta)
        }
        animator!!.duration = duration
        // Runs the block when the scroll ends; the reused animator drops the last run's listener.
        animator!!.removeAllListeners()
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                marqueeBlock?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator!!.start()
    }

    private fun getOrCreateLayout(): StaticLayout {
        // Rebuilds whenever the text differs, even if setText did not clear the cache.
        if (cachedLayout == null || cachedText != text) {
            cachedLayout = createStaticLayout(text)
            cachedText = text
        }
        return cachedLayout!!
    }

    private fun createStaticLayout(text: CharSequence): StaticLayout {
        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The width of Int.MAX_VALUE stops wrapping, so the layout keeps its natural line
            // width.
            StaticLayout.Builder.obtain(text, 0, text.length, paint, Int.MAX_VALUE)
                .setMaxLines(1)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
        } else {
            StaticLayout(text, 0, text.length, paint, Int.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
        }
        return staticLayout
    }

    private fun measureTextWidth(): Float {
        val text = text ?: return 0f
        // Builds a fresh layout rather than using the cache and returns its widest line.
        val staticLayout = createStaticLayout(text)
        var width = 0f
        for (i in 0 until staticLayout.lineCount) {
            val lineWidth = staticLayout.getLineWidth(i)
            if (lineWidth > width) {
                width = lineWidth
            }
        }
        return width
    }

    /**
     * Stops a scroll in progress and clears its listeners; offset keeps its last value.
     */
    private fun destroy() {
        animator?.let {
            it.cancel()
            it.removeAllListeners()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }
}
