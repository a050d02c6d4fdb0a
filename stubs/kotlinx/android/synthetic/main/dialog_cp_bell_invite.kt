/*
 * Stand-in for the Kotlin Android Extensions accessors of layout dialog_cp_bell_invite (the
 * compiler plugin is not part of this build): each view by its id.
 */
package kotlinx.android.synthetic.main.dialog_cp_bell_invite

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.milian.jiaoyouba.R

val Fragment.ivClose: ImageView get() = requireView().findViewById(R.id.ivClose)
val Fragment.ivLeft: ImageView get() = requireView().findViewById(R.id.ivLeft)
val Fragment.ivRight: ImageView get() = requireView().findViewById(R.id.ivRight)
val Fragment.tvInvite: TextView get() = requireView().findViewById(R.id.tvInvite)
