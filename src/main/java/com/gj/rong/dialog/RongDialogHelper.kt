/*
 * Shows a user's action sheet, titled with their uid, whose single item opens the chat with them.
 */
package com.gj.rong.dialog

import androidx.fragment.app.FragmentActivity
import com.gj.rong.activity.RongConversationActivity
import com.gj.rong.widget.RoomUserActionDialog

object RongDialogHelper {
    /**
     * A user's sheet, from which the chat with them opens.
     */
    @JvmStatic
    fun showUserInfoDialog(activity: FragmentActivity, uid: String) {
        RoomUserActionDialog(activity).build()
            .setTitle(uid)
            .addItem("私聊", RoomUserActionDialog.SheetItemColor.DARKGRAY) {
                // No title or avatar is passed, so the chat shows the uid as its title.
                RongConversationActivity.start(activity, uid, null, null, false)
            }
            .show()
    }
}
