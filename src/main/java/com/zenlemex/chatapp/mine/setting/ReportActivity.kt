package com.zenlemex.chatapp.mine.setting

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.milian.jiaoyouba.R

/**
 * Reports a user (report_type, report_id, report_uname; is_from_other_info: the room it came from).
 */
class ReportActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.report_user, intent.getStringExtra("report_uname"), intent.getStringExtra("report_id"))
    }
}
