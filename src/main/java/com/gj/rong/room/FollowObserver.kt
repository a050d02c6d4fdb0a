/*
 * Handles a successful follow response by showing a toast, then broadcasting a FollowEvent so
 * other subscribers learn that uid is now followed.
 */
package com.gj.rong.room

import android.text.TextUtils
import com.efeizao.calridex.event.FollowEvent
import com.gj.basemodule.chat.ApiObserver
import com.milian.jiaoyouba.R
import org.greenrobot.eventbus.EventBus
import tv.zenlemex.core.network.response.Response
import tv.zenlemex.core.util.ResUtils

/**
 * 关注成功回调
 */
class FollowObserver(private val uid: String) : ApiObserver<Response>() {
    override fun onNext(response: Response) {
        // A null or empty server message falls back to the local success string; otherwise the
        // server text is shown.
        if (TextUtils.isEmpty(response.message)) {
            ResUtils.showToast(R.string.one_v_one_attention_success)
        } else {
            ResUtils.showToast(response.message)
        }
        // Posted after the toast, with true marking a follow.
        EventBus.getDefault().post(FollowEvent(true, uid))
    }
}
