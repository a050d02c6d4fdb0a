/*
 * Checks how SettingBindPhoneActivity shows the current account and phone-binding state taken from
 * UserInfoConfig, and which PhoneBindActivity request a tap on the row starts. setUp clears the
 * shared singleton's registration and mobile fields, because it outlives each test and the screen
 * reads it when it is built. The tap helper waits out the click window, clicks, and returns the
 * next activity started for result, so the tests can check its "type" and "data" extras and
 * request code. The tests pair registerType 0 with a registered mobile, and 1 or 2 with a stored
 * social login.
 */
package com.zenlemex.chatapp.mine.setting

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.gj.basemodule.model.UserInfoConfig
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.activity.UrlActivity
import com.zenlemex.login.activitys.PhoneBindActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingBindPhoneActivityTest {

    /**
     * Shared singleton; the activity reads these fields when it is built, so a test sets them
     * before open().
     */
    private val user = UserInfoConfig.getInstance()

    @Before
    fun setUp() {
        // Resets every field the screen reads, so each test starts with no mobile bound.
        user.registerType = 0
        user.regMobile = ""
        user.bindedMobile = ""
        user.loginMobile = ""
        user.bindLoginMobile = false
    }

    private fun open() = Robolectric.buildActivity(SettingBindPhoneActivity::class.java).setup().get()

    /**
     * Returns a TextView's text as a String for assertions.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the row after the fast-click window and returns what it started. */
    private fun Activity.tap(id: Int) = run {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<View>(id).performClick()
        // Consumes the record of the start, so a later call sees only starts made after it.
        shadowOf(this).nextStartedActivityForResult
    }

    @Test
    fun phoneAccountOpensTheLoginMobileBindAndRefreshesOnResult() {
        // A registered mobile with no login mobile bound: the account line shows the number and
        // the status reads "更换".
        user.regMobile = "13800000001"
        val screen = open()
        assertEquals("13800000001", screen.text(R.id.tvCurrentAccount))
        assertEquals("更换", screen.text(R.id.tvBindStatus))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvGoBindTutorial).visibility)

        val started = screen.tap(R.id.rlBindPhone)
        assertEquals(PhoneBindActivity::class.java.name, started.intent.component!!.className)
        // Request code 100 goes with "bind_mobile_login"; the rebind later in this test uses 101.
        assertEquals("bind_mobile_login" to 100, started.intent.getStringExtra("type") to started.requestCode)

        // The fields change before the result is delivered, because the refresh on RESULT_OK is
        // expected to read them again.
        user.bindLoginMobile = true
        user.loginMobile = "13800000009"
        // Delivers RESULT_OK to the activity as if the PhoneBindActivity it started had finished.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals("换绑", screen.text(R.id.tvBindStatus))
        assertEquals("13800000009", screen.text(R.id.tvBindPhone))
        val rebind = screen.tap(R.id.rlBindPhone)
        // Once bound, the row opens a rebind that carries the bound login number as "data", with
        // request code 101.
        assertEquals(Triple("rebind_mobile_login", "13800000009", 101),
            Triple(rebind.intent.getStringExtra("type"), rebind.intent.getStringExtra("data"), rebind.requestCode))
    }

    @Test
    fun socialAccountsShowTheirPlatformAndBindState() {
        // The social account name is read from the "app_local" preferences under "loginAccount";
        // commit writes it synchronously before the screen opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_local", Context.MODE_PRIVATE)
            .edit().putString("loginAccount", "qq_user").commit()
        user.registerType = 1
        val screen = open()
        assertEquals("qq_user", screen.text(R.id.tvCurrentAccount))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ivPlatform).visibility)
        // With no bindedMobile the status is "未绑定", and the row starts a plain "bind".
        assertEquals("未绑定", screen.text(R.id.tvBindStatus))
        assertEquals("bind", screen.tap(R.id.rlBindPhone).intent.getStringExtra("type"))

        // tap's return value is ignored here; the tutorial start is read from nextStartedActivity.
        screen.tap(R.id.tvGoBindTutorial)
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(UrlActivity::class.java.name, web.component!!.className)
        assertEquals(com.gj.basemodule.common.Consts.BASE_M_URL_SERVER + "/guide/loginBind", web.getStringExtra(UrlActivity.EXTRA_URL))

        // A second screen picks up the new registerType and bound mobile: an account with a phone
        // already bound gets "换绑" and a "rebind" carrying that number.
        user.registerType = 2
        user.bindedMobile = "13800000002"
        val wechat = open()
        assertEquals("换绑", wechat.text(R.id.tvBindStatus))
        assertEquals("13800000002", wechat.text(R.id.tvBindPhone))
        val rebind = wechat.tap(R.id.rlBindPhone)
        assertEquals("rebind" to "13800000002", rebind.intent.getStringExtra("type") to rebind.intent.getStringExtra("data"))
    }
}
