/*
 * Data for the relation wall, where both parts may be null. A CpInfo holds the two users, two
 * icons, a day count that starts at 0 and a hut entry set to an empty CpHutEntryBean.
 */
package com.zenlemex.chatapp.dynamic.model

import com.zenlemex.chatapp.voiceroom.bean.CpHutEntryBean
import com.zenlemex.chatapp.voiceroom.bean.CpUserInfoBean

/**
 * A profile's relation wall: the CP pair and the close friends.
 */
class DynamicExtraBean {
    var cpInfo: CpInfo? = null
    var zhiYouList: List<CpUserInfoBean>? = null

    class CpInfo {
        var leftUser: CpUserInfoBean? = null
        var rightUser: CpUserInfoBean? = null
        var topLeftIcon: String? = null
        var midIcon: String? = null
        var days: Int = 0
        var hutInfo: CpHutEntryBean = CpHutEntryBean()
    }
}
