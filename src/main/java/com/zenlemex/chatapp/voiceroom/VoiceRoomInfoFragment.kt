/*
 * Shows a voice-room user's profile card as a bottom sheet, with a gift panel inherited from
 * BaseBottomGiftFragment. initWidgets binds the views and setEventsListeners wires the click
 * handlers. setEventsListeners also observes gift and balance data on a VoiceRoomViewModel shared
 * with the host activity. open then fills the card from a VRUserBean and preselects a gift. The
 * userInfo and roomId set by open are read by every click handler and by sendGift, which do
 * nothing until open has run.
 */
package com.zenlemex.chatapp.voiceroom

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.efeizao.calridex.live.model.LiveGift
import com.gj.basemodule.common.AppConfig
import com.gj.basemodule.common.Constants
import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.utils.Utils
import com.gj.effect.GJEffectAvatarView
import com.gj.rong.activity.RongConversationActivity
import com.gj.rong.dialog.RelationGiftDialogs
import com.gj.rong.gift.BaseBottomGiftFragment
import com.gj.rong.widget.RongCornerImageView
import com.zenlemex.chatapp.mine.setting.ReportActivity
import com.zenlemex.chatapp.voiceroom.bean.VRUserBean
import com.zenlemex.chatapp.voiceroom.dialog.CpSpaceDialog
import com.zenlemex.chatapp.widgets.InfoCpView
import com.milian.jiaoyouba.R
import tv.zenlemex.core.util.ResUtils

/**
 * 语音聊天室的用戶信息
 */
class VoiceRoomInfoFragment : BaseBottomGiftFragment() {
    /**
     * Scoped to the host activity, so this fragment shares one view model instance, with its
     * gifts, balance and manageUserData, with the activity's other fragments; it is created on
     * first use, which requires the fragment to be attached.
     */
    private val voiceRoomViewModel: VoiceRoomViewModel by lazy {
        ViewModelProvider(requireActivity())[VoiceRoomViewModel::class.java]
    }

    /**
     * Each view reference stays null until initWidgets runs; every later access uses a safe call,
     * so calling open before initWidgets silently leaves the views unfilled.
     */
    private var avatarImage: RongCornerImageView? = null
    private var focusText: TextView? = null
    private var chatText: TextView? = null
    private var settingText: TextView? = null
    private var nameText: TextView? = null
    private var genderText: TextView? = null
    private var constellationText: TextView? = null
    private var managementText: TextView? = null
    private var reportIcon: ImageView? = null
    private var honorIcon: ImageView? = null
    private var levelIcon: ImageView? = null
    private var cpInfoView: InfoCpView? = null
    private var effectAvatarView: GJEffectAvatarView? = null

    /**
     * Set only by open; the click handlers and sendGift skip their work while it is null.
     */
    private var userInfo: VRUserBean? = null
    private var roomId: String? = null

    override fun initWidgets() {
        super.initWidgets()
        avatarImage = mRootView.findViewById(R.id.ivAvatar)
        focusText = mRootView.findViewById(R.id.tvFocus)
        chatText = mRootView.findViewById(R.id.tvChat)
        settingText = mRootView.findViewById(R.id.tvSet)
        nameText = mRootView.findViewById(R.id.tvName)
        genderText = mRootView.findViewById(R.id.tvGender)
        constellationText = mRootView.findViewById(R.id.tvConstellation)
        managementText = mRootView.findViewById(R.id.tvManagement)
        reportIcon = mRootView.findViewById(R.id.ivReport)
        effectAvatarView = mRootView.findViewById(R.id.effectHeadFrame)
        honorIcon = mRootView.findViewById(R.id.ivHonor)
        levelIcon = mRootView.findViewById(R.id.ivLevel)
        cpInfoView = mRootView.findViewById(R.id.cpView)
    }

    /**
     * The gift list is requested through the view model; the result arrives through the giftsData
     * observer registered in setEventsListeners.
     */
    override fun loadGift() {
        voiceRoomViewModel.loadGifts()
    }

