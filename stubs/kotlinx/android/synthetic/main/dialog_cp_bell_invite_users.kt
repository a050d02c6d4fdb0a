/*
 * Stand-in for the Kotlin Android Extensions accessors of layout dialog_cp_bell_invite_users (the
 * compiler plugin is not part of this build): each view by its id.
 */
package kotlinx.android.synthetic.main.dialog_cp_bell_invite_users

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.milian.jiaoyouba.R

val Fragment.ivClose: ImageView get() = requireView().findViewById(R.id.ivClose)
val Fragment.tvInvite: TextView get() = requireView().findViewById(R.id.tvInvite)
