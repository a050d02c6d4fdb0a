/*
 * Builds a ConfirmDialog from the message and confirm listener, sets a title only when one is
 * given, and shows the dialog at once.
 */
package cn.efeizao.calridex.ui.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.gj.basemodule.ui.dialog.ConfirmDialog

object DialogUtil {
    /**
     * Asks to confirm the message; onConfirm runs on confirm.
     */
    @JvmStatic
    fun showConfirmDialog(context: FragmentActivity, title: String?, message: String, onConfirm: View.OnClickListener) {
        val dialog = ConfirmDialog.Builder(context).setMessage(message).setPositiveClickListener(onConfirm).create()
        title?.let { dialog.setTitle(it) }
        dialog.show()
    }
}
