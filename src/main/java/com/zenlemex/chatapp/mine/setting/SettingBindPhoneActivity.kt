/*
 * Shows the phone-binding settings screen and starts the phone-binding flow. initData reads the
 * shared UserInfoConfig singleton and, by registerType, fills the current-account row and the
 * binding-status row. Tapping the bind row picks one of four PhoneBindActivity modes from
 * regMobile, bindLoginMobile and bindedMobile, using request code 100 for a first bind and 101 for
 * a rebind. When either flow returns RESULT_OK, onActivityResult reruns initData so both rows show
 * the updated singleton values. A tutorial link opens a web guide page.
 */
package com.zenlemex.chatapp.mine.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.Gravity

import androidx.constraintlayout.widget.ConstraintLayout

import com.gj.basemodule.config.AppLocalConfig
import com.gj.basemodule.base.BaseMFragmentActivity
import com.gj.basemodule.common.WebConstants
import com.gj.basemodule.model.UserInfoConfig
import com.zenlemex.chatapp.activity.UrlActivity
import com.zenlemex.login.activitys.PhoneBindActivity
import com.milian.jiaoyouba.R

import tv.zenlemex.core.log.LogUtils
import tv.zenlemex.core.util.ResUtils

/**
 * 绑定手机页面
 * - userInfoConfig.registerType: 0=手机, 1=QQ, 2=微信
 */
class SettingBindPhoneActivity : BaseMFragmentActivity() {

    companion object {
        /**
         * These values only select a branch in configureAccountView and are never put on screen.
         */
        const val PLATFORM_PHONE = "手机"
        const val PLATFORM_QQ = "QQ"
        const val PLATFORM_WECHAT = "WeChat"
    }

    override fun getLayoutRes(): Int = R.layout.activity_setting_bind_phone

    override fun initWidgets() {
        val titleTextView = findViewById<TextView>(R.id.tvTitle)
        titleTextView.text = ResUtils.getString(R.string.settingBindPhone)
    }

    override fun setEventsListeners() {
        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.rlBindPhone).setOnClickListener {
            // Returns early when ResUtils.isFastClick() is true, so the tap does nothing.
            if (ResUtils.isFastClick()) return@setOnClickListener
            // The checks run in the same order as in configureBindStatusView: a non-empty
            // regMobile wins over bindedMobile. This keeps the launched mode in step with the
            // status text. For example, regMobile set and bindLoginMobile false shows
            // setting_replace and launches "bind_mobile_login" with code 100.
            if (!TextUtils.isEmpty(UserInfoConfig.getInstance().regMobile)) {
                if (!UserInfoConfig.getInstance().bindLoginMobile) {
                    //走 bind_mobile_login
                    startActivityForResult(
                        Intent(mActivity, PhoneBindActivity::class.java).putExtra("type", "bind_mobile_login"),
                        100
                    )
                } else {
                    //去换绑，走 rebind_mobile_login
                    startActivityForResult(
                        Intent(mActivity, PhoneBindActivity::class.java)
                            .putExtra("type", "rebind_mobile_login")
                            .putExtra("data", UserInfoConfig.getInstance().loginMobile),
                        101
                    )
                }
            } else {
                //走 bind 或 rebind
                if (TextUtils.isEmpty(UserInfoConfig.getInstance().bindedMobile)) {
                    // No "data" extra is sent because no bound number exists yet.
                    startActivityForResult(
                        Intent(mActivity, PhoneBindActivity::class.java).putExtra("type", "bind"),
                        100
                    )
                } else {
                    // Sends the currently bound number as "data" so the rebind flow knows which
                    // number it replaces.
                    startActivityForResult(
                        Intent(mActivity, PhoneBindActivity::class.java)
                            .putExtra("type", "rebind")
                            .putExtra("data", UserInfoConfig.getInstance().bindedMobile),
                        101
                    )
                }
            }
        }

        //教程
        findViewById<TextView>(R.id.tvGoBindTutorial).setOnClickListener {
            if (ResUtils.isFastClick()) return@setOnClickListener
            // Turns the guide path into a full URL with getFullWebMDomain before opening it in
            // UrlActivity.
            val url = WebConstants.getFullWebMDomain(WebConstants.LOGIN_AND_BIND_GUIDE_URL)
            UrlActivity.start(mActivity, url)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val user = UserInfoConfig.getInstance()
        LogUtils.d(TAG, "initData: -----registerType------" + user.registerType)
        // A registerType other than 0, 1 or 2 matches no branch. Both rows then keep whatever they
        // already show.
        when (user.registerType) {
            0 -> {
                // The phone account gets no icon, which hides ivPlatform. It also uses larger 15f
                // grey text, while QQ and WeChat use 13f dark text.
                configureAccountView(user, PLATFORM_PHONE, null, 15f, R.color.a_bg_color_b0b0b0)
                configureBindStatusView(user)
            }
            1 -> {
                configureAccountView(user, PLATFORM_QQ, R.drawable.icon_setting_bind_qq, 13f, R.color.color_333333)
                configureBindStatusView(user)
            }
            2 -> {
                configureAccountView(user, PLATFORM_WECHAT, R.drawable.icon_setting_bind_wechat, 13f, R.color.color_333333)
                configureBindStatusView(user)
            }
        }
    }

