/*
 * Shows floating-screen banners one at a time: each bean slides in from the right, holds, then
 * slides out to the left before the next queued bean appears. show() either displays a bean at
 * once or appends it to a FIFO queue while the isAnimator flag is set. The slide-in listener posts
 * a delayed runnable that starts the slide-out, and the slide-out's end handler clears the flag
 * and pulls the next bean. release() resets that shared state so a new cycle can start.
 */
package com.zenlemex.chatapp.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gj.basemodule.ui.widget.CornerImageView
import com.gj.basemodule.ui.widget.MarqueeTextView
import com.gj.basemodule.image.ImageLoader
import com.gj.rong.bean.FloatingScreenBean
import com.gj.rong.bean.JumpClickBean
import com.gj.rong.message.MessageJumpInfo
import com.gj.rong.room.at.PartClickListener
import com.gj.rong.room.input.AtUserInputHelper
import com.gj.rong.utils.MarqueeSizeHelper
import com.gj.rong.utils.JumpRouter
import com.milian.jiaoyouba.R
import tv.zenlemex.core.util.ResUtils
import java.util.ArrayDeque

class FloatingScreenCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Beans waiting while one is on screen, kept in arrival order and drained only by the
     * slide-out end handler.
     */
    private val queue = ArrayDeque<FloatingScreenBean>()
    /**
     * True from displayBean() until the slide-out ends or release() runs; it gates both show() and
     * the scheduling of the slide-out.
     */
    private var isAnimator = false

    // Tracks the active pending runnable so it can be cancelled from outside
    private var pendingRunnable: Runnable? = null
    // Tracks the active slide-out animator so it can be cancelled from outside
    private var currentSlideOutAnimator: ObjectAnimator? = null

    init {
        inflate(context, R.layout.view_floating_screen_carousel, this)
        findViewById<MarqueeTextView>(R.id.tvContent).lengthOfStay = 1500L
        // Starts hidden and becomes visible only when a bean is displayed.
        visibility = View.INVISIBLE
    }

    fun show(bean: FloatingScreenBean) {
        if (isAnimator) {
            queue.addLast(bean)
            return
        }
        displayBean(bean)
    }

    /**
     * Starts a new cycle without checking isAnimator, so callers must check it first. One cycle
     * lasts about 2000 ms: a 500 ms slide-in, a 500 ms posted hold, a 500 ms start delay and a 500
     * ms slide-out.
     */
    private fun displayBean(bean: FloatingScreenBean) {
        isAnimator = true

        // Both avatars share one border colour chosen from borderType.
        val borderColor = when (bean.borderType) {
            1 -> Color.parseColor("#FDE67E")
            2 -> Color.parseColor("#F1FD91")
            3 -> Color.parseColor("#FFE4D0")
            else -> Color.parseColor("#FFF470")  // includes type 0 and unknown types
        }

        val ivHeadLeft = findViewById<CornerImageView>(R.id.ivHeadLeft)
        val ivHeadRight = findViewById<CornerImageView>(R.id.ivHeadRight)
        ivHeadLeft.visibility = if (bean.headLeftUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ivHeadRight.visibility = if (bean.headRightUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        ImageLoader.getInstance().loadImage(
            findViewById<android.widget.ImageView>(R.id.ivBg).context,
            findViewById<android.widget.ImageView>(R.id.ivBg),
            bean.bgUrl
        )
        ImageLoader.getInstance().loadImage(
            ivHeadLeft.context,
            findViewById<CornerImageView>(R.id.ivHeadLeft),
            bean.headLeftUrl
        )
        findViewById<CornerImageView>(R.id.ivHeadLeft).setBorderColor(borderColor)
        ImageLoader.getInstance().loadImage(
            ivHeadRight.context,
            findViewById<CornerImageView>(R.id.ivHeadRight),
            bean.headRightUrl
        )
        findViewById<CornerImageView>(R.id.ivHeadRight).setBorderColor(borderColor)

        val tvContent = findViewById<MarqueeTextView>(R.id.tvContent)
        tvContent.text = AtUserInputHelper.parseContentImgClick(
            bean.content ?: "",
            bean.jumpInfos,
            tvContent,
            0,
            false,
            MarqueeSizeHelper(tvContent, ResUtils.dpToPx(29), ResUtils.dpToPx(29)),
            JumpClickListener()
        )
        // Resets the marquee offset left over from the previous bean so the new text starts from
        // its beginning.
        tvContent.offset = 0f

        // Moves the view one full width to the right before making it visible, so it does not
        // flash at its resting place. If width is still 0 because layout has not run, both ends of
        // the animation are 0 and there is no visible slide.
        this.translationX = width.toFloat()
        this.visibility = View.VISIBLE

        val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, width.toFloat(), 0f)
        animator.duration = 500

        // The nested listener reads and writes this view's private state, which Kotlin allows for
        // nested classes.
        animator.addListener(SlideInListener(this))

        animator.start()
    }

    /**
     * Reached only through the runnable that SlideInListener posts.
     */
    private fun startSlideOut() {
        val animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, -width.toFloat())
        animator.duration = 500
        animator.startDelay = 500

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                this@FloatingScreenCarouselView.visibility = View.GONE
                // Parks the view off-screen to the right, which matches the start position
                // displayBean() uses.
                this@FloatingScreenCarouselView.translationX = this@FloatingScreenCarouselView.width.toFloat()

                isAnimator = false

                // pollFirst returns null on an empty queue, and the carousel then stays idle until
                // the next show().
                val next = queue.pollFirst()
                if (next != null) {
                    displayBean(next)
                }
            }
        })
        currentSlideOutAnimator = animator
        currentSlideOutAnimator?.start()
    }

    /**
     * Drops all queued beans, cancels the pending slide-out callback and the slide-out animation,
     * and hides the view so that the next show() displays at once.
     */
    fun release() {
        // The queue is cleared before the cancel below because cancel() also fires the slide-out's
        // onAnimationEnd, which would otherwise pop and display the next bean.
        queue.clear()
        pendingRunnable?.let {
            removeCallbacks(it)
            pendingRunnable = null
        }
        currentSlideOutAnimator?.cancel()
        currentSlideOutAnimator = null
        isAnimator = false
        visibility = View.GONE
    }

    /**
     * Schedules the slide-out once the slide-in animation has finished.
     */
    private class SlideInListener(private val view: FloatingScreenCarouselView) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            // After release() no slide-out follows.
            if (!view.isAnimator) return
            // The runnable is stored so that release() can remove it before it fires.
            view.pendingRunnable = Runnable { view.startSlideOut() }
            view.postDelayed(view.pendingRunnable!!, 500)
        }
    }

    /**
     * Converts each tapped MessageJumpInfo in the content into a JumpClickBean and hands it to
     * JumpRouter.
     */
    private class JumpClickListener : PartClickListener {

        override fun onClick(jumpInfo: MessageJumpInfo) {
            val bean = JumpClickBean.from(jumpInfo)
            JumpRouter.getInstance().dispatch(bean)
        }
    }
}
