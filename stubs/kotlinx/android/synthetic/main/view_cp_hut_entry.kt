/*
 * Stand-in for the Kotlin Android Extensions accessors of layout view_cp_hut_entry (the compiler
 * plugin is not part of this build): each view by its id.
 */
package kotlinx.android.synthetic.main.view_cp_hut_entry.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.milian.jiaoyouba.R

val View.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val View.tvLook: TextView get() = findViewById(R.id.tvLook)
val View.tvTips: TextView get() = findViewById(R.id.tvTips)
val View.tvLock: TextView get() = findViewById(R.id.tvLock)
val View.ivIcon: ImageView get() = findViewById(R.id.ivIcon)
