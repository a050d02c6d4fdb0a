/*
 * Stand-in for the Kotlin Android Extensions accessors of layout view_seat_cp_hut (the compiler
 * plugin is not part of this build): each view by its id.
 */
package kotlinx.android.synthetic.main.view_seat_cp_hut.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gj.effect.GJEffectAvatarView
import com.milian.jiaoyouba.R

val View.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val View.ivMute: ImageView get() = findViewById(R.id.ivMute)
val View.ivInteract: ImageView get() = findViewById(R.id.ivInteract)
val View.tvName: TextView get() = findViewById(R.id.tvName)
val View.ivSonic: GJEffectAvatarView get() = findViewById(R.id.ivSonic)
val View.effectHeadFrame: GJEffectAvatarView get() = findViewById(R.id.effectHeadFrame)
