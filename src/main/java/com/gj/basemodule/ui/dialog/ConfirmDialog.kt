/*
 * The private constructor leaves Builder.create as the only way to build one from outside. It sets
 * the dialog_confirm layout, fills in the message and any custom negative text or backgrounds, and
 * wires both buttons. Values left unset keep the layout's own text and backgrounds, and cancelable
 * defaults to true.
 */
package com.gj.basemodule.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.milian.jiaoyouba.R

/**
 * A message with cancel and confirm buttons; either closes it.
 */
class ConfirmDialog private constructor(context: Context) : Dialog(context, R.style.base_dialog) {

    class Builder(private val context: Context) {
        private var message: CharSequence? = null
        private var negativeText: CharSequence? = null
        private var negativeBackground: Drawable? = null
        private var positiveBackground: Drawable? = null
        private var positiveClick: View.OnClickListener? = null
        private var cancelable = true

        fun setMessage(message: CharSequence) = apply { this.message = message }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setNegativeText(text: CharSequence) = apply { negativeText = text }
        fun setNegativeBackground(drawable: Drawable) = apply { negativeBackground = drawable }
        fun setPositiveBackground(drawable: Drawable) = apply { positiveBackground = drawable }
        fun setPositiveClickListener(listener: View.OnClickListener) = apply { positiveClick = listener }

        fun create(): Dialog {
            val dialog = ConfirmDialog(context)
            dialog.setContentView(R.layout.dialog_confirm)
            // With cancelable false, back no longer closes the dialog, so only the two buttons do.
            dialog.setCancelable(cancelable)
            // An unset message passes null, which TextView shows as empty text.
            dialog.findViewById<TextView>(R.id.tvMessage).text = message
            dialog.findViewById<TextView>(R.id.btnNegative).apply {
                negativeText?.let { text = it }
                negativeBackground?.let { background = it }
                // The negative button only dismisses the dialog; no callback runs.
                setOnClickListener { dialog.dismiss() }
            }
            dialog.findViewById<TextView>(R.id.btnPositive).apply {
                positiveBackground?.let { background = it }
                setOnClickListener {
                    // The dialog is dismissed before positiveClick runs, and the listener receives
                    // the positive button as its view.
                    dialog.dismiss()
                    positiveClick?.onClick(it)
                }
            }
            return dialog
        }
    }
}
