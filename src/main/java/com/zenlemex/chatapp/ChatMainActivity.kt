package com.zenlemex.chatapp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.milian.jiaoyouba.R

/**
 * The launcher screen.
 */
class ChatMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_main)
    }
}
