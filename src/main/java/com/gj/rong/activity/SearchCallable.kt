package com.gj.rong.activity

import com.gj.basemodule.db.IMUserDatabase
import com.gj.basemodule.db.model.IMUserInfo
import tv.zenlemex.core.util.ResUtils
import java.util.concurrent.Callable

/**
 * Looks the input up in the local chat users.
 */
class SearchCallable(private val input: String) : Callable<MutableList<IMUserInfo>> {
    override fun call(): MutableList<IMUserInfo> = IMUserDatabase(ResUtils.getContext()).use { it.search(input) }
}
