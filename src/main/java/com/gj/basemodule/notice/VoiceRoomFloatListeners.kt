package com.gj.basemodule.notice

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.gj.basemodule.RoomEvent
import com.gj.rong.room.RoomChatActivity
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

// The float window's listeners (see VoiceRoomFloatUtil.VoiceRoomFloatView).

/**
 * Puts the float view back where it was docked.
 */
class OnResumeRunnable(private val view: View) : Runnable {
    override fun run() {
        view.x = VoiceRoomFloatUtil.dockX
        view.y = VoiceRoomFloatUtil.dockY
    }
}

/**
 * A tap returns to the room screen.
 */
object FloatViewClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, RoomChatActivity::class.java))
    }
}

/**
 * Closing confirmed: the owner closes the room, anyone else leaves it.
 */
class CloseConfirmListener(private val isOwner: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        EventBus.getDefault().post(RoomEvent(isOwner, 1))
    }
}

/**
 * Drags the float view within the screen (below marginTop) and, on release, docks it to the
 * nearer side edge, outsideRight from it. A touch that moves less than touchSlop is a tap.
 */
class DragTouchListener(
    private val lastX: Ref.FloatRef,
    private val lastY: Ref.FloatRef,
    private val downX: Ref.FloatRef,
    private val downY: Ref.FloatRef,
    private val touchSlop: Int,
    private val floatView: View,
    private val screenWidth: Float,
    private val marginTop: Float,
    private val screenHeight: Float,
    private val outsideRight: Float
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX.element = event.rawX
                downY.element = event.rawY
                lastX.element = event.rawX
                lastY.element = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                floatView.x = (floatView.x + event.rawX - lastX.element).coerceIn(0f, screenWidth - floatView.width)
                floatView.y = (floatView.y + event.rawY - lastY.element).coerceIn(marginTop, screenHeight - floatView.height)
                lastX.element = event.rawX
                lastY.element = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                if (abs(event.rawX - downX.element) < touchSlop && abs(event.rawY - downY.element) < touchSlop) {
                    floatView.performClick()
                } else {
                    val left = floatView.x + floatView.width / 2 < screenWidth / 2
                    floatView.x = if (left) outsideRight else screenWidth - floatView.width - outsideRight
                    VoiceRoomFloatUtil.dockX = floatView.x
                    VoiceRoomFloatUtil.dockY = floatView.y
                }
            }
        }
        return true
    }
}
