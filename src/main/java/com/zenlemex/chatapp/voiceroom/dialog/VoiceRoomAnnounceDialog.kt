/*
 * Shows a room announcement in a top-anchored dialog that is either read-only or editable,
 * depending on the flag passed to show. show stores the text and mode, and setView pushes them
 * into the views, either right away once onCreate has run or from onCreate itself on first
 * display. A TextWatcher keeps the character counter and the confirm button's enabled state in
 * step with the edited text. Confirm hands the current text to saveBlock but does not dismiss the
 * dialog; only cancel does.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import com.gj.basemodule.ui.dialog.BaseDialog
import com.milian.jiaoyouba.R
import com.scwang.smartrefresh.layout.util.DensityUtil
import kotlinx.android.synthetic.main.dialog_voice_room_announ.*
import me.jessyan.autosize.utils.ScreenUtils
import tv.zenlemex.core.util.ResUtils

class VoiceRoomAnnounceDialog(context: Context, res: Int = R.style.base_dialog) :
    BaseDialog(context, res) {

    /**
     * Set once onCreate has inflated the layout; show checks it before touching any view.
     */
    private var isCreated = false
    private var announ = ""
    private var isEdit = false

    /**
     * Receives the edited text when confirm is pressed; while null, confirm does nothing.
     */
    var saveBlock: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_voice_room_announ)

        isCreated = true

        window?.let {
            it.setGravity(Gravity.TOP)
        }
        val params = window?.attributes
        // Screen width minus 2dp on each side, e.g. a 1080px screen where dp2px(2f) returns 6
        // gives 1080 - 12 = 1068px.
        params?.width =
            ScreenUtils.getScreenSize(getContext())[0] - DensityUtil.dp2px(2f) * 2
        // With TOP gravity this offset pushes the dialog 108dp down from the top edge.
        params?.y = DensityUtil.dp2px(108f)
        window?.attributes = params

        etAnnoun.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Formats the current length together with the fixed 300 into et_length; a null
                // editable counts as 0.
                tvNameCount.text = ResUtils.formatString(
                    R.string.et_length,
                    editable?.length ?: 0,
                    300
                )

                // Saving is allowed only when the text differs from the current announcement. On
                // each show, setView's setText fires this and resets both the count and the
                // button.
                btnConfirm.isEnabled = editable?.toString() != announ
            }
        })
        setView()

        ResUtils.setOnClickListener(btnCancel) {
            dismiss()
        }

        ResUtils.setOnClickListener(btnConfirm) {
            if (saveBlock != null) {
                saveBlock?.invoke(etAnnoun.text.toString())
            }
        }
    }

    /**
     * Read-only mode hides the buttons and counter and lets back or an outside touch close the
     * dialog; edit mode shows them and blocks both, so cancel is the only way out. The confirm
     * label reads update when an announcement already exists, else save.
     */
    private fun setView() {
        if (isEdit) {
            etAnnoun.setHint(ResUtils.getString(R.string.room_announ_edit_hint))
            btnConfirm.text = ResUtils.getString(if (announ.length > 0) R.string.update else R.string.save)
            btnConfirm.visibility = View.VISIBLE
            btnCancel.visibility = View.VISIBLE
            tvNameCount.visibility = View.VISIBLE
        } else {
            etAnnoun.setHint("")
            btnConfirm.visibility = View.GONE
            btnCancel.visibility = View.GONE
            tvNameCount.visibility = View.GONE
        }
        setCanceledOnTouchOutside(!isEdit)
        setCancelable(!isEdit)
        // Setting the text fires afterTextChanged, so the counter and confirm state are
        // recomputed, leaving confirm disabled until the text differs from announ.
        etAnnoun.setText(announ)
        // Turning off focus, clicks and cursor keeps the text field from being edited in read-only
        // mode.
        etAnnoun.setFocusable(isEdit)
        etAnnoun.setFocusableInTouchMode(isEdit)
        etAnnoun.setClickable(isEdit)
        etAnnoun.setLongClickable(isEdit)
        etAnnoun.setCursorVisible(isEdit)
    }


    fun show(announce: String, isEdit: Boolean) {
        announ = announce
        this.isEdit = isEdit

        // Views only exist after onCreate; before that, onCreate applies the state
        if (isCreated) {
            setView()
        }

        // On first call this runs onCreate, which applies the state stored above through setView.
        super.show()
    }
}
