/*
 * A singleton Callable that returns a new, parameterless BaseRequest pointing at the
 * family-upgrade endpoint each time it is called.
 */
package com.gj.rong.room

import com.gj.basemodule.api.ApiUrls
import tv.zenlemex.core.network.request.BaseRequest
import java.util.concurrent.Callable

object FamilyUpgradeCallable : Callable<BaseRequest?> {
    override fun call(): BaseRequest {
        return createRequest()
    }

    private fun createRequest(): BaseRequest {
        val request = BaseRequest()
        request.url = ApiUrls.buildServerUrl(ApiUrls.familyUpgradeUrl)
        return request
    }
}
