/*
 * Runs the voice-room relation calls (process relation, add friend, add-friend check, relation
 * card) and the paged live-room list. Each call follows the same Rx chain: a Callable builds the
 * BaseRequest when subscribed, and a request func sends it. ResponseTransformer then parses the
 * body into the response type and a result func maps it, while the subscription is added to the
 * base class disposables. Relation calls report through a (success, bean) callback, while the room
 * list is published through vrList and accumulated in vrDataList.
 */
package com.gj.rong.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gj.basemodule.api.ErrorCodes
import com.gj.basemodule.api.NetConstants
import com.gj.basemodule.api.RxLogger
import com.gj.basemodule.base.BaseViewModel
import com.gj.basemodule.observer.ObserverAdapter
import com.gj.rong.model.LivingVRBean
import com.gj.rong.model.LivingVRListResponse
import com.gj.rong.model.VRCPInfoBean
import com.zenlemex.chatapp.BaseRepository
import com.zenlemex.chatapp.RequestMethod
import com.zenlemex.chatpay.common.ui.RechargeHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import tv.zenlemex.core.network.exception.ApiException
import tv.zenlemex.core.network.transformer.ResponseTransformer
import tv.zenlemex.core.rx.CommonTransformer

class VRCPViewModel : BaseViewModel() {

    private val baseRepository = BaseRepository()

    /**
     * Created only on the first balance failure in addFriend or checkAddCP.
     */
    private val rechargeHelper: RechargeHelper by lazy { RechargeHelper() }

    private val apiExceptionData = MutableLiveData<ApiException>()

    val apiException: LiveData<ApiException>
        get() = apiExceptionData

    fun processRelation(type: Int, relationId: String?, callback: (Boolean, VRCPInfoBean?) -> Unit) {
        // A null relationId returns without any request and without invoking callback.
        relationId ?: return

        val callable = ProcessRelationCallable(
            NetConstants.VR_PROCESS_RELATION,
            type,
            relationId
        )

        // Parsed responses go to ProcessRelationObserver, which is handed the callback.
        Observable.fromCallable(callable)
            .flatMap(ProcessRelationRequestFunc(RequestMethod.POST))
            .compose(ResponseTransformer(VRCPInfoBean::class.java))
            .map(ProcessRelationResultFunc.instance)
            .compose(CommonTransformer())
            .doOnEach(RxLogger(NetConstants.VR_PROCESS_RELATION))
            .doOnSubscribe(object : Consumer<Disposable> {
                // Registering the Disposable in disposables ties this request's subscription to
                // the view model's shared set.
                override fun accept(t: Disposable) {
                    disposables.add(t)
                }
            })
            .subscribe(object : ProcessRelationObserver(callback) {})
    }

