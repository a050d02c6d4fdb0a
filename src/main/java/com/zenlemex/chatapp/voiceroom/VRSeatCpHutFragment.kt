/*
 * Renders a voice room's two-seat CP hut: two seat views, a relation effect and title, a day
 * counter and a lock icon. Seat data reaches the huts through the seat-change LiveData of the
 * activity-scoped VoiceRoomViewModel. Relation effects and lock state arrive as EventBus events,
 * and initData also calls the same handlers to show the current room state at start. The lock icon
 * routes the owner to a password dialog or an options sheet, whose unlock path ends in
 * viewModel.unlockHut. initWidgets must fill the hut list before the observer uses it, and every
 * handler needs the view to exist.
 */
package com.zenlemex.chatapp.voiceroom

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.efeizao.calridex.common.ClickUtils
import com.gj.basemodule.ui.dialog.ActionSheetDialog
import com.gj.basemodule.ui.dialog.ConfirmDialog
import com.gj.basemodule.utils.SpanUtils
import com.gj.effect.GJEffectAvatarView
import com.gj.rong.event.VoiceRoomCpSeatKineticEvent
import com.gj.rong.event.VoiceRoomPasswordChangeEvent
import com.gj.rong.model.WheatInfoBean
import com.milian.jiaoyouba.R.id as Ids
import com.zenlemex.chatapp.voiceroom.dialog.CpHutPasswordDialog
import com.zenlemex.chatapp.voiceroom.dialog.VRActiveScoreDialog
import com.zenlemex.chatapp.widgets.SeatCpHutView
import com.milian.jiaoyouba.R
import com.noober.background.drawable.DrawableCreator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import tv.zenlemex.core.util.ResUtils

class VRSeatCpHutFragment : VRWheatPositionFragment() {
    /**
     * Scoped to the activity, so this fragment shares one instance with other fragments of the
     * same activity; lazy creation defers requireActivity until first use.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(VoiceRoomViewModel::class.java) }

    /**
     * Hut i shows VoiceRoomManager.seatList[i]; empty until initWidgets runs.
     */
    private val seatCpHuts: MutableList<SeatCpHutView> = arrayListOf()

    /**
     * One listener instance is shared by both huts, so it learns which seat was tapped only from
     * the passed bean.
     */
    private val cpViewClickListener = object : SeatCpHutView.OnClickListener {
        override fun onAvatarClick(mWheat: WheatInfoBean?) {
            // Opens the score dialog for either seat, whatever the seat holds.
            VRActiveScoreDialog().show(childFragmentManager, null)
        }

        override fun onActiveClick(mWheat: WheatInfoBean?) {
            mWheat?.let {
                // An empty uid marks a vacant seat; the toast text depends on whether the current
                // user owns the room. A null bean does nothing.
                if (it.uid.isEmpty()) {
                    ResUtils.showToast(if (VoiceRoomManager.isOwner()) R.string.remind_cp_to_go_to_the_microphone else R.string.cp_hut_host_go_up)
                    return
                }
                // Forwards to the listener of the parent class only when the seat is occupied.
                listener?.onUserClick(mWheat.uid)
            }
        }
    }

    override fun initWidgets() {
        super.initWidgets()

        seatCpHuts.apply {
            // The order of adding sets each hut's index, which the seat-change observer uses to
            // pick entries from seatList. A recreated view replaces the huts of the old one.
            clear()
            add(requireView().findViewById(Ids.seatCpHut))
            add(requireView().findViewById(Ids.seatCpHut1))
        }

        seatCpHuts.forEach { it.onClickListener = cpViewClickListener }
        requireView().findViewById<GJEffectAvatarView>(Ids.titleEffect).apply {
            this.setImageViewScaleType(3)
        }

    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        //权益动画
        onMainEvent(VoiceRoomCpSeatKineticEvent(VoiceRoomManager.roomInfo().relationEffect(), VoiceRoomManager.roomInfo().relationLevel()))

        requireView().findViewById<TextView>(Ids.tvTime).apply {
            //设置粉色
            val days = VoiceRoomManager.roomInfo().cpDays()

            // With cpDays null the counter shows "1".
            text = SpannableStringBuilder()
                .append(SpanUtils.colorText(days ?: "1", "#FF499C", 1, 24))
                .append("天\n成为线上CP")
        }

        // An empty event is enough, since the handler reads the lock state from VoiceRoomManager.
        onMainEvent(VoiceRoomPasswordChangeEvent())
    }

