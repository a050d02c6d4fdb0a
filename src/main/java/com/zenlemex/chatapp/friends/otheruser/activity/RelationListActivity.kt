/*
 * Reuses the report layout and picks its title from the type extra. Only 0, or a missing extra,
 * gives relation_remove, so 2 shows relation_apply just as 1 does.
 */
package com.zenlemex.chatapp.friends.otheruser.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.milian.jiaoyouba.R

/**
 * A user's relations: type 0 to remove, 1 the applications.
 */
class RelationListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)
        findViewById<TextView>(R.id.tvTitle).setText(if (intent.getIntExtra("type", 0) == 0) R.string.relation_remove else R.string.relation_apply)
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context, type: Int, uid: String) {
            // Carries type and uid as intent extras.
            ctx.startActivity(Intent(ctx, RelationListActivity::class.java).putExtra("type", type).putExtra("uid", uid))
        }
    }
}
