/*
 * Supplies images for Html.fromHtml: each call returns an empty fixed-size LevelListDrawable at
 * once and asks Glide for the source at that size. When the image arrives it becomes level 1 of
 * that holder.
 */
package com.gj.rong.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads an <img> of a message at the given size and shows it in the text view once loaded.
 */
open class NetworkImageGetter(private val tv: TextView, private val width: Int, private val height: Int) : Html.ImageGetter {

    constructor(tv: TextView, sizePx: Int) : this(tv, sizePx, sizePx)

    override fun getDrawable(source: String): Drawable {
        val holder = LevelListDrawable()
        holder.setBounds(0, 0, width, height)
        Glide.with(tv.context).load(source).into(object : CustomTarget<Drawable>(width, height) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                resource.setBounds(0, 0, width, height)
                holder.addLevel(1, 1, resource)
                holder.level = 1
                // Assigning the text again makes the view lay out and draw anew, so the holder now
                // draws the loaded level.
                tv.text = tv.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        return holder
    }
}
