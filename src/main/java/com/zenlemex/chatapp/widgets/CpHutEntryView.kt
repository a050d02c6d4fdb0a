/*
 * Fills a CP hut entry card from a CpHutEntryBean, with cpType 0 and any other value selecting two
 * layouts. For 0 the look link is shown, and tapping it opens a web page in UrlActivity. Otherwise
 * the card shows a type-specific icon and the bean's description followed by a gray line, and
 * tapping the icon posts an EnterVoiceRoomCheckEvent for the bean's room. The lock label depends
 * only on lockState being 1.
 */
package com.zenlemex.chatapp.widgets

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.efeizao.calridex.common.singleClick
import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.basemodule.common.WebConstants
import com.gj.basemodule.utils.SpanUtils
import com.zenlemex.chatapp.activity.UrlActivity
import com.zenlemex.chatapp.voiceroom.bean.CpHutEntryBean
import com.milian.jiaoyouba.R
import kotlinx.android.synthetic.main.view_cp_hut_entry.view.*
import org.greenrobot.eventbus.EventBus

class CpHutEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    init {
        // Inflates the card layout with this ConstraintLayout as its parent, so the synthetic view
        // references resolve against it.
        inflate(context, R.layout.view_cp_hut_entry, this)
    }

    fun setData(bean: CpHutEntryBean) {
        when (bean.cpType) {
            0 -> {
                tvTitle.text = "达成甜宠CP 解锁专属甜蜜小屋"
                ivIcon.setImageResource(R.drawable.iv_cp_xdtc_wjs)
                tvLook.visibility = View.VISIBLE
                tvTips.visibility = View.GONE
            }
            else -> {
                tvTitle.text = "已达成甜宠CP 解锁专属甜蜜小屋"
                ivIcon.setImageResource(
                    when (bean.cpType) {
                        1 -> R.drawable.iv_cp_shtc_qw
                        2 -> R.drawable.iv_cp_lmtc_qw
                        else -> R.drawable.iv_cp_xdtc_qw
                    }
                )
                tvLook.visibility = View.GONE
                tvTips.visibility = View.VISIBLE
                // The description is followed by a second line colored #999999.
                tvTips.text = SpannableStringBuilder(bean.desc).append(
                    SpanUtils.colorText(
                        "\n专属身份，专属回忆，专属特权",
                        "#999999"
                    )
                )
            }
        }

        tvLock.visibility = if (bean.lockState == 1) View.VISIBLE else View.GONE

        // The type is checked again inside the click, so the handler does nothing unless cpType is
        // 0.
        tvLook.singleClick {
            if (bean.cpType == 0) {
                UrlActivity.start(it.context,
                    WebConstants.getFullWebMDomain(WebConstants.CP_SWEET))
            }
        }

        ivIcon.singleClick {
            if (bean.cpType != 0) {
                // The room id is passed as a string, and roomType is set to 2 after construction.
                EventBus.getDefault().post(EnterVoiceRoomCheckEvent(bean.roomId.toString(), 0, 0).apply {
                    roomType = 2
                })
            }
        }
    }
}
