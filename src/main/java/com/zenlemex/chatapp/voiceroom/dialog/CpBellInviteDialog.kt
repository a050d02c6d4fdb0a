/*
 * Shows a voice-room invite between two users from a VocalRoomInviteData, which must be assigned
 * to bean before the dialog is shown. Closing sends a refusal through CpBellInviteVm, while
 * accepting posts an InviteEvent on EventBus and clears queued invites. Each dismissal starts the
 * next TaskUtil task.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import com.efeizao.calridex.common.click
import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.basemodule.base.BaseDialogFragment
import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.utils.TaskUtil
import com.zenlemex.chatapp.event.InviteEvent
import com.zenlemex.chatapp.model.VocalRoomInviteData
import com.milian.jiaoyouba.R
import kotlinx.android.synthetic.main.dialog_cp_bell_invite.*
import org.greenrobot.eventbus.EventBus

/**
 * CP铃铛邀请弹窗
 */
class CpBellInviteDialog : BaseDialogFragment() {

    var bean: VocalRoomInviteData? = null

    private val viewModel: CpBellInviteVm by lazy { ViewModelProvider(this).get(CpBellInviteVm::class.java) }

    override fun getLayoutRes(): Int = R.layout.dialog_cp_bell_invite

    override fun initView() {
        // Without a bean, the dialog dismisses itself before any view is wired.
        val vo = bean ?: run {
            dismiss()
            return
        }
        ivClose.click {
            // The dialog stays open until the refusal callback runs.
            viewModel.refuseCpBellInvite(2, vo.inviteId) {
                dismiss()
            }
        }
        tvInvite.click {
            EventBus.getDefault().post(InviteEvent(vo.logId).apply {
                inviteId = vo.inviteId
                // The room check carries the same logId as the event, as a string.
                setEnterVoiceroomCheckEvent(EnterVoiceRoomCheckEvent(vo.logId.toString(), 0, 12))
            })
            // drop queued invites so they do not pop up again
            TaskUtil.clearTask { it is VocalRoomInviteData }
            dismiss()
        }
        ImageLoader.getInstance().loadImage(ivLeft.context, ivLeft, vo.user.iconUrl)
        ImageLoader.getInstance().loadImage(ivRight.context, ivRight, vo.toUser.iconUrl)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after every dismissal, whichever path caused it, so the queue keeps moving.
        TaskUtil.next()
    }
}
