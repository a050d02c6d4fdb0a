/*
 * Keeps a dialog's invite button disabled until a shared invite end time passes, and shows the
 * seconds left on its label. Tapping the button calls the activity-scoped view model's male-user
 * invite, and that call's callback starts the countdown again.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import androidx.lifecycle.ViewModelProvider
import com.efeizao.calridex.common.click
import com.gj.basemodule.base.BaseDialogFragment
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import com.zenlemex.chatapp.voiceroom.VoiceRoomViewModel
import com.milian.jiaoyouba.R
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.dialog_cp_bell_invite_users.*
import java.util.concurrent.TimeUnit

class CpBellInviteUsersDialog : BaseDialogFragment() {

    /**
     * Scoped to the hosting activity rather than to this dialog.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(VoiceRoomViewModel::class.java) }

    override fun getLayoutRes(): Int = R.layout.dialog_cp_bell_invite_users

    override fun initView() {
        ivClose.click { dismiss() }
        tvInvite.click {
            viewModel.inviteMaleUsers { countdown() }
        }
        // Also runs when the dialog opens, so reopening it during a cooldown keeps the button
        // disabled.
        countdown()
    }

    fun countdown() {
        // Seconds left until the invite end time (stored in epoch seconds)
        var countdown = (VoiceRoomManager.instance.inviteCountdown ?: 0L) - System.currentTimeMillis() / 1000
        // A null end time counts as 0, so the button is enabled here.
        if (countdown <= 0) {
            setInviteText()
            return
        }
        countdown++
        tvInvite.isEnabled = false
        // Example: end 100, now 90 gives 11 after the increment, so 12 ticks starting at once show
        // 11 down to 0, and completion then re-enables the button.
        Observable.intervalRange(0L, countdown + 1, 0L, 1L, TimeUnit.SECONDS)
                .map { countdown - it }
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({
                    tvInvite.text = "一键邀约男性用户(${it}s)"
                }, {
                    setInviteText()
                }, {
                    setInviteText()
                })
    }

    private fun setInviteText() {
        tvInvite.text = "一键邀约男性用户"
        tvInvite.isEnabled = true
    }

}
