/*
 * Message settings screen that reuses the report layout and sets only its title, msg_settings.
 */
package com.zenlemex.chatapp.mine.setting

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.milian.jiaoyouba.R

/**
 * Message settings.
 */
class MsgSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.msg_settings)
    }
}