    private fun configureAccountView(
        user: UserInfoConfig,
        platform: String,
        iconRes: Int?,
        textSize: Float,
        textColorRes: Int
    ) {
        // A phone account shows regMobile, hides the tutorial link and relabels the rows. QQ and
        // WeChat accounts show the stored login account from AppLocalConfig and show the tutorial
        // link.
        when (platform) {
            PLATFORM_PHONE -> {
                val tv = findViewById<TextView>(R.id.tvCurrentAccount)
                tv.text = user.regMobile
                val tvTutorial = findViewById<TextView>(R.id.tvGoBindTutorial)
                tvTutorial.visibility = View.GONE
                findViewById<TextView>(R.id.tvAccount).setText(R.string.settingRegisteredAccount)
                findViewById<TextView>(R.id.tvLogin).setText(R.string.settingLoginAccount)
                findViewById<TextView>(R.id.tvBindTips).setText(R.string.settingChangeBinding)
                val bindTipsView = findViewById<TextView>(R.id.tvBindTips)
                bindTipsView.gravity = Gravity.START
                // This cast needs tvBindTips to sit directly in a ConstraintLayout; any other
                // parent throws ClassCastException. Only the top margin changes, to 10dp; the
                // other margins keep their values.
                val bindTipsLayoutParams = bindTipsView.layoutParams as ConstraintLayout.LayoutParams
                bindTipsLayoutParams.setMargins(
                    bindTipsLayoutParams.leftMargin,
                    ResUtils.dpToPx(10),
                    bindTipsLayoutParams.rightMargin,
                    bindTipsLayoutParams.bottomMargin
                )
            }
            PLATFORM_QQ, PLATFORM_WECHAT -> {
                val tv = findViewById<TextView>(R.id.tvCurrentAccount)
                tv.text = AppLocalConfig.getInstance().getLoginAccount()
                val tvTutorial = findViewById<TextView>(R.id.tvGoBindTutorial)
                tvTutorial.visibility = View.VISIBLE
            }
        }

        //当前登录账号
        findViewById<TextView>(R.id.tvCurrentAccount).textSize = textSize
        findViewById<TextView>(R.id.tvCurrentAccount).setTextColor(ResUtils.getColor(textColorRes))
        // The icon is shown only for a non-phone platform that also has an icon; in every other
        // case ivPlatform is hidden.
        if (platform != PLATFORM_PHONE && iconRes != null) {
            findViewById<ImageView>(R.id.ivPlatform).setImageResource(iconRes)
            findViewById<ImageView>(R.id.ivPlatform).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.ivPlatform).visibility = View.GONE
        }
    }

    /**
     * Picks the status label, its colour and the number shown from the same fields the click
     * handler uses. For example, empty regMobile and empty bindedMobile give setting_unbind in red
     * with no number. Empty regMobile with bindedMobile set gives setting_rebind in purple with
     * that number.
     */
    private fun configureBindStatusView(user: UserInfoConfig) {
        val bindedMobile = user.bindedMobile
        if (!user.regMobile.isNullOrEmpty()) {
            if (!user.bindLoginMobile) {
                //未绑定登录手机号
                findViewById<TextView>(R.id.tvBindStatus).text = ResUtils.getString(R.string.setting_replace)
                findViewById<TextView>(R.id.tvBindPhone).text = user.regMobile
            } else {
                //已绑定手机号-登录手机号
                findViewById<TextView>(R.id.tvBindStatus).text = ResUtils.getString(R.string.setting_rebind)
                // Once the login mobile is bound, the row shows loginMobile instead of regMobile.
                findViewById<TextView>(R.id.tvBindPhone).text = user.loginMobile
            }
            findViewById<TextView>(R.id.tvBindStatus).setTextColor(ResUtils.getColor(R.color.color_7166F9))
            findViewById<ImageView>(R.id.ivBindArrow).setImageResource(R.drawable.bg_item_arrow)
        } else {
            if (TextUtils.isEmpty(bindedMobile)) {
                findViewById<TextView>(R.id.tvBindStatus).text = ResUtils.getString(R.string.setting_unbind)
                // The text is cleared on purpose because initData can run again after a result,
                // and the view may still hold a number from the earlier run.
                findViewById<TextView>(R.id.tvBindPhone).text = ""
                findViewById<TextView>(R.id.tvBindStatus).setTextColor(ResUtils.getColor(R.color.color_ff5555))
                findViewById<ImageView>(R.id.ivBindArrow).setImageResource(R.drawable.bg_item_arrow)
            } else {
                findViewById<TextView>(R.id.tvBindStatus).text = ResUtils.getString(R.string.setting_rebind)
                findViewById<TextView>(R.id.tvBindPhone).text = bindedMobile
                findViewById<TextView>(R.id.tvBindStatus).setTextColor(ResUtils.getColor(R.color.color_7166F9))
                findViewById<ImageView>(R.id.ivBindArrow).setImageResource(R.drawable.bg_item_arrow)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed flow leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Both request codes refresh the screen the same way. Passing null is enough
                // because initData does not read the bundle.
                100 -> initData(null)
                101 -> initData(null)
            }
        }
    }
}
