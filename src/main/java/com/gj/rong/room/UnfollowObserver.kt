/*
 * On a successful unfollow, shows a fixed success toast, ignoring any server message, then posts
 * FollowEvent with false so subscribers drop the follow for uid.
 */
package com.gj.rong.room

import com.efeizao.calridex.event.FollowEvent
import com.gj.basemodule.chat.ApiObserver
import com.milian.jiaoyouba.R
import org.greenrobot.eventbus.EventBus
import tv.zenlemex.core.network.response.Response
import tv.zenlemex.core.util.ResUtils

/**
 * 取消关注请求
 */
class UnfollowObserver(private val uid: String) : ApiObserver<Response>() {

    override fun onNext(response: Response) {
        ResUtils.showToast(R.string.one_v_one_un_attention_success)
        EventBus.getDefault().post(FollowEvent(false, uid))
    }
}
