package com.zenlemex.login.activitys

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.gj.basemodule.model.UserInfoConfig
import com.zenlemex.login.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneBindActivityTest {

    @Before
    fun setUp() {
        Backend.start()
    }

    /**
     * A null type or data leaves that extra out entirely, which is how the no-type case is opened.
     */
    private fun open(type: String?, data: String? = null): PhoneBindActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhoneBindActivity::class.java)
        type?.let { intent.putExtra("type", it) }
        data?.let { intent.putExtra("data", it) }
        return Robolectric.buildActivity(PhoneBindActivity::class.java, intent).setup().get()
    }

    /**
     * Sets both fields on every call, so the default empty code also clears a code typed earlier.
     */
    private fun PhoneBindActivity.type(mobile: String, code: String = "") {
        findViewById<EditText>(R.id.et_mobile_phone).setText(mobile)
        findViewById<EditText>(R.id.et_verify_code).setText(code)
    }

    private fun PhoneBindActivity.getCode() = findViewById<TextView>(R.id.btn_get_code).performClick()

    private fun PhoneBindActivity.submit() = findViewById<TextView>(R.id.btn_submit).performClick()

    /** Gets a code for the number on this screen and submits it. */
    private fun PhoneBindActivity.bindWithCode(mobile: String, scene: String) {
        type(mobile)
        getCode()
        // The scene must be the one this screen type requests; otherwise codeFor gives null and
        // the !! fails the test.
        type(mobile, Backend.codeFor(scene, mobile)!!)
        submit()
    }

    @Test
    fun getsACodeCountsDownAndBindsTheNumber() {
        val screen = open("bind")
        val getCode = screen.findViewById<TextView>(R.id.btn_get_code)
        val submit = screen.findViewById<TextView>(R.id.btn_submit)
        assertEquals("绑定手机号", screen.findViewById<TextView>(R.id.tv_bind_or_rebind_phone).text.toString())
        assertFalse(submit.isEnabled)

        screen.type("138 0000 0001")
        screen.getCode()
        // The spaced input must reach the backend as eleven bare digits under scene mf_bind.
        assertEquals("/user/getMobileBindVCode {mobile=13800000001, scene=mf_bind}", Backend.log.last())
        assertFalse(getCode.isEnabled)
        // A 60 s countdown disables the button; idling 61 s later must restore it and its original
        // label.
        assertEquals("60s", getCode.text.toString())

        screen.type("13800000001", Backend.codeFor("mf_bind", "13800000001")!!)
        assertTrue(submit.isEnabled)
        screen.submit()
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast())
        assertEquals("13800000001", UserInfoConfig.getInstance().bindedMobile)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(getCode.isEnabled)
        assertEquals("获取验证码", getCode.text.toString())
    }

    @Test
    fun eachTypeUsesItsSceneAndSubmitPath() {
        open(null).bindWithCode("13800000002", "record")
        assertTrue(Backend.log.last().startsWith("/user/recordMobile {code="))

        val rebind = open("rebind", "13800000002")
        assertEquals("当前绑定手机号：13800000002", rebind.findViewById<TextView>(R.id.tv_rebind_phone_tips).text.toString())
        rebind.bindWithCode("13800000002", "mf_unbind")
        assertTrue(Backend.log.last().startsWith("/user/modMobile {code="))
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast())
        // After a rebind the stored number is cleared, and the screen opens itself again for
        // result with type bind.
        assertEquals("", UserInfoConfig.getInstance().bindedMobile)
        val next = shadowOf(rebind).nextStartedActivityForResult
        assertEquals(PhoneBindActivity::class.java.name, next.intent.component!!.className)
        assertEquals("bind", next.intent.getStringExtra("type"))

        open("bind_mobile_login").bindWithCode("13800000003", "login_bind")
        assertTrue(Backend.log.last().startsWith("/user/bindLoginMobile {code="))
        assertEquals("13800000003", UserInfoConfig.getInstance().loginMobile)
        assertTrue(UserInfoConfig.getInstance().bindLoginMobile)

        // Must follow the login bind, since login_unbind codes are issued only for the number
        // currently bound for login.
        open("rebind_mobile_login", "13800000003").bindWithCode("13800000003", "login_unbind")
        assertTrue(Backend.log.last().startsWith("/user/unbindLoginMobile {code="))
        assertEquals("", UserInfoConfig.getInstance().loginMobile)
        assertFalse(UserInfoConfig.getInstance().bindLoginMobile)
    }

    @Test
    fun badInputToastsWithoutARequest() {
        val screen = open("bind")
        // Each triple is (mobile, code, expected toast), in order: no number, a number under 11
        // digits, no code, a code too short.
        val cases = listOf(
            Triple("", "", "请输入手机号"), Triple("1380000", "1234", "请输入正确的手机号"),
            Triple("13800000004", "", "请输入验证码"), Triple("13800000004", "12", "请输入正确的验证码"))
        for ((mobile, code, toast) in cases) {
            screen.type(mobile, code)
            // getCode is tried only for the short numbers; with an 11-digit number it would send a
            // real request and break the empty-log check.
            if (mobile.length < 11) {
                screen.getCode()
                assertEquals(toast, ShadowToast.getTextOfLatestToast())
            }
            screen.submit()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // No case may reach the backend, so the log cleared by Backend.start must still be empty.
        assertEquals(emptyList<String>(), Backend.log)
    }

    @Test
    fun wrongCodeKeepsTheScreenOpen() {
        val screen = open("bind")
        screen.type("13800000005")
        screen.getCode()
        // Picks a code that differs from the issued one, whatever random value was issued.
        val wrong = if (Backend.codeFor("mf_bind", "13800000005") == "9999") "8888" else "9999"
        screen.type("13800000005", wrong)
        screen.submit()
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // After the failure toast the screen stays open, and its submit button still resolves.
        assertFalse(screen.isFinishing)
        assertNotNull(screen.findViewById(R.id.btn_submit))
    }
}
