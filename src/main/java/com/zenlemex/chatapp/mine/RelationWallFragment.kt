/*
 * Shows a user's relation wall: a CP card with two avatars, names, icons, a days-together label
 * and a hut entry, above a three-column grid of ZhiYou users. The fragment is created through
 * newInstance, whose uid argument is read in initWidgets to set uid and isSelf; those two fields
 * gate the owner-only buttons and tips and are passed to every screen the clicks open. Content
 * arrives later through setData and setLeftUserInfo, which both fetch views with requireView, so
 * they must run while the fragment's view exists.
 */
package com.zenlemex.chatapp.mine

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.efeizao.calridex.common.intentClick
import com.gj.basemodule.base.BaseKotlinFragment
import com.gj.basemodule.common.WebConstants
import com.gj.basemodule.config.AppLocalConfig
import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.model.UserInfoConfig
import com.gj.basemodule.ui.widget.CornerImageView
import com.gj.basemodule.utils.SpanUtils
import com.gj.rong.dialog.RongDialogHelper
import com.zenlemex.chatapp.activity.UrlActivity
import com.zenlemex.chatapp.dynamic.model.DynamicExtraBean
import com.zenlemex.chatapp.friends.model.OtherUserBean
import com.zenlemex.chatapp.friends.otheruser.activity.RelationListActivity
import com.zenlemex.chatapp.friends.otheruser.activity.ZhiYouListActivity
import com.zenlemex.chatapp.mine.setting.MsgSettingsActivity
import com.zenlemex.chatapp.voiceroom.bean.CpUserInfoBean
import com.zenlemex.chatapp.voiceroom.dialog.CpSpaceDialog
import com.zenlemex.chatapp.widgets.CpHutEntryView
import com.milian.jiaoyouba.R
import tv.zenlemex.core.util.ResUtils

