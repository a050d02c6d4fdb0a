package com.gj.rong.gift

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.efeizao.calridex.live.model.LiveGift
import com.gj.basemodule.base.BaseKotlinFragment
import com.milian.jiaoyouba.R
import tv.zenlemex.core.util.ResUtils

/**
 * A card with a gift panel below it: the gifts in a row (one selected), the balance and a send
 * button. Subclasses load gifts and balance and send.
 */
abstract class BaseBottomGiftFragment : BaseKotlinFragment() {

    protected lateinit var mRootView: View
    protected lateinit var rlDefaultView: View

    /** 1: the voice room panel, where relation gifts start a relation. */
    var giftPanelType = 1
    var liveRoomGifts: List<LiveGift>? = null
    private var selected: LiveGift? = null
    private var pendingGiftId: String? = null

    abstract fun loadGift()

    abstract fun getBalance()

    abstract fun sendGift(gift: LiveGift, num: Int)

    open fun isShowBanner(gift: LiveGift?): Boolean = gift?.banner == true

    override fun initWidgets() {
        mRootView = requireView()
        rlDefaultView = mRootView.findViewById(R.id.rlDefaultView)
    }

    override fun setEventsListeners() {
        mRootView.findViewById<View>(R.id.tvSend).setOnClickListener { selected?.let { sendGift(it, 1) } }
        loadGift()
        getBalance()
    }

    /**
     * Lists liveRoomGifts; the gift asked for by selectGift, or the first, is selected.
     */
    fun onGiftsLoaded() {
        val row = mRootView.findViewById<LinearLayout>(R.id.llGifts)
        row.removeAllViews()
        liveRoomGifts?.forEach { gift ->
            val item = layoutInflater.inflate(R.layout.item_gift, row, false) as TextView
            item.text = ResUtils.getContext().getString(R.string.gift_item, gift.name, gift.price)
            item.tag = gift
            item.setOnClickListener { select(gift) }
            row.addView(item)
        }
        select(liveRoomGifts?.firstOrNull { it.id == pendingGiftId } ?: liveRoomGifts?.firstOrNull())
    }

    fun showBalance(balance: Long) {
        mRootView.findViewById<TextView>(R.id.tvBalance).text = ResUtils.formatString(R.string.gift_balance, balance)
    }

    fun selectGift(giftId: String?) {
        pendingGiftId = giftId
        liveRoomGifts?.firstOrNull { it.id == giftId }?.let { select(it) }
    }

    private fun select(gift: LiveGift?) {
        selected = gift
        val row = mRootView.findViewById<LinearLayout>(R.id.llGifts)
        for (i in 0 until row.childCount) row.getChildAt(i).let { it.isSelected = it.tag === gift }
        mRootView.findViewById<View>(R.id.tvBanner).visibility = if (isShowBanner(gift)) View.VISIBLE else View.GONE
    }
}