    override fun setEventsListeners() {
        super.setEventsListeners()

        // EventBus throws if the same subscriber registers twice, so a repeated call of this
        // method is guarded.
        if (EventBus.getDefault().isRegistered(this).not()) {
            EventBus.getDefault().register(this)
        }

        requireView().findViewById<ImageView>(Ids.ivLock).apply {
            ClickUtils.onSingleClick(this) {
                if (VoiceRoomManager.isOwner()) {
                    // Locked: the options sheet offers a change or an unlock. Unlocked: the dialog
                    // opens with type 0, while the sheet's change item uses type 1.
                    if (VoiceRoomManager.isLocked()) {
                        showPasswordOptionsDialog()
                    } else {
                        showPasswordDialog(0)
                    }
                } else {
                    // Non-owners get only a toast.
                    ResUtils.showToast(R.string.only_the_owner_of_the_cabin_can_operate_it)
                }
            }
        }

        //SeatCpHutView属性变化： 锁、麦位人员、
        viewModel.seatChangeLiveData().observe(this, Observer {
            // -1 refreshes every hut. Other positions are 1-based: position 2 updates
            // seatCpHuts[1] from seatList[1]. Position 0 and other negatives change nothing.
            if (it.position() == -1) {
                for ((i, v) in seatCpHuts.withIndex()) {
                    if (VoiceRoomManager.seatList.size <= i) continue
                    v.setData(VoiceRoomManager.seatList[i])
                }
            } else if (it.position() > 0) {
                val position = it.position() - 1
                // Skips the update when either list is too short for the index, which avoids an
                // out-of-range read.
                if (seatCpHuts.size <= position || VoiceRoomManager.seatList.size <= position) return@Observer
                seatCpHuts[position].setData(VoiceRoomManager.seatList[position])
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: VoiceRoomCpSeatKineticEvent) {
        // Runs on the main thread; with no effect in the event, both arguments are null.
        requireView().findViewById<GJEffectAvatarView>(Ids.effect)
            .loadEffect(event.effect()?.image, event.effect()?.androidEffect)

        // A non-null relation sets the text and shows the view; a null effect or relation hides
        // tvRelation.
        event.effect()?.relation?.let {
            requireView().findViewById<TextView>(Ids.tvRelation).apply {
                text = it
                visibility = View.VISIBLE
            }
        } ?: let {
            requireView().findViewById<TextView>(Ids.tvRelation).apply {
                visibility = View.GONE
            }
        }

        //设置CP的关系
        requireView().findViewById<GJEffectAvatarView>(Ids.titleEffect)
            .loadEffect(event.effect()?.relationIcon, null)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainEvent(event: VoiceRoomPasswordChangeEvent) {
        // The icon comes from VoiceRoomManager.isLocked at call time, not from the event's
        // contents.
        requireView().findViewById<ImageView>(Ids.ivLock).setImageResource(
            if (VoiceRoomManager.isLocked()) {
                R.drawable.iv_cp_lockclose
            } else {
                R.drawable.iv_cp_lockopen
            }
        )
    }

    /**
     * The dialog receives the room's current password together with the type chosen by the caller.
     */
    private fun showPasswordDialog(type: Int) {
        CpHutPasswordDialog().apply {
            this.setPassword(VoiceRoomManager.roomInfo().password())
            this.setType(type)
        }.show(childFragmentManager, "CpHutPasswordDialog")
    }

    private fun showPasswordOptionsDialog() {
        ActionSheetDialog(mActivity)
            .builder()
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .addSheetItem("修改小屋密码", ActionSheetDialog.SheetItemColor.DARKGRAY, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    // The change item reuses the password dialog with type 1.
                    showPasswordDialog(1)
                }
            })
            .addSheetItem("小屋解锁", ActionSheetDialog.SheetItemColor.DARKGRAY, object : ActionSheetDialog.OnSheetItemClickListener {
                override fun onClick(which: Int) {
                    // Unlocking is not immediate: a confirmation dialog comes first.
                    ConfirmDialog.Builder(mActivity)
                        .setMessage("解锁小屋后，其他人可以进入小屋哦~")
                        .setCancelable(true)
                        .setNegativeText(SpanUtils.colorText("取消", "#FF4FC9"))
                        .setNegativeBackground(
                            DrawableCreator.Builder()
                                .setStrokeColor(Color.parseColor("#FF4FC9"))
                                .setCornersRadius(ResUtils.dpToPx(24.0f))
                                .setStrokeWidth(ResUtils.dpToPx(1.0f))
                                .build()
                        )
                        .setPositiveBackground(
                            DrawableCreator.Builder()
                                .setGradientAngle(270)
                                .setCornersRadius(ResUtils.dpToPx(24.0f))
                                .setGradientColor(Color.parseColor("#FF499C"), Color.parseColor("#FF44DE"))
                                .build()
                        )
                        .setPositiveClickListener(View.OnClickListener {
                            // Only the positive button triggers the unlock request.
                            viewModel.unlockHut()
                        })
                        .create()
                        .show()
                }
            })
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the guarded registration in setEventsListeners.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * This layout must define every id looked up here: seatCpHut, seatCpHut1, titleEffect, effect,
     * tvTime, tvRelation and ivLock.
     */
    override fun getLayoutRes() = R.layout.fragment_vr_seat_cp_hut

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
