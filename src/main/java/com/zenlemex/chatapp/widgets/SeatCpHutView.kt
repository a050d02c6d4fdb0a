/*
 * A ConstraintLayout seat cell that draws one WheatInfoBean: avatar, name, speaking or mute state,
 * head frame and queued interaction effects. setData redraws everything from the bean. When the
 * bean has queued effects and none is playing, it sets isInteracting and plays the first effect
 * once through hostAnimationCallback, which chains the rest. The flag lives on the bean, so
 * repeated setData calls with the same bean do not restart the chain. Avatar taps reach
 * onClickListener.onActiveClick; onAvatarClick is never called here.
 */
package com.zenlemex.chatapp.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.efeizao.calridex.common.clickWithTrigger
import com.gj.basemodule.common.AppConfig
import com.gj.basemodule.image.ImageLoader
import com.gj.effect.GJEffectAvatarView
import com.gj.rong.model.WheatInfoBean
import com.milian.jiaoyouba.R
import kotlinx.android.synthetic.main.view_seat_cp_hut.view.*
import tv.zenlemex.core.util.ResUtils

class SeatCpHutView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read by the click handler and by the animation callback when each effect ends, so the chain
     * always continues on whichever bean setData stored last.
     */
    private var wheatInfoBean: WheatInfoBean? = null
    var onClickListener: OnClickListener? = null

    // Plays the queued interaction effects one after another, then hides the view
    private val hostAnimationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationStart(drawable: Drawable?) {
            super.onAnimationStart(drawable)
        }

        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            val interacts = wheatInfoBean?.interactList
            // An empty uid means the seat has become vacant, so the chain stops even if effects
            // are still queued.
            if (wheatInfoBean?.uid.isNullOrEmpty()) {
                wheatInfoBean?.isInteracting = false
                ivInteract.visibility = View.GONE
                return
            }
            if (interacts.isNullOrEmpty()) {
                wheatInfoBean?.isInteracting = false
                ivInteract.visibility = View.GONE
                return
            }
            // Effects are consumed as they play: with three queued, setData plays the first, this
            // callback plays the second and third, and the next end finds the list empty and hides
            // the view.
            val interact = interacts.removeAt(0)

            // Passing this callback again keeps the chain going, one play per effect.
            ImageLoader.getInstance().loadAnimatedImage(ivInteract, interact.effectUrl, 1, this)
        }
    }

    init {
        inflate(context, R.layout.view_seat_cp_hut, this)
        ivAvatar.clickWithTrigger {
            onClickListener?.onActiveClick(wheatInfoBean)
        }
    }

    fun setData(data: WheatInfoBean) {
        this.wheatInfoBean = data
        // A vacant seat resets the cell and returns early, leaving isInteracting and the queue as
        // they are.
        if (data.uid.isEmpty()) {
            ivAvatar.setImageResource(R.drawable.iv_cpxw_kong)
            //空麦
            tvName.setText(R.string.voice_vacant)
            tvName.setTypeface(null, Typeface.NORMAL)
            tvName.setTextColor(Color.WHITE)
            ivSonic.stop()
            ivMute.visibility = GONE
            ivInteract.visibility = View.INVISIBLE
            effectHeadFrame.stop()
            return
        }

        tvName.apply {
            text = data.nickname
            // The name is bold either way. Color.parseColor throws IllegalArgumentException on a
            // string it cannot parse.
            if (data.nameColor.isNullOrEmpty()) {
                setTypeface(null, Typeface.BOLD)
                setTextColor(ResUtils.getColor(R.color.white))
            } else {
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor(data.nameColor))
            }
        }

        ImageLoader.getInstance().loadImage(ivAvatar.context, ivAvatar, data.avatar)
        // Only muteStatus 0 counts as unmuted; any other value shows the mute icon and stops the
        // sonic effect.
        if (data.muteStatus == 0) {
            ivMute.visibility = GONE
            if (data.isSpeaking) {
                ivSonic.setEffect(
                    null,
                    data.sonicEffect?.androidEffect ?: ""
                )
            } else {
                ivSonic.stop()
            }
        } else {
            ivSonic.stop()
            ivMute.visibility = VISIBLE
        }

        // In check mode no head frame is shown.
        if (AppConfig.getInstance().isCheckMode) {
            effectHeadFrame.stop()
        } else {
            effectHeadFrame.setEffect(data.headFrame, data.headFrameEffect)
        }

        // The isInteracting check keeps a playing chain from being restarted or doubled by another
        // setData call.
        if (data.interactList.isNotEmpty() && !data.isInteracting) {
            data.isInteracting = true
            ivInteract.visibility = View.VISIBLE
            val interact = data.interactList.removeAt(0)

            ImageLoader.getInstance().loadAnimatedImage(ivInteract, interact.effectUrl, 1, hostAnimationCallback)
        } else if (data.interactList.isEmpty() && data.isInteracting && ivInteract.visibility != View.VISIBLE) {
            // A flag left set with no effect showing is cleared; a showing effect plays on, and the
            // callback clears the flag when it ends.
            data.isInteracting = false
            ivInteract.visibility = View.INVISIBLE
        }
    }

    interface OnClickListener {
        fun onAvatarClick(data: WheatInfoBean?)
        fun onActiveClick(data: WheatInfoBean?)
    }
}
