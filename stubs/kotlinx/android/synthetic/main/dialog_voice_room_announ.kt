/*
 * Stand-in for the Kotlin Android Extensions accessors of layout dialog_voice_room_announ (the
 * compiler plugin is not part of this build): each view by its id.
 */
package kotlinx.android.synthetic.main.dialog_voice_room_announ

import android.app.Dialog
import android.widget.EditText
import android.widget.TextView
import com.milian.jiaoyouba.R

val Dialog.etAnnoun: EditText get() = findViewById(R.id.etAnnoun)
val Dialog.tvNameCount: TextView get() = findViewById(R.id.tvNameCount)
val Dialog.btnConfirm: TextView get() = findViewById(R.id.btnConfirm)
val Dialog.btnCancel: TextView get() = findViewById(R.id.btnCancel)
