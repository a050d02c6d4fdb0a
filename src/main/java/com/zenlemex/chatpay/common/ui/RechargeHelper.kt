package com.zenlemex.chatpay.common.ui

import android.content.Intent
import android.net.Uri
import com.gj.basemodule.common.Consts
import tv.zenlemex.core.util.ResUtils

/**
 * Opens the recharge page of the M site; paying happens there, not in the app.
 */
class RechargeHelper {
    fun recharge(type: Int) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Consts.BASE_M_URL_SERVER + "/recharge?type=" + type))
        ResUtils.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
