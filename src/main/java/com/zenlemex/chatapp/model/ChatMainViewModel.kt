package com.zenlemex.chatapp.model

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.provider.Settings
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.calridex.audiochat.onevone.common.ChatCallManger
import com.gj.basemodule.EnterVoiceRoomCheckEvent
import com.gj.basemodule.base.BaseViewModel
import com.gj.basemodule.common.AppConfig
import com.gj.basemodule.api.NetConstants
import com.gj.basemodule.rx.NetworkHandleSubscriber
import com.zenlemex.chatapp.RequestMethod
import com.zenlemex.chatapp.BaseRepository
import com.zenlemex.chatapp.voiceroom.bean.VRCheckBean
import com.zenlemex.chatapp.voiceroom.bean.JumpCheckBean
import com.zenlemex.chatapp.voiceroom.VoiceRoomManager
import com.zenlemex.chatapp.repository.VoiceRoomRepository
import com.zenlemex.login.model.MFConfig
import com.zenlemex.login.model.PopupDataModel
import com.yanzhenjie.permission.AndPermission

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import tv.zenlemex.core.log.LogUtils
import tv.zenlemex.core.network.exception.ApiException

class ChatMainViewModel : BaseViewModel() {

    /**
     * True from the start of an entry attempt until it is cancelled, denied, or the enter request
     * finishes.
     */
    var isEnterRoom = false


    val baseRepository = BaseRepository()
    var permissionsState = 0

    val popupData: MutableLiveData<List<PopupDataModel>> = MutableLiveData()


