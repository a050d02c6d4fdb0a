/*
 * A builder over RoomUserActionDialog. builder() must run first, because every other call uses the
 * lateinit sheet; items are then added, and show() displays the sheet.
 */
package com.gj.basemodule.ui.dialog

import android.content.Context
import com.gj.rong.widget.RoomUserActionDialog

/**
 * A bottom sheet of choices, shown by RoomUserActionDialog.
 */
class ActionSheetDialog(private val context: Context) {

    enum class SheetItemColor { Blue, Red, BLACK, DARKGRAY }

    interface OnSheetItemClickListener {
        fun onClick(which: Int)
    }

    private lateinit var sheet: RoomUserActionDialog
    private var count = 0

    fun builder() = apply { sheet = RoomUserActionDialog(context).build() }

    fun setCancelable(cancel: Boolean) = apply { sheet.setCancelable(cancel) }

    fun setCanceledOnTouchOutside(cancel: Boolean) = apply { sheet.setCanceledOnTouchOutside(cancel) }

    /**
     * which counts the items from 1, in the order added.
     */
    fun addSheetItem(text: String, color: SheetItemColor, listener: OnSheetItemClickListener) = apply {
        // Copying ++count into a local fixes each item's number at the moment it is added.
        val which = ++count
        // Colours map across by name, so valueOf throws if the inner enum has no constant with the
        // same name.
        sheet.addItem(text, RoomUserActionDialog.SheetItemColor.valueOf(color.name)) { listener.onClick(which) }
    }

    fun show() = sheet.show()
}
