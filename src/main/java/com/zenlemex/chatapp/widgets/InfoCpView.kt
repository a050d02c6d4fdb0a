/*
 * Fills a profile card's couple section and friend list from a VRUserBean. setData picks one of
 * two layouts. With cpInfo present, it loads both partners' avatars and the level and link images,
 * shows a room-type icon and lock, and makes the room icon post a voice-room entry event. Without
 * cpInfo, it shows placeholders and links the label to a web rules page. Each branch resets the
 * views the other branch changes, so setData can run again on the same view for another user.
 */
package com.zenlemex.chatapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.efeizao.calridex.common.clickWithTrigger
import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.basemodule.common.WebConstants
import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.model.VRFriendInfoBean
import com.gj.basemodule.ui.widget.CornerImageView
import com.zenlemex.chatapp.R
import com.zenlemex.chatapp.activity.UrlActivity
import com.zenlemex.chatapp.voiceroom.bean.VRUserBean
import com.zenlemex.chatapp.widgets.item.FriendItemViewBinder

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus

class InfoCpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs){



    init {
        // The layout is attached to this view as root, so the findViewById calls in setData search
        // its children directly.
        inflate(context,com.milian.jiaoyouba.R.layout.view_info_cp,this)
    }

    /**
     * onEnterCpClick runs only when a couple exists and the label is tapped; the caller decides
     * what entering the space does.
     */
    fun setData(userBean: VRUserBean, onEnterCpClick:()->Unit){
        val cpInfo = userBean.cpInfo
        if (cpInfo != null) {
            findViewById<TextView>(R.id.tvCp).apply {
                text = "进入CP空间"
                clickWithTrigger (clickCompatListener = {
                    onEnterCpClick.invoke()
                })
            }
            // Removes the placeholder background the no-couple branch sets, so an earlier call
            // does not leave it behind the loaded avatar.
            findViewById<CornerImageView>(R.id.ivHeadRight).apply {
                background = null
            }
            // The left avatar comes from tarUserInfo and the right one from userInfo inside
            // cpInfo.
            ImageLoader.getInstance().loadImage(context, findViewById(R.id.ivHeadLeft), cpInfo.tarUserInfo.headPic)
            ImageLoader.getInstance().loadImage(context, findViewById(R.id.ivHeadRight), cpInfo.userInfo.headPic)
            ImageLoader.getInstance().loadImage(context, findViewById(R.id.ivCpLevel), cpInfo.cpIcon)
            ImageLoader.getInstance().loadImage(context, findViewById(R.id.ivCpWiring), cpInfo.cpIconBig)
            findViewById<ImageView>(R.id.ivIcon).apply {
                // A cpRoomType of 0 hides the icon. Values 1 and 2 each pick their own drawable,
                // and any other value, such as 3 or -1, falls to the third drawable.
                visibility = if(cpInfo.cpRoomType==0) View.GONE else {
                    setImageResource(when (cpInfo.cpRoomType) {
                        1 ->com.milian.jiaoyouba.R.drawable.iv_cp_shtc_qw
                        2 ->com.milian.jiaoyouba.R.drawable.iv_cp_lmtc_qw
                        else -> com.milian.jiaoyouba.R.drawable.iv_cp_xdtc_qw
                    })
                    View.VISIBLE
                }
            }
            findViewById<ImageView>(R.id.tvLock).apply {
                visibility = if(cpInfo.cpRoomLock==1) View.VISIBLE else View.GONE
            }
            findViewById<ImageView>(R.id.ivIcon).apply {
                clickWithTrigger (clickCompatListener = {
                    EventBus.getDefault().post(EnterVoiceRoomCheckEvent(cpInfo.cpRoomId.toString(), 0, 0).apply { roomType = 2 })
                })
            }

        } else {
            findViewById<TextView>(R.id.tvCp).apply {
                text =  "关系攻略>"
                clickWithTrigger (clickCompatListener = {
                    UrlActivity.start(
                        this@InfoCpView.context,
                        WebConstants.getFullWebMDomain(WebConstants.CP_RULE)
                    )
                })
            }
            findViewById<CornerImageView>(R.id.ivHeadRight).apply {
                setBackgroundResource(com.milian.jiaoyouba.R.drawable.ic_cp_wu)
                // Clears any avatar drawn by an earlier couple load, so only the placeholder
                // background shows.
                setImageDrawable(null)
            }
            ImageLoader.getInstance().loadImage(context, findViewById(R.id.ivHeadLeft), userBean.headPic)
            findViewById<ImageView>(R.id.ivCpLevel).setImageResource(com.milian.jiaoyouba.R.drawable.icon_cplv_0)
            findViewById<ImageView>(R.id.ivCpWiring).setImageResource(com.milian.jiaoyouba.R.drawable.iv_tc_cp)
            findViewById<ImageView>(R.id.ivIcon).apply {
                visibility = View.GONE
            }
            findViewById<ImageView>(R.id.tvLock).apply {
                visibility = View.GONE
            }
        }
        // A null list and an empty list both show the empty image. A non-empty list gets a new
        // adapter on each call, with one binder registered for VRFriendInfoBean items.
        userBean.friendList?.let{
            if(it.isEmpty()){
                findViewById<ImageView>(R.id.ivNoFriend).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rvFriend).visibility = View.GONE
            }else {
                findViewById<ImageView>(R.id.ivNoFriend).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rvFriend).apply {
                    visibility = View.VISIBLE
                    adapter = MultiTypeAdapter(it).apply {
                        register(VRFriendInfoBean::class.java,FriendItemViewBinder())
                    }
                }
            }
        }?: run{
            findViewById<ImageView>(R.id.ivNoFriend).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvFriend).visibility = View.GONE
        }

    }
}