    fun api(url: String) {
        baseRepository.networkToObservable(url, RequestMethod.GET) {
            put("url", url)
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })
    }


    fun getServiceUnreadCount() {
        baseRepository.networkRespToObservable<CustomerServiceUnreadBean>(NetConstants.GET_CUSTOMER_UNREAD_MSG_COUNT, RequestMethod.GET) {
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<CustomerServiceUnreadBean>() {
                override fun onNext(data: CustomerServiceUnreadBean) {
                }
            })
    }

    fun clearServiceUnreadCount() {
        baseRepository.networkToObservable(NetConstants.CLEAR_CUSTOMER_UNREAD_MSG_COUNT, RequestMethod.POST) {
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })
    }

    fun reportAutoCallStart(toUid: String? = null) {
        // 正在通话中时不上报
        if (!ChatCallManger.getInstance().isCalling()) {
            // 在语音房中时不上报
            if (VoiceRoomManager.isInRoom()) {
                return
            }

            LogUtils.e("TimerSys", "准备上报自动通话: toUid = ${toUid ?: "无"}")
            baseRepository.networkToObservable("/mf/autoCall/start", RequestMethod.GET) {
                put("toUid", toUid)
            }
                .doOnSubscribe { disposables.add(it) }
                .subscribe(object : NetworkHandleSubscriber<Any>() {
                    override fun onNext(data: Any) {
                    }
                })
        }
    }

    fun reportRecallStat(uid: String) {
        baseRepository.networkToObservable("/user/recallStat", RequestMethod.POST) {
            put("uid", uid)
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })
    }


    /**
     * 退出语音房，成功后回调 [block]
     */
    fun quitVoiceRoom(block: (() -> Unit)? = null) {
        baseRepository.networkToObservable("/vocalRoom/quit", RequestMethod.POST) {
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                    // Runs only after the server accepts the quit; on error [block] is never
                    // invoked.
                    block?.invoke()
                }
            })
    }

    fun enterVoiceRoom(
        context: Context,
        logId: String,
        isUpdateData: Boolean
    ) {
        // Delegates with no extra data, so roomType becomes 0 and there is no password.
        enterVoiceRoom(context, logId, isUpdateData, null)
    }

    fun enterVoiceRoom(
        context: Context,
        logId: String,
        isUpdateData: Boolean,
        extraData: EnterVoiceRoomCheckEvent? = null,
        password: String? = null
    ) {
        // Without an explicit roomType, it comes from extraData and falls back to 0 when extraData
        // is null.
        enterVoiceRoom(context, logId, isUpdateData, extraData, extraData?.roomType ?: 0, password)
    }

    fun enterVoiceRoom(
        context: Context,
        logId: String,
        isUpdateData: Boolean,
        extraData: EnterVoiceRoomCheckEvent? = null,
        roomType: Int,
        password: String? = null,
        inviteId: String? = null
    ) {
        // No completion callback is passed on this path.
        enterVoiceRoom(context, logId, isUpdateData, extraData, roomType, password, inviteId, null)
    }

    /**
     * 申请录音权限后进入语音房
     */
    fun enterVoiceRoom(
        context: Context,
        logId: String,
        isUpdateData: Boolean,
        extraData: EnterVoiceRoomCheckEvent? = null,
        roomType: Int,
        password: String? = null,
        inviteId: String? = null,
        block: (() -> Unit)?
    ) {
        // Guards against overlapping entry attempts, such as a double tap while the permission
        // dialog or the enter request is still pending. Every exit path below must reset the flag,
        // or later calls return here forever.
        if (isEnterRoom) {
            return
        }
        // Set before the permission request starts, so a second call made during the rationale
        // dialog is already ignored.
        isEnterRoom = true

        AndPermission.with(context).runtime().permission("android.permission.RECORD_AUDIO")
            .rationale { _, _, executor ->
                AlertDialog.Builder(context).setCancelable(false)
                    .setTitle("需要获取您的录音权限，以正常使用聊天功能")
                    .setPositiveButton("开启") { _, _ ->
                        executor.execute()
                    }.setNegativeButton("取消") { dialog, _ ->
                        executor.cancel()
                        // Cancelling the rationale ends the attempt, so the flag is cleared here
                        // as well as on denial and on request completion.
                        isEnterRoom = false
                        dialog?.dismiss()
                    }.create().show()
            }
            .onGranted {
                VoiceRoomRepository.enterVR(logId, roomType, password, inviteId)
                    .doOnSubscribe { disposables.add(it) }
                    .subscribe(object : NetworkHandleSubscriber<Any>() {
                        override fun onNext(data: Any) {
                            // Cleared on both success and error so the next entry attempt is
                            // allowed.
                            isEnterRoom = false
                            block?.invoke()
                        }

                        override fun onError(t: ApiException?) {
                            isEnterRoom = false
                        }
                    })
            }
            .onDenied {
                // Cleared first because both branches below only inform the user and never retry
                // the entry.
                isEnterRoom = false
                // When the user has permanently refused, asking again would not show a system
                // prompt, so a dialog points to the settings instead. Otherwise a toast is enough
                // and a later call can ask again.
                if (AndPermission.hasAlwaysDeniedPermission(context, it)) {

                    val dialog =
                        AlertDialog.Builder(context)
                            .setTitle("权限管理")
                            .setMessage("由于〖星河聊天〗需要录音权限，否则无法展开您的聊天，请在设置中打开权限")
                            .setCancelable(false)
                            .setNegativeButton("取消") { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create()

                    dialog.show()
                } else {
                    Toast.makeText(
                        context,
                        "您需要开启录音权限，业务功能才可以正常流畅使用",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            .start()
    }

    /**
     * 上报房间推流
     */
    fun startPush() {
        baseRepository.networkToObservable("/vocalRoom/startPush", RequestMethod.POST) {
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })
    }

    /**
     * 切麦
     */
    fun changeMic(openMicrophone: Boolean) {
        baseRepository.networkToObservable("/vocalRoom/changeMic", RequestMethod.POST) {
            put("openMicrophone", openMicrophone)
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })
    }

    fun enterVR() {
        // Re-enters the room currently held by VoiceRoomManager with no room type, password or
        // invite.
        VoiceRoomRepository.enterVR(VoiceRoomManager.instance.currentRoomId())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })

    }

    /**
     * 跳转房间校验
     */
    fun enterCheckVoiceRoom(event: EnterVoiceRoomCheckEvent) {
        baseRepository.networkRespToObservable<JumpCheckBean>("/vocalRoom/jumpCheck", RequestMethod.POST) {
            put("roomId", event.roomId)
            put("source", event.source)
            put("needRandom", event.needRandom)
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<JumpCheckBean>() {
                override fun onNext(data: JumpCheckBean) {
                }
            })
    }


    fun canCreateRoom(callback: (Boolean, VRCheckBean?, ApiException?) -> Unit) {
        VoiceRoomRepository.canCreateVR()
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<VRCheckBean>() {
                override fun onNext(data: VRCheckBean) {
                    // The callback fires once per request: true with the bean on success, or false
                    // with the error.
                    callback(true, data, null)
                }

                override fun onError(t: ApiException?) {
                    callback(false, null, t)
                }

            })
    }

    /**
     * The returned disposable is not kept here because doOnSubscribe already registers it in
     * disposables.
     */
    @SuppressLint("CheckResult")
    fun checkAccessibilityServices(context: Context) {
        // In check mode the accessibility settings are never read.
        if (AppConfig.getInstance().isCheckMode) return
        // The settings are read on the io thread and the result is delivered on the main thread.
        Observable.just(true).subscribeOn(Schedulers.io()).flatMap {
            val enabledServices = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            // A missing setting becomes an empty string, which the filter below turns into an
            // empty list.
            Observable.just(enabledServices ?: "")
        }.map {
            // Entries are colon separated; empty pieces from "a::b" or a trailing colon are
            // dropped, so "a:b:" gives ["a", "b"].
            it.split(':').filter { name -> name.isNotEmpty() }
        }.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .subscribe({
            }, {
                it.printStackTrace()
            })
    }

    /**
     * 关系任务完成上报
     */
    fun finishRelationTask(cpUid: String) {
        baseRepository.networkToObservable("/vocalRoom/finishRelationTask", RequestMethod.POST) {
            put("cpUid", cpUid)
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<Any>() {
                override fun onNext(data: Any) {
                }
            })
    }

    fun getActivityData() {
        // In check mode, or when voice rooms are disabled, no request is made and popupData keeps
        // its previous value.
        if (AppConfig.getInstance().isCheckMode || !MFConfig.getInstance().enableVocalRoom) {
            return
        }

        baseRepository.networkRespToObservable<PoPupListData>("/mf/index/getPopupData", RequestMethod.POST) {
        }
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : NetworkHandleSubscriber<PoPupListData>() {
                override fun onNext(data: PoPupListData) {
                    // Uses setValue, so this callback must run on the main thread.
                    popupData.value = data.popupData
                }
            })
    }

}
