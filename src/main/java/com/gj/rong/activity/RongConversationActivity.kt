/*
 * Opens a chat screen with one user. start first stores the target as a local chat user, then
 * launches this activity with the target id and title as extras; onCreate shows the title, or the
 * target id when there is none.
 */
package com.gj.rong.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.gj.basemodule.db.IMUserDatabase
import com.gj.basemodule.db.model.IMUserInfo
import com.milian.jiaoyouba.R

/**
 * The chat with one user.
 */
class RongConversationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rong_conversation)
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra(EXTRA_TITLE) ?: intent.getStringExtra(EXTRA_TARGET_ID)
    }

    companion object {
        const val EXTRA_TARGET_ID = "targetId"
        const val EXTRA_TITLE = "title"

        @JvmStatic
        fun actionStart(context: Context, user: IMUserInfo, fromNotice: Boolean, fromSearch: Boolean) {
            // Forwards the user's uid, nickname and head picture as target, title and avatar.
            start(context, user.uid, user.nickname, user.headPic, fromNotice)
        }

        /**
         * Opens the chat with targetId; that user joins the local chat users.
         */
        @JvmStatic
        fun start(context: Context?, targetId: String, title: String?, avatar: String?, fromNotice: Boolean) {
            // A null context ends the call before anything is saved or started.
            context ?: return
            // use closes the database once the save returns.
            IMUserDatabase(context).use { it.save(IMUserInfo(targetId, title, avatar)) }
            context.startActivity(Intent(context, RongConversationActivity::class.java)
                .putExtra(EXTRA_TARGET_ID, targetId).putExtra(EXTRA_TITLE, title))
        }
    }
}
