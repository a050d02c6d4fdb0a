/*
 * Each call builds a BaseRequest subtype with the full server URL and string params. It then sends
 * it through HttpClient as a GET, a POST or a multipart upload to emit the body. For create and
 * can-create, it also unwraps the parsed response to its data. The request subtypes only tie each
 * callable to its mapper by type, and CreateVRRequest and VRUpdateBGRequest carry the file for the
 * upload.
 */
package com.zenlemex.chatapp.repository

import com.gj.basemodule.api.ApiUrls
import com.zenlemex.chatapp.model.request.VRUpdateBGRequest
import com.zenlemex.chatapp.voiceroom.bean.VRCheckBean
import com.zenlemex.chatapp.voiceroom.bean.VRInfo
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import tv.zenlemex.core.network.HttpClient
import tv.zenlemex.core.network.request.BaseRequest
import tv.zenlemex.core.network.response.BaseResponse
import java.io.File
import java.util.concurrent.Callable

// The requests of VoiceRoomRepository: each callable builds one, each request mapper sends it.

class VRListRequest : BaseRequest()

/**
 * page and type go as decimal text, so page 3 is sent as "3".
 */
class VRListCallable(private val page: Int, private val type: Int) : Callable<VRListRequest> {
    override fun call(): VRListRequest {
        val request = VRListRequest()
        request.url = ApiUrls.buildServerUrl("/vocalRoom/list")
        request.params["page"] = page.toString()
        request.params["type"] = type.toString()
        return request
    }
}

object VRListRequestMapper : Function<VRListRequest, ObservableSource<String>> {
    /**
     * false means not POST, so the request goes as a GET.
     */
    override fun apply(request: VRListRequest): ObservableSource<String> = HttpClient.observe(request, false)
}

/**
 * Posts any BaseRequest it gets; it builds none itself.
 */
object EnterRoomRequestMapper : Function<BaseRequest, ObservableSource<String>> {
    override fun apply(request: BaseRequest): ObservableSource<String> = HttpClient.observe(request, true)
}

class CanCreateRequest : BaseRequest()

/**
 * No params: the request is just the can-create URL.
 */
object CanCreateCallable : Callable<CanCreateRequest> {
    override fun call(): CanCreateRequest {
        val request = CanCreateRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.canCreateVocalRoomUrl)
        return request
    }
}

object CanCreateRequestMapper : Function<CanCreateRequest, ObservableSource<String>> {
    override fun apply(request: CanCreateRequest): ObservableSource<String> = HttpClient.observe(request, false)
}

object CanCreateMapper : Function<BaseResponse<VRCheckBean>, VRCheckBean> {
    override fun apply(response: BaseResponse<VRCheckBean>): VRCheckBean = response.data
}

class CreateVRRequest(val cover: File?) : BaseRequest()

/**
 * scene goes as decimal text; the cover file stays on the request, not in params.
 */
class CreateVRCallable(private val cover: File?, private val name: String, private val theme: String, private val scene: Int) : Callable<CreateVRRequest> {
    override fun call(): CreateVRRequest {
        val request = CreateVRRequest(cover)
        request.url = ApiUrls.buildServerUrl("/vocalRoom/create")
        request.params["name"] = name
        request.params["theme"] = theme
        request.params["scene"] = scene.toString()
        return request
    }
}

object CreateVRRequestMapper : Function<CreateVRRequest, ObservableSource<String>> {
    /**
     * The cover is sent as the "cover" part; cover may be null, and it is passed on as is.
     */
    override fun apply(request: CreateVRRequest): ObservableSource<String> = HttpClient.upload(request, "cover", request.cover)
}

object CreateVRMapper : Function<BaseResponse<VRInfo>, VRInfo> {
    override fun apply(response: BaseResponse<VRInfo>): VRInfo = response.data
}

/**
 * The caller picks the URL, so one callable serves any user list keyed by page, roomId and logId.
 */
class VRUserListCallable(private val url: String, private val page: Int, private val roomId: String, private val logId: String) : Callable<BaseRequest> {
    override fun call(): BaseRequest {
        val request = BaseRequest()
        request.url = ApiUrls.buildServerUrl(url)
        request.params["page"] = page.toString()
        request.params["roomId"] = roomId
        request.params["logId"] = logId
        return request
    }
}

object VRUserListRequestMapper : Function<BaseRequest, ObservableSource<String>> {
    override fun apply(request: BaseRequest): ObservableSource<String> = HttpClient.observe(request, false)
}

object UpdateBgRequestMapper : Function<VRUpdateBGRequest, ObservableSource<String>> {
    override fun apply(request: VRUpdateBGRequest): ObservableSource<String> {
        // roomId is copied into params only here, so it must be set on the request before the
        // chain reaches this mapper.
        request.params["roomId"] = request.roomId
        return HttpClient.upload(request, "pic", request.pic)
    }
}
