/*
 * Sends the user's answer to an invite as a POST carrying its type and invite id. The subscription
 * is added to the view model's disposables, so it is cleared along with them.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import com.gj.basemodule.api.ApiUrls
import com.gj.basemodule.base.BaseViewModel
import com.gj.basemodule.observer.ObserverAdapter
import com.zenlemex.chatapp.BaseRepository
import com.zenlemex.chatapp.RequestMethod

class CpBellInviteVm : BaseViewModel() {

    /**
     * Answers an invite (type 2 refuses it); onDone runs once the server took the answer.
     */
    fun refuseCpBellInvite(type: Int, inviteId: String?, onDone: () -> Unit) {
        BaseRepository().networkToObservable(ApiUrls.processInviteUrl, RequestMethod.POST) {
            put("type", type)
            put("inviteId", inviteId)
        }.doOnSubscribe { disposables.add(it) }.subscribe(object : ObserverAdapter<Any>() {
            // onDone runs only when a value arrives; an error never calls it.
            override fun onNext(t: Any) = onDone()
        })
    }
}
