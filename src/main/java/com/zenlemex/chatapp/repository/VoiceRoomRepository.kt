/*
 * Wraps the voice-room server calls (listing rooms, entering, checking whether a room can be
 * created, creating, member lists and background upload) as RxJava Observables. Each public method
 * follows the same chain. fromCallable builds the request only when subscribed. flatMap sends it
 * and yields the raw body String. ResponseParseTransformer parses that into a BaseResponse of the
 * given class, and BaseResponseTransformer is applied next. A mapper then returns the envelope's
 * data, and doOnEach logs every event under an endpoint path. enterVR also hands the entered room
 * to VoiceRoomManager, while updateVRBG reads the current room id from it.
 */
package com.zenlemex.chatapp.repository

import com.gj.basemodule.api.ApiUrls
import com.gj.basemodule.api.RxLogger
import com.zenlemex.chatapp.model.request.VRUpdateBGRequest
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import com.zenlemex.chatapp.voiceroom.bean.VRCheckBean
import com.zenlemex.chatapp.voiceroom.bean.VRInfo
import com.zenlemex.chatapp.voiceroom.bean.VRListResponse
import com.zenlemex.chatapp.voiceroom.bean.VRUpdateBGBean
import com.zenlemex.chatapp.voiceroom.bean.VRUserListBean
import io.reactivex.Observable
import io.reactivex.functions.Function
import tv.zenlemex.core.network.request.BaseRequest
import tv.zenlemex.core.network.response.BaseResponse
import tv.zenlemex.core.network.response.ResponseParseTransformer
import tv.zenlemex.core.rx.BaseResponseTransformer
import java.io.File
import java.util.concurrent.Callable

/**
 * @Class:VoiceRoomRepository
 * @Description:语聊房
 */
object VoiceRoomRepository {

    /**
     * Last transform in getVRList: strips the parsed BaseResponse envelope and passes on only its
     * data field.
     */
    private object VRListMapper : Function<BaseResponse<VRListResponse>, VRListResponse> {
        @Throws(Exception::class)
        override fun apply(response: BaseResponse<VRListResponse>): VRListResponse {
            return response.data
        }
    }

    /**
     * page and type go straight into VRListCallable, and nothing is built or sent until a
     * subscriber arrives. Events are logged under "/vocalRoom/list".
     */
    fun getVRList(page: Int, type:Int) : Observable<VRListResponse> {
        return Observable.fromCallable<VRListRequest>(VRListCallable(page, type))
            .flatMap<String>(VRListRequestMapper)
            .compose<BaseResponse<VRListResponse>>(
                ResponseParseTransformer<VRListResponse>(
                    VRListResponse::class.java
                )
            ).compose(BaseResponseTransformer<BaseResponse<VRListResponse>>())
            .map<VRListResponse>(VRListMapper)
            .doOnEach(RxLogger("/vocalRoom/list"))
    }

    /**
     * Constructor order is (roomType, logId, inviteId, password), which differs from enterVR's
     * parameter order, so the positional call in enterVR must keep this order or the strings will
     * be swapped.
     */
    private class EnterRoomCallable(private val roomType: Int,
                                    private val logId: String,
                                    private val inviteId: String?,
                                    private val password: String?) : Callable<BaseRequest> {
        @Throws(Exception::class)
        override fun call(): BaseRequest {
            return buildEnterRequest()
        }

        /**
         * Builds a fresh BaseRequest on every subscription, so resubscribing sends a new request
         * with the same captured values.
         */
        private fun buildEnterRequest(): BaseRequest {
            val request = BaseRequest()
            // room type 2 uses the CP room endpoint
            request.url =
                if (roomType == 2) {
                    ApiUrls.buildServerUrl("/vocalRoom/enterCpRoom")
                } else {
                    ApiUrls.buildServerUrl("/vocalRoom/enter")
                }

            // logId is always sent. inviteId and password are added only when non-null, so a null
            // argument omits the key rather than sending an empty value.
            request.getParams().put("logId", logId)
            if (inviteId != null) {
                request.getParams().put("inviteId", inviteId)
            }
            if (password != null) {
                request.getParams().put("password", password)
            }

            return request
        }
    }

    /**
     * Unwraps the VRInfo from the parsed enter-room envelope.
     */
    private object EnterRoomMapper : Function<BaseResponse<VRInfo>, VRInfo> {
        @Throws(Exception::class)
        override fun apply(response: BaseResponse<VRInfo>): VRInfo {
            return response.data
        }
    }

    /**
     * With the defaults, roomType 0 selects "/vocalRoom/enter"; enterVR("x", roomType = 2) selects
     * "/vocalRoom/enterCpRoom". The log label stays "/vocalRoom/enter" in both cases. doOnNext
     * runs only for an emitted VRInfo, so VoiceRoomManager.enter is skipped when any earlier step
     * errors.
     */
    public fun enterVR(logId: String, roomType: Int = 0, password: String? = null, inviteId: String? = null) : Observable<VRInfo> {
        return Observable.fromCallable<BaseRequest>(EnterRoomCallable(roomType, logId, inviteId, password))
            .flatMap<String>(EnterRoomRequestMapper)
            .compose<BaseResponse<VRInfo>>(
                ResponseParseTransformer<VRInfo>(
                    VRInfo::class.java
                )
            )
            .compose(BaseResponseTransformer<BaseResponse<VRInfo>>())
            .map<VRInfo>(EnterRoomMapper)
            .doOnNext { VoiceRoomManager.enter(it) }
            .doOnEach(RxLogger("/vocalRoom/enter"))
    }