    /**
     * The balance arrives through the balanceData observer, which passes it to showBalance.
     */
    override fun getBalance() {
        voiceRoomViewModel.loadBalance()
    }

    override fun isShowBanner(gift: LiveGift?): Boolean {
        // A gift whose id is "579" never shows the banner; the constant-first comparison makes a
        // null gift fall through to the base class instead of throwing.
        if ("579" == gift?.id) {
            return false
        }
        return super.isShowBanner(gift)
    }

    /**
     * When giftPanelType is 1, mate, CP and bestie gifts open a relation dialog instead of sending
     * (CP passes 1, bestie 2). The checks run in that order, so a gift flagged both mate and CP
     * gets the mate dialog. Every other case sends num of the gift to the bound user.
     */
    override fun sendGift(gift: LiveGift, num: Int) {
        userInfo?.let {
            if (giftPanelType == 1) {
                if (gift.isMate) {
                    RelationGiftDialogs.showMateDialog(requireActivity(), it.userId, VoiceRoomManager.instance.currentRoomId())
                    return
                }
                if (gift.isCp) {
                    RelationGiftDialogs.showRelationDialog(requireActivity(), 1, it.userId, VoiceRoomManager.instance.currentRoomId())
                    return
                }
                if (gift.isBestie) {
                    RelationGiftDialogs.showRelationDialog(requireActivity(), 2, it.userId, VoiceRoomManager.instance.currentRoomId())
                    return
                }
            }
            voiceRoomViewModel.sendGift(gift, num, it.userId)
        }
    }


    override fun setEventsListeners() {
        super.setEventsListeners()
        //关注
        ResUtils.setOnClickListener(focusText, View.OnClickListener {
            userInfo?.let { bean ->
                voiceRoomViewModel.focus(bean.userId) {
                    bean.focusState = 1
                    focusText?.text = ResUtils.getString(R.string.focused)
                }
            }
        })
        //聊天
        ResUtils.setOnClickListener(chatText, View.OnClickListener {
            userInfo?.let {
                RongConversationActivity.start(
                    context,
                    it.userId,
                    it.nickname,
                    it.avatar,
                    false
                )
            }
        })
        //房管设置
        ResUtils.setOnClickListener(settingText, View.OnClickListener {
            // Hands the bound user to observers of manageUserData rather than acting here; the
            // value is null if open has not been called.
            voiceRoomViewModel.manageUserData.value = userInfo
        })
        //举报
        ResUtils.setOnClickListener(reportIcon, View.OnClickListener {
            userInfo?.let {
                val intent = Intent(mActivity, ReportActivity::class.java)
                intent.putExtra("report_type", Constants.COMMON_REPORT_TYPE_USER)
                intent.putExtra("report_id", it.userId)
                intent.putExtra("report_uname", it.nickname)
                // The room id travels under the key "is_from_other_info" as written.
                intent.putExtra("is_from_other_info", roomId)
                startActivity(intent)
            }
        })
        //礼物列表
        voiceRoomViewModel.giftsData.observe(this) {
            liveRoomGifts = it
            onGiftsLoaded()
        }
        //余额
        voiceRoomViewModel.balanceData.observe(this) {
            showBalance(it)
        }
    }

