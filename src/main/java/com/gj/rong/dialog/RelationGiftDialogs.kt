/*
 * Both public entry points go through ask, which shows a confirm dialog naming the relation; only
 * the positive button sends the request, via the activity's VRCPViewModel, with a toast on success
 * and nothing shown otherwise.
 */
package com.gj.rong.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.gj.basemodule.ui.dialog.ConfirmDialog
import com.gj.rong.viewmodel.VRCPViewModel
import tv.zenlemex.core.util.ResUtils

/**
 * Relation gifts ask first, then send the relation request (type 1 CP, 2 bestie, 3 mate).
 */
object RelationGiftDialogs {

    @JvmStatic
    fun showMateDialog(act: FragmentActivity, userId: String, roomId: String) = ask(act, 3, "挚友", userId, roomId)

    /**
     * Only type 1 gets the CP label; type 2 or any other value gets the other label.
     */
    @JvmStatic
    fun showRelationDialog(act: FragmentActivity, type: Int, userId: String, roomId: String) =
        ask(act, type, if (type == 1) "CP" else "闺蜜", userId, roomId)

    private fun ask(act: FragmentActivity, type: Int, relation: String, userId: String, roomId: String) {
        ConfirmDialog.Builder(act)
            .setMessage("送出礼物，邀请TA成为你的$relation？")
            .setPositiveClickListener(View.OnClickListener {
                ViewModelProvider(act)[VRCPViewModel::class.java].addFriend(type, userId, roomId, relation) { ok, _ ->
                    if (ok) ResUtils.showToast("已向TA发出${relation}邀请")
                }
            })
            .create()
            .show()
    }
}
