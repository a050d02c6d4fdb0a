/*
 * Room calls go through BaseRepository and a private send helper, with results written to
 * VoiceRoomManager and LiveData. send keeps each subscription in the view model's disposables. It
 * answers a balance-not-enough failure with a recharge instead of the default handling. The seat,
 * unlock, invite and gift-sending calls key on VoiceRoomManager.currentRoomId(), so they act on
 * the room entered last.
 */
package com.zenlemex.chatapp.voiceroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.efeizao.calridex.live.model.LiveGift
import com.gj.basemodule.api.ApiUrls
import com.gj.basemodule.api.ErrorCodes
import com.gj.basemodule.base.BaseViewModel
import com.gj.basemodule.observer.ObserverAdapter
import com.gj.rong.event.VoiceRoomPasswordChangeEvent
import com.gj.rong.model.WheatInfoBean
import com.gj.rong.room.AttentionRequestCallable
import com.gj.rong.room.FollowObserver
import com.zenlemex.chatapp.BaseRepository
import com.zenlemex.chatapp.RequestMethod
import com.zenlemex.chatapp.voiceroom.bean.VRUserBean
import com.zenlemex.chatpay.common.ui.RechargeHelper
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import tv.zenlemex.core.network.HttpClient
import tv.zenlemex.core.network.exception.ApiException
import tv.zenlemex.core.network.response.Response
import tv.zenlemex.core.network.transformer.ResponseTransformer
import tv.zenlemex.core.rx.CommonTransformer

/**
 * The current voice room's seats, hut lock, invites, gifts and follows; shared by the room
 * screen's fragments.
 */
class VoiceRoomViewModel : BaseViewModel() {

    /** A seat changed: position n, or -1 for all. */
    class SeatChange(private val position: Int) {
        fun position() = position
    }

    /**
     * Shapes that networkRespToObservable parses each reply's data into; a null list is treated as
     * empty where it is used.
     */
    class SeatList(val list: List<WheatInfoBean>?)
    class GiftList(val list: List<LiveGift>?)
    class Coin(val coin: Long)
    class Invite(val inviteCountdown: Long)

    private val repository = BaseRepository()
    /**
     * Kept private; observers read it through seatChangeLiveData.
     */
    private val seatChange = MutableLiveData<SeatChange>()
    val giftsData = MutableLiveData<List<LiveGift>>()
    val balanceData = MutableLiveData<Long>()
    val manageUserData = MutableLiveData<VRUserBean?>()

    fun seatChangeLiveData(): LiveData<SeatChange> = seatChange

    private fun <T : Any> Observable<T>.send(onNext: (T) -> Unit) {
        // The Disposable is added at subscribe time, so disposing the view model's set stops calls
        // that are still running.
        doOnSubscribe { disposables.add(it) }.subscribe(object : ObserverAdapter<T>() {
            override fun onNext(t: T) = onNext(t)

            override fun onApiFailed(e: ApiException): Boolean {
                if (e.code == ErrorCodes.balanceNotEnough) {
                    RechargeHelper().recharge(type = 1)
                    // Returns false without calling super, so for this code the recharge is the
                    // only thing that runs from here.
                    return false
                }
                return super.onApiFailed(e)
            }
        })
    }

    fun loadSeats() {
        repository.networkRespToObservable<SeatList>(ApiUrls.micListUrl, RequestMethod.GET) {
            put("roomId", VoiceRoomManager.currentRoomId())
        }.send {
            VoiceRoomManager.seatList = it.list ?: emptyList()
            // -1 means every seat may have changed, since the whole list was replaced.
            seatChange.value = SeatChange(-1)
        }
    }

    fun unlockHut() {
        repository.networkToObservable(ApiUrls.cancelPasswordUrl, RequestMethod.POST) {
            put("roomId", VoiceRoomManager.currentRoomId())
        }.send {
            // With no room entered, roomInfo() gives a new VRInfo, so this change is not kept.
            VoiceRoomManager.roomInfo().password = null
            EventBus.getDefault().post(VoiceRoomPasswordChangeEvent())
        }
    }

    fun inviteMaleUsers(onOk: () -> Unit) {
        repository.networkRespToObservable<Invite>(ApiUrls.inviteUrl, RequestMethod.POST) {
            put("roomId", VoiceRoomManager.currentRoomId())
            // BaseRepository sends each non-null value by toString, so sex goes as "1".
            put("sex", 1)
        }.send {
            VoiceRoomManager.inviteCountdown = it.inviteCountdown
            onOk()
        }
    }

    fun loadGifts() {
        // The block is empty, so no params are sent.
        repository.networkRespToObservable<GiftList>(ApiUrls.vocalRoomGiftListUrl, RequestMethod.GET) {
        }.send { giftsData.value = it.list ?: emptyList() }
    }

    fun loadBalance() {
        repository.networkRespToObservable<Coin>(ApiUrls.getMyInfoByColumnUrl, RequestMethod.GET) {
            put("column", "coin")
        }.send { balanceData.value = it.coin }
    }

    /**
     * The reply carries the new coin total, which replaces balanceData.
     */
    fun sendGift(gift: LiveGift, num: Int, toUid: String) {
        repository.networkRespToObservable<Coin>(ApiUrls.vocalRoomSendGiftUrl, RequestMethod.POST) {
            put("roomId", VoiceRoomManager.currentRoomId())
            put("giftId", gift.id)
            put("num", num)
            put("toUid", toUid)
        }.send { balanceData.value = it.coin }
    }

    fun focus(uid: String, onOk: () -> Unit) {
        // Follows through AttentionRequestCallable and FollowObserver instead of send. onOk runs
        // in doOnNext, so it runs before FollowObserver gets the reply, and not on an error.
        Observable.fromCallable(AttentionRequestCallable(uid))
            .flatMap { HttpClient.observe(it, false) }
            .compose(ResponseTransformer(Any::class.java))
            .map<Response> { it }
            .compose(CommonTransformer())
            .doOnNext { onOk() }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(FollowObserver(uid))
    }
}