    /**
     * 绑定数据
     */
    fun open(
        userInfo: VRUserBean,
        roomId: String,
        giftId: String? = null,
        isShowGift: Boolean = true
    ) {
        this.userInfo = userInfo
        this.roomId = roomId
        // Passing isShowGift = false hides the default gift area, leaving only the profile card.
        rlDefaultView.visibility = if (isShowGift) View.VISIBLE else View.GONE
        // Tapping the CP view opens CpSpaceDialog for this user through the child fragment
        // manager, so the dialog belongs to this fragment.
        cpInfoView?.setData(userInfo) {
            CpSpaceDialog(userInfo.userId).show(
                childFragmentManager,
                "CpSpaceDialog"
            )
        }
        //头像
        ImageLoader.getInstance().loadImage(context, avatarImage, userInfo.avatar)
        ResUtils.setOnClickListener(avatarImage, AvatarClickListener(userInfo))
        //昵称
        nameText?.apply {
            text = userInfo.nickname
            // A null or empty nameColor gives normal weight and the default translucent color;
            // otherwise the name is bold in the parsed color, e.g. "#FF0000".
            if (userInfo.nameColor.isNullOrEmpty()) {
                setTypeface(null, Typeface.NORMAL)
                setTextColor(ResUtils.getColor(R.color.a_bg_color_a6ffffff))
            } else {
                setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor(userInfo.nameColor))
            }
        }
        //性别、年龄
        genderText?.apply {
            // Only gender 1 gets the boy icon and male background; any other value, including 0,
            // falls to the girl variants.
            val genderIcon =
                if (userInfo.gender == 1) R.drawable.icon_boy_social else R.drawable.icon_girl_social
            val genderIconBg =
                if (userInfo.gender == 1) R.drawable.bg_chat_male else R.drawable.bg_chat_female
            val gender = resources.getDrawable(genderIcon)
            val genderBg = resources.getDrawable(genderIconBg)
            gender.setBounds(
                0, 0, gender.minimumWidth,
                gender.minimumHeight
            ) //必须设置图片大小，否则不显示
            setCompoundDrawables(gender, null, null, null)
            setBackgroundDrawable(genderBg)
            text = userInfo.age.toString()
        }
        //星座
        constellationText?.text = userInfo.constellation
        //是否是管理员
        managementText?.apply {
            // Roles 1 and 2 show the badge and differ only in selected state and text; any other
            // role hides it.
            when (userInfo.role) {
                1 -> {//房主
                    visibility = View.VISIBLE
                    isSelected = false
                    text = ResUtils.getString(R.string.homeowner)
                }

                2 -> {//管理
                    visibility = View.VISIBLE
                    isSelected = true
                    text = ResUtils.getString(R.string.housing_management)
                }

                else -> {
                    visibility = View.GONE
                }
            }
        }
        //大牌荣誉
        if (userInfo.honorUrl.isNullOrEmpty()) {
            honorIcon?.visibility = View.GONE
        } else {
            ImageLoader.getInstance().displayImage(context, honorIcon, userInfo.honorUrl)
            honorIcon?.visibility = View.VISIBLE
        }
        //等级
        val level = userInfo.wealthLevel
        // A null or non-positive wealth level hides the icon; level 5, for example, loads the URL
        // from Utils.getWealthLevelUrl(5).
        if (level != null && level > 0) {
            levelIcon?.visibility = View.VISIBLE
            ImageLoader.getInstance()
                .loadImage(context, levelIcon, Utils.getWealthLevelUrl(level))
        } else {
            levelIcon?.visibility = View.GONE
        }
        //关注
        focusText?.text =
            ResUtils.getString(if (userInfo.focusState == 1) R.string.focused else R.string.focus)

        // The settings entry shows when the viewer is role 1 and the target is not role 1, or when
        // the viewer is role 2 or a super manager and the target is role 3. For example, viewer 1
        // with target 2 shows it, and viewer 2 with target 2 hides it.
        val myRole = VoiceRoomManager.instance.getMyRole()
        settingText?.visibility =
            if ((myRole == 1 && userInfo.role != 1) ||
                ((myRole == 2 || VoiceRoomManager.instance.isSuperManager()) && userInfo.role == 3)
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // In check mode any avatar frame effect is cleared; otherwise the user's headFrame and
        // headFrameEffect are shown.
        if (AppConfig.getInstance().isCheckMode) {
            effectAvatarView?.clearEffect()
        } else {
            effectAvatarView?.showEffect(userInfo.headFrame, userInfo.headFrameEffect)
        }
        // Runs last, after the card is filled, so the panel preselects giftId; a null id is passed
        // on to the base class unchanged.
        super.selectGift(giftId)
    }

    class AvatarClickListener(val userInfo: VRUserBean) : View.OnClickListener {
        override fun onClick(v: View) {
        }

    }

    /**
     * Inflated by the base fragment; the view ids looked up in initWidgets must exist in this
     * layout.
     */
    override fun getLayoutRes(): Int {
        return R.layout.fragment_voice_room_info
    }
}
