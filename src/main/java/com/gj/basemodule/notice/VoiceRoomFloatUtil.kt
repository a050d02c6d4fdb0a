/*
 * Holds process-wide voice room state and a draggable floating bubble added to an activity's
 * content view. VoiceRoomFloatView registers itself as a lifecycle observer, lazily inflates the
 * bubble on showFloatView, anchors it at the bottom end and records its first laid-out position as
 * the initial coordinates. Turning isShowingWindow on copies those coordinates into the dock
 * position, while hideFloatView zeroes it. onResume only reposts the bubble when both dock
 * coordinates are nonzero. The close button either posts a RoomEvent or opens a confirmation
 * dialog, depending on role and roomType.
 */
package com.gj.basemodule.notice

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.efeizao.calridex.ui.dialog.DialogUtil
import com.gj.basemodule.R
import com.gj.basemodule.RoomEvent
import com.gj.basemodule.image.ImageLoader
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import tv.zenlemex.core.util.ResUtils

object VoiceRoomFloatUtil {

    // Only counts as audience while in a voice room
    var isAudience = false
        get() = isVoiceRoom && field
    /**
     * The close handler treats the value 1 as the room owner.
     */
    var role = 0
    /**
     * The value 2 selects the fixed close prompt and, together with role 1, the RoomEvent path.
     */
    var roomType = 0//房间类型

    var isVoiceRoom = false

    /**
     * Passed to ImageLoader as the avatar source each time showFloatView runs.
     */
    var cover = ""//封面

    var isShowingWindow = false
        set(value) {
            // If the bubble has not been laid out yet, the initial coordinates are still 0, so
            // onResume will not reposition it.
            if (value) {
                dockX = initX
                dockY = initY
            }
            field = value
        }
    // 贴边后的位置
    internal var dockX:Float = 0f
    internal var dockY:Float = 0f
    // 初始位置
    private var initX:Float = 0f
    private var initY:Float = 0f

    class VoiceRoomFloatView(activity: FragmentActivity) : LifecycleObserver {

        /**
         * Held weakly so this object does not keep the activity reachable; showFloatView and
         * getFloatView return early once it is gone.
         */
        private val activity : WeakReference<FragmentActivity> = WeakReference(activity)

        private var contentView: FrameLayout? = null
            private var floatView: View? = null

        /**
         * True only between adding the bubble to the content view and removing it in
         * hideFloatView.
         */
        private var isShowing: Boolean = false

        init {
            // The content view is captured once here; if it is null, showFloatView returns without
            // adding anything.
            activity.lifecycle.addObserver(this)
            contentView = activity.findViewById(android.R.id.content)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // A zero dock coordinate means hidden or never positioned, so nothing is reposted.
            if (isShowing && isShowingWindow && dockX != 0f && dockY != 0f) {
                floatView?.let {
                    it.post(OnResumeRunnable(it))
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // Only the view references are dropped; isShowing keeps its value.
            floatView = null
            contentView = null
        }

        fun showFloatView() {
            this.activity.get() ?: return
            val floatView = this.getFloatView() ?: return
            val contentView = contentView ?: return
            // The bubble is added once; later calls just reload the images, so repeated shows do
            // not stack views.
            if (contentView.indexOfChild(floatView) == -1) {
                val width = ResUtils.dpToPx(67)
                val lp = FrameLayout.LayoutParams(width, width)
                lp.gravity = Gravity.BOTTOM or Gravity.END
                lp.bottomMargin = ResUtils.dpToPx(150)
                lp.marginEnd = ResUtils.dpToPx(8)
                contentView.addView(floatView, lp)
                // x and y are read after a layout pass, when they reflect the gravity and margins.
                floatView.post {
                    initX = floatView.x
                    initY = floatView.y
                }
                isShowing = true
            }
            floatView.findViewById<ImageView>(R.id.civAvatar)?.let {
                ImageLoader.getInstance().loadImage(it.context, it, cover)
            }
            floatView.findViewById<ImageView>(R.id.ivPlay)?.let {
                ImageLoader.getInstance().loadResource(it.context, it, R.drawable.voice_bai)
            }
        }

        fun hideFloatView() {
            dockX = 0f
            dockY = 0f
            // Dock coordinates are cleared even when not showing, so a later onResume skips
            // repositioning.
            if (!isShowing) return
            floatView?.let {
                this.contentView?.removeView(it)
                // Cleared so the next showFloatView inflates and wires a fresh view.
                this.floatView = null
                this.isShowing = false
            }
        }

        private fun getFloatView(): View? {
            // Inflated with a null parent, so its size and placement come from the layout params
            // in showFloatView.
            if (floatView == null) {
                val activity = this.activity.get() ?: return null
                val inflater = LayoutInflater.from(activity)
                val floatView = inflater.inflate(R.layout.layout_voice_room_float_view, null)
                this.floatView = floatView
                floatView.setOnClickListener(FloatViewClickListener)

                // 关闭
                floatView.findViewById<View>(R.id.ivClose)?.setOnClickListener(CloseClickListener(activity))

                // 拖动与贴边
                initDrag(floatView)
            }
            return floatView
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun initDrag(floatView: View) {
            // Screen size and margins are read once here, and the boxed last and down coordinates
            // are shared with the touch listener across events.
            val outsideRight = ResUtils.dpToPx(8).toFloat()
            val screenWidth = ResUtils.getScreenWidth(floatView.context).toFloat()
            val screenHeight = ResUtils.getScreenHeight(floatView.context).toFloat()
            val marginTop = ResUtils.dpToPx(60).toFloat()
            val lastX = Ref.FloatRef()
            lastX.element = 0f
            val lastY = Ref.FloatRef()
            lastY.element = 0f
            val downX = Ref.FloatRef()
            downX.element = 0f
            val downY = Ref.FloatRef()
            downY.element = 0f
            val touchSlop = ViewConfiguration.get(floatView.context).scaledTouchSlop
            floatView.setOnTouchListener(DragTouchListener(lastX, lastY, downX, downY, touchSlop, floatView, screenWidth, marginTop, screenHeight, outsideRight))
        }

        class CloseClickListener (private  val activity:FragmentActivity) : View.OnClickListener {

            override fun onClick(v: View) {
                if (ResUtils.isFastClick(1000)) return
                val isRoleOwner = role == 1
                val isCpHut = roomType == 2
                // Example: role 1 in roomType 2 posts RoomEvent(true, 1) with no dialog, role 1 in
                // roomType 0 shows the voice_room_close prompt, and any other role in roomType 2
                // shows the fixed text prompt.
                if (isCpHut && isRoleOwner) {
                    EventBus.getDefault().post(RoomEvent(isRoleOwner, 1))
                } else {
                    DialogUtil.showConfirmDialog(activity,
                            null, if (isCpHut) "关闭房间，将自动退出当前所在CP小屋，确定要关闭吗？" else ResUtils.getString(if (isRoleOwner)
                        R.string.voice_room_close
                    else
                        R.string.voice_room_close_audience), CloseConfirmListener(isRoleOwner))
                }
            }
        }
    }
}
