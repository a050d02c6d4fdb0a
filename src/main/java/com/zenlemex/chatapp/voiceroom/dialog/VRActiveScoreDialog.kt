/*
 * Shows the room's activity-score rules from the fixed layout dialog_active_score, with no data or
 * logic of its own.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.milian.jiaoyouba.R

/**
 * The room's activity score rules.
 */
class VRActiveScoreDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_active_score, container, false)
}