    /**
     * relation defaults to null, so the request omits the relation key unless a caller supplies
     * one.
     */
    fun addFriend(
        type: Int,
        toUid: String,
        logId: String,
        relation: String? = null,
        callback: (Boolean, VRCPInfoBean?) -> Unit
    ) {
        // NetConstants.VR_ADD_FRIEND is passed as defaultUrl, the fallback the callable uses when
        // its built URL is empty.
        val callable = AddFriendCallable(
            NetConstants.VR_ADD_FRIEND,
            type,
            toUid,
            logId,
            relation
        )

        Observable.fromCallable(callable)
            .flatMap(AddFriendRequestFunc(RequestMethod.POST))
            .compose(ResponseTransformer(VRCPInfoBean::class.java))
            .map(AddFriendResultFunc.instance)
            .compose(CommonTransformer())
            .doOnEach(RxLogger(NetConstants.VR_ADD_FRIEND))
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    disposables.add(t)
                }
            })
            .subscribe(object : ObserverAdapter<VRCPInfoBean>() {

                override fun onNext(bean: VRCPInfoBean) {
                    callback.invoke(true, bean)
                }

                // The callback always gets (false, null) first. For a balanceNotEnough code the
                // recharge flow opens with type 1, and false is returned instead of the base class
                // result.
                override fun onApiFailed(e: ApiException): Boolean {
                    callback.invoke(false, null)

                    if (e.code == ErrorCodes.balanceNotEnough) {
                        rechargeHelper.recharge(type = 1)
                        return false
                    }
                    return super.onApiFailed(e)
                }
            })
    }

    fun checkAddCP(
        type: Int,
        toUid: String,
        logId: String,
        callback: (Boolean, VRCPInfoBean?) -> Unit
    ) {
        // Same pipeline and failure handling as addFriend, against the add-friend check endpoint
        // and with no relation parameter.
        val callable = AddFriendCheckCallable(
            NetConstants.VR_ADD_FRIEND_CHECK,
            type,
            toUid,
            logId
        )

        Observable.fromCallable(callable)
            .flatMap(AddFriendCheckRequestFunc(RequestMethod.POST))
            .compose(ResponseTransformer(VRCPInfoBean::class.java))
            .map(AddFriendCheckResultFunc.instance)
            .compose(CommonTransformer())
            .doOnEach(RxLogger(NetConstants.VR_ADD_FRIEND_CHECK))
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    disposables.add(t)
                }
            })
            .subscribe(object : ObserverAdapter<VRCPInfoBean>() {

                override fun onNext(bean: VRCPInfoBean) {
                    callback.invoke(true, bean)
                }

                override fun onApiFailed(e: ApiException): Boolean {
                    callback.invoke(false, null)

                    // Like addFriend, an insufficient balance opens recharge type 1 after the
                    // failure callback has run.
                    if (e.code == ErrorCodes.balanceNotEnough) {
                        rechargeHelper.recharge(type = 1)
                        return false
                    }
                    return super.onApiFailed(e)
                }
            })
    }

    /**
     * scene defaults to "1" and is both sent as isClick and handed to RelationCardObserver;
     * cpLevel is sent only when non-null.
     */
    fun getRelationCard(
        type: Int,
        relationId: String,
        cpLevel: String? = null,
        scene: String = "1",
        callback: (Boolean, VRCPInfoBean?) -> Unit
    ) {
        val callable = RelationCardCallable(
            NetConstants.VR_GET_RELATION_CARD,
            type,
            relationId,
            scene,
            cpLevel
        )

        Observable.fromCallable(callable)
            .flatMap(RelationCardRequestFunc(RequestMethod.POST))
            .compose(ResponseTransformer(VRCPInfoBean::class.java))
            .map(RelationCardResultFunc.instance)
            .compose(CommonTransformer())
            .doOnEach(RxLogger(NetConstants.VR_GET_RELATION_CARD))
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    disposables.add(t)
                }
            })
            .subscribe(object : RelationCardObserver(callback, scene) {})
    }

    private val vrListData = MutableLiveData<List<LivingVRBean>>()

    val vrList: LiveData<List<LivingVRBean>>
        get() = vrListData

    /**
     * Holds every item received since the last page-0 load, in arrival order; vrList only ever
     * holds the most recent page.
     */
    val vrDataList: MutableList<LivingVRBean> = mutableListOf()

    /**
     * 获取直播的VR语音房
     */
    fun getLivingVRList(page: Int = 0, fid: String) {
        val callable = LivingVRListCallable(
            NetConstants.VR_GET_LIVING_VOCAL_ROOM,
            page,
            fid
        )

        // Unlike the relation calls this one is a GET, and results are delivered through LiveData
        // instead of a callback.
        Observable.fromCallable(callable)
            .flatMap(LivingVRListRequestFunc(RequestMethod.GET))
            .compose(ResponseTransformer(LivingVRListResponse::class.java))
            .map(LivingVRListResultFunc.instance)
            .compose(CommonTransformer())
            .doOnEach(RxLogger(NetConstants.VR_GET_LIVING_VOCAL_ROOM))
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    disposables.add(t)
                }
            })
            .subscribe(object : ObserverAdapter<LivingVRListResponse>() {

                override fun onNext(data: LivingVRListResponse) {

                    // Page 0 starts a fresh list. With 10 items on page 0 and 5 on page 1,
                    // vrDataList holds 15 after the second response while vrList emits only those
                    // 5.
                    if (0 == page) {
                        vrDataList.clear()
                    }

                    // A null list is treated as empty, so a page-0 response without a list still
                    // clears vrDataList and emits an empty list.
                    val vrList = data.list ?: emptyList()
                    vrDataList.addAll(vrList)
                    // Assigned with setValue, which LiveData accepts only on the main thread.
                    vrListData.value = vrList
                }
            })
    }
}
