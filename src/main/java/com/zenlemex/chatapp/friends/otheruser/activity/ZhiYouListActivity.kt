/*
 * Reuses the report layout with the zhiyou_list title; start passes the user's uid as the uid
 * extra.
 */
package com.zenlemex.chatapp.friends.otheruser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.milian.jiaoyouba.R

/**
 * A user's close friends.
 */
class ZhiYouListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.zhiyou_list)
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context, uid: String) {
            ctx.startActivity(Intent(ctx, ZhiYouListActivity::class.java).putExtra("uid", uid))
        }
    }
}
