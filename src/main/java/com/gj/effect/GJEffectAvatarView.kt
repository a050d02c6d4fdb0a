package com.gj.effect

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.gj.basemodule.image.ImageLoader

/**
 * Shows an avatar effect's still image. The animated effect file is played by the effect
 * renderer, which this build does not have; its URL is kept with the view.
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