class RelationWallFragment : BaseKotlinFragment()  {
    /**
     * Set only in initWidgets; it stays false when no arguments are present, which keeps the
     * owner-only controls hidden and inert.
     */
    private var isSelf = false
    private var uid: String=""
    /**
     * One adapter per fragment instance; initWidgets attaches it to the grid and setData swaps its
     * user list.
     */
    private val adapter = ZhiYouAdapter()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_relation_wall
    }

    override fun initData(bundle: Bundle?) {

    }

    /**
     * Each handler reads uid and isSelf when it is tapped, not when it is registered, so it sees
     * the values initWidgets stored.
     */
    override fun setEventsListeners() {
        adapter.setOnUserClickListener { user ->
            if (user != null) {
                RongDialogHelper.showUserInfoDialog(requireActivity(), user.uid)
            }
        }
        requireView().findViewById<TextView>(R.id.tvRemove).intentClick {
            // Visitors get no action here even if the view were shown; tvRemove opens
            // RelationListActivity with mode 0 and tvApply with mode 1.
            if (isSelf) {
                RelationListActivity.start(requireContext(), 0, uid)
            }
        }
        requireView().findViewById<TextView>(R.id.tvApply).intentClick {
            if (isSelf) {
                RelationListActivity.start(requireContext(), 1, uid)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivTopRight).intentClick {
            UrlActivity.start(mActivity, WebConstants.getFullWebMDomain(WebConstants.CP_RULE))

        }
        // More and CP space work for any viewer and act on the viewed uid, not the signed-in user.
        requireView().findViewById<TextView>(R.id.tvMore).intentClick {
            ZhiYouListActivity.start(requireContext(),uid)
        }
        requireView().findViewById<TextView>(R.id.ivCPSpace).intentClick {
            CpSpaceDialog(uid).show(childFragmentManager, "CpSpaceDialog")
        }
        // "Don't remind again": turn the CP tips off and hide them
        requireView().findViewById<TextView>(R.id.tvCpTipsNo).intentClick {
            // The flag is persisted, so initWidgets skips the tips on later visits; hiding both
            // views here covers the screen already showing them.
            AppLocalConfig.getInstance().setShowCpTips(false)
            requireView().findViewById<TextView>(R.id.tvCpTips).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCpTipsNo).visibility = View.GONE
        }
    }

    /**
     * With no CP, only the right side is reset to a placeholder; the left avatar and name keep
     * what setLeftUserInfo or an earlier setData wrote.
     */
    fun setData(data:DynamicExtraBean) {
        val cp = data.cpInfo
        if (cp != null) {
            val left = cp.leftUser
            // A null left or right user leaves that side's avatar and name as they were, while the
            // icons and CP-only views are still updated.
            if (left != null) {
                ImageLoader.getInstance().loadImage(requireContext(),requireView().findViewById<CornerImageView>(R.id.ivAvatarLeft), left.headPic)
                requireView().findViewById<TextView>(R.id.tvNameLeft).text = left.nickname
            }

            ImageLoader.getInstance().loadImage(requireContext(),requireView().findViewById<ImageView>(R.id.ivTopLeft), cp.topLeftIcon)
            ImageLoader.getInstance().loadImage(requireContext(),requireView().findViewById<ImageView>(R.id.ivMid), cp.midIcon)
            val right = cp.rightUser
            if (right != null) {
                ImageLoader.getInstance().loadImage(requireContext(),requireView().findViewById<CornerImageView>(R.id.ivAvatarRight), right.headPic)
                requireView().findViewById<TextView>(R.id.tvNameRight).text = right.nickname
            }
            requireView().findViewById<TextView>(R.id.ivCPSpace).visibility= View.VISIBLE

            // Builds the label by concatenation, so days = 12 shows "一起12天".
            requireView().findViewById<TextView>(R.id.tvDays).text= "一起" + cp.days + "天"
            requireView().findViewById<TextView>(R.id.tvDays).visibility= View.VISIBLE

            requireView().findViewById<CpHutEntryView>(R.id.vHutEntry).visibility= View.VISIBLE
            requireView().findViewById<CpHutEntryView>(R.id.vHutEntry).setData(cp.hutInfo)
        }else{
            // Placeholder name and drawable stand in for the partner, and the CP space button,
            // days label and hut entry are hidden.
            requireView().findViewById<TextView>(R.id.tvNameRight).text = "暂无CP"
            requireView().findViewById<CornerImageView>(R.id.ivAvatarRight).setImageResource(R.drawable.ic_cp_wucp)
            requireView().findViewById<TextView>(R.id.ivCPSpace).visibility= View.GONE
            requireView().findViewById<TextView>(R.id.tvDays).visibility= View.GONE

            requireView().findViewById<CpHutEntryView>(R.id.vHutEntry).visibility= View.GONE
        }
        val list = data.zhiYouList
        // A null list and an empty list both end in setUsers with an empty list, so the grid never
        // keeps users from a previous call.
        if (list != null && list.isNotEmpty()) {
            adapter.setUsers(list)
        } else {
            adapter.setUsers(emptyList<CpUserInfoBean>())
        }
    }

    /**
     * Writes only the left side; if setData later runs with a non-null leftUser, it overwrites
     * these values.
     */
    fun setLeftUserInfo(info: OtherUserBean) {
        ImageLoader.getInstance().loadImage(requireContext(),requireView().findViewById<CornerImageView>(R.id.ivAvatarLeft), info.headPic)
        requireView().findViewById<TextView>(R.id.tvNameLeft).text = info.nickname
    }

    override fun initWidgets() {
        val bundle = arguments
        if (bundle != null) {
            // Falls back to an empty uid when the key is missing; isSelf compares it with the
            // signed-in user's id.
            uid = bundle.getString(ARG_UID, "")
            isSelf = TextUtils.equals(uid, UserInfoConfig.getInstance().id)
        }
        // The relation grid lays users out three per row.
        val manager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = adapter
        // Only the owner can manage relations and sees the CP tips
        if (isSelf) {
            requireView().findViewById<TextView>(R.id.tvRemove).visibility= View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvApply).visibility= View.VISIBLE
            if (AppLocalConfig.getInstance().isShowCpTips()) {
                requireView().findViewById<TextView>(R.id.tvCpTips).visibility= View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCpTips).movementMethod = LinkMovementMethod.getInstance()
                // The middle segment is a clickable span that opens MsgSettingsActivity; it reacts
                // to taps only because LinkMovementMethod was set on the line above.
                val stringBuilder = SpannableStringBuilder("温馨提示: 您可以在").append(SpanUtils.getClickableSpan(" “信息设置”(点击即可跳转) ", R.color.color_7166F9, true) { startActivity(Intent(mActivity, MsgSettingsActivity::class.java)) }).append("隐藏CP身份")
                requireView().findViewById<TextView>(R.id.tvCpTips).text = stringBuilder
                requireView().findViewById<TextView>(R.id.tvCpTipsNo).visibility= View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCpTipsNo).text = SpanUtils.getColorSpan("不再提醒", ResUtils.getColor(R.color.color_7166F9))
            }
        }
    }

    companion object {
        /**
         * Same key written by newInstance and read back in initWidgets.
         */
        private const val ARG_UID = "userId"

        /**
         * Storing uid in the arguments Bundle lets the framework restore it when it recreates the
         * fragment, rather than it being lost as a constructor value.
         */
        fun newInstance(uid: String): RelationWallFragment {

            val fragment = RelationWallFragment()
            val args = Bundle()
            args.putString(ARG_UID, uid)
            fragment.arguments = args
            return fragment
        }
    }
}
