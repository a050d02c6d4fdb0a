/*
 * Robolectric tests for base-module helpers. They cover url building against the Consts servers,
 * which requests the shared HTTP client strips the cookie from, how SingleLiveEvent delivers
 * values, and the Gson defaults of EnterVoiceRoomCheckEvent.
 */
package com.gj.basemodule

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.gj.basemodule.api.ApiUrls
import com.gj.basemodule.common.Consts
import com.gj.basemodule.lifecycle.SingleLiveEvent
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tv.zenlemex.core.network.HttpClient

@RunWith(RobolectricTestRunner::class)
class BaseModuleTest {

    @Test
    fun buildsServerStatAndMobileUrls() {
        assertEquals(Consts.BASE_URL_SERVER + "/user/attention", ApiUrls.buildServerUrl(ApiUrls.attentionUrl))
        assertEquals(Consts.BASE_STAT_URL_SERVER + "/data/x", ApiUrls.buildStatUrl("/data/x"))
        // Keeps the path of a full url, drops its host and its query, and places the path under
        // the M server.
        assertEquals(Consts.BASE_M_URL_SERVER + "/mf/page", ApiUrls.resolveMobileUrl("https://other.example/mf/page?a=1"))

        // An unparsable url returns null and shows the toast asserted next.
        assertNull(ApiUrls.resolveMobileUrl("not a url"))
        assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun appClientDropsCookieOnlyForRegisterCode() {
        val sent = mutableListOf<String?>()
        // Derives a client from the shared one. The added interceptor runs after
        // CookieInterceptor, records the Cookie header it receives and answers 200 with {}, so
        // nothing reaches the network.
        val client = HttpClient.getClient().newBuilder().addInterceptor(Interceptor { chain ->
            sent.add(chain.request().header("Cookie"))
            okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "{}")).build()
        }).build()
        // Both requests carry sid=1; only the attention path still has it when the recording
        // interceptor runs.
        for (path in listOf(ApiUrls.mobileRegisterVCode2Url, ApiUrls.attentionUrl)) {
            val request = Request.Builder().url(ApiUrls.buildServerUrl(path)).header("Cookie", "sid=1").build()
            client.newCall(request).execute().close()
        }
        assertEquals(listOf(null, "sid=1"), sent)
    }

    @Test
    fun singleLiveEventDeliversEachValueOnceToOneObserver() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val event = SingleLiveEvent<String>()
        val first = mutableListOf<String>()
        val second = mutableListOf<String>()
        // Two observers are registered, but the single value must reach exactly one of them; the
        // test does not fix which one.
        event.observe(activity, Observer { first.add(it) })
        event.observe(activity, Observer { second.add(it) })
        event.value = "a"
        assertEquals(1, first.size + second.size)

        val late = mutableListOf<String>()
        // An observer added after delivery gets nothing even after the main looper drains, so the
        // value is not replayed.
        event.observe(activity, Observer { late.add(it) })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), late)
    }

    @Test
    fun enterVoiceRoomCheckEventKeepsDefaultsForAbsentKeys() {
        // The JSON holds only roomId and roomType, so the asserts that follow show the other
        // fields keep their declared defaults of 1, 3 and an empty string.
        val event = Gson().fromJson("{\"roomId\":\"r1\",\"roomType\":2}", EnterVoiceRoomCheckEvent::class.java)
        assertEquals("r1", event.roomId)
        assertEquals(2, event.roomType)
        assertEquals(1, event.needRandom)
        assertEquals(3, event.source)
        assertEquals("", event.toUid)
    }
}