    /**
     * Takes no arguments; CanCreateCallable is passed as an object rather than constructed per
     * call.
     */
    public fun canCreateVR() : Observable<VRCheckBean> {
        return Observable.fromCallable<CanCreateRequest>(CanCreateCallable)
            .flatMap<String>(CanCreateRequestMapper)
            .compose<BaseResponse<VRCheckBean>>(
                ResponseParseTransformer<VRCheckBean>(
                    VRCheckBean::class.java
                )
            )
            .compose(BaseResponseTransformer<BaseResponse<VRCheckBean>>())
            .map<VRCheckBean>(CanCreateMapper)
            .doOnEach(RxLogger("/vocalRoom/canCreate"))
    }

    /**
     * cover may be null, and scene defaults to 0. All four values are forwarded unchanged to
     * CreateVRCallable.
     */
    public fun createVR(cover:File?, name:String, theme:String, scene:Int = 0) : Observable<VRInfo> {
        return Observable.fromCallable(CreateVRCallable(cover, name, theme, scene))
            .flatMap<String>(CreateVRRequestMapper)
            .compose<BaseResponse<VRInfo>>(
                ResponseParseTransformer<VRInfo>(
                    VRInfo::class.java
                )
            )
            .compose(BaseResponseTransformer<BaseResponse<VRInfo>>())
            .map<VRInfo>(CreateVRMapper)
            .doOnEach(RxLogger("/vocalRoom/create"))
    }

    /**
     * Maps the list type to an endpoint path. There is no case for 5, so 5 and any other unmatched
     * value fall back to "/vocalRoom/onlineUsers"; for example, type 4 gives
     * "/vocalRoom/blackList".
     */
    public fun getVRUserList(type: Int, page: Int, roomId: String, logId:String) : Observable<VRUserListBean> {
        val url =when(type){
            1 -> "/vocalRoom/onlineUsers"
            2 -> "/vocalRoom/micList"
            3 -> "/vocalRoom/adminList"
            4 -> "/vocalRoom/blackList"
            6 -> "/vocalRoom/applyMicList"
            7 -> "/vocalRoom/applyMicInfo"
            else -> "/vocalRoom/onlineUsers"
        }

        // The same url string is used both to build the request and as the log label, so they
        // always match.
        return Observable.fromCallable(VRUserListCallable(url, page, roomId, logId))
            .flatMap<String>(VRUserListRequestMapper)
            .compose<BaseResponse<VRUserListBean>>(
                ResponseParseTransformer<VRUserListBean>(
                    VRUserListBean::class.java
                )
            )
            .compose(BaseResponseTransformer<BaseResponse<VRUserListBean>>())
            .map<VRUserListBean>(VRUserListMapper)
            .doOnEach(RxLogger(url))
    }

    /**
     * Unwraps the VRUserListBean from the parsed envelope.
     */
    private object VRUserListMapper : Function<BaseResponse<VRUserListBean>, VRUserListBean> {
        @Throws(Exception::class)
        override fun apply(response: BaseResponse<VRUserListBean>): VRUserListBean {
            return response.data
        }
    }

    /**
     * Uploads a new background image for the current room; the room is not passed in but looked up
     * when the request is built.
     */
    public fun updateVRBG(background: File) : Observable<VRUpdateBGBean> {
        return Observable.fromCallable(UpdateBgCallable(background))
                .flatMap<String>(UpdateBgRequestMapper)
                .compose<BaseResponse<VRUpdateBGBean>>(
                    ResponseParseTransformer<VRUpdateBGBean>(
                        VRUpdateBGBean::class.java
                    )
                )
                .compose(BaseResponseTransformer<BaseResponse<VRUpdateBGBean>>())
                .map<VRUpdateBGBean>(UpdateBgMapper)
                .doOnEach(RxLogger("/vocalRoom/updateBg"))
    }

    private class UpdateBgCallable(private val background: File) : Callable<VRUpdateBGRequest> {
        @Throws(Exception::class)
        override fun call(): VRUpdateBGRequest {
            return buildUpdateBgRequest()
        }

        private fun buildUpdateBgRequest(): VRUpdateBGRequest {
            val request = VRUpdateBGRequest()

            request.url = ApiUrls.buildServerUrl("/vocalRoom/updateBg")
            request.pic = background
            // Read inside the callable, i.e. at subscription time rather than when updateVRBG is
            // called, so the room that is current at subscribe time is the one sent.
            request.roomId = VoiceRoomManager.instance.currentRoomId()

            return request
        }
    }

    /**
     * Unwraps the VRUpdateBGBean from the parsed upload response.
     */
    private object UpdateBgMapper : Function<BaseResponse<VRUpdateBGBean>, VRUpdateBGBean> {
        @Throws(Exception::class)
        override fun apply(response: BaseResponse<VRUpdateBGBean>): VRUpdateBGBean {
            return response.data
        }
    }
}
