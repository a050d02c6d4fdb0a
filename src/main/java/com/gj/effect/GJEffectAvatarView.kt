package com.gj.effect

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.gj.basemodule.image.ImageLoader

/**
 * Stand-in for the avatar effect renderer, which this build does not have: shows an effect's
 * still image and keeps the animated effect file's URL with the view, unplayed.
 */
class GJEffectAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private var effect: String? = null

    /**
     * type is the ordinal of an ImageView.ScaleType, e.g. 3 FIT_CENTER.
     */
    fun setImageViewScaleType(type: Int) {
        scaleType = ImageView.ScaleType.values()[type]
    }

    fun loadEffect(image: String?, androidEffect: String?) {
        effect = androidEffect
        if (image.isNullOrEmpty()) {
            setImageDrawable(null)
        } else {
            ImageLoader.getInstance().loadImage(context, this, image)
        }
    }

    fun showEffect(frame: String?, effect: String?) = loadEffect(frame, effect)

    fun setEffect(frame: String?, effect: String?) = loadEffect(frame, effect)

    fun clearEffect() = loadEffect(null, null)

    fun stop() = clearEffect()
}
