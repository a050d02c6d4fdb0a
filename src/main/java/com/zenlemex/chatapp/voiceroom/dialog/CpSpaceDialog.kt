/*
 * Fetches a user's CP space with a GET by uid once the view exists. It writes the CP's nickname
 * and day count into a single text view through the cp_space format string. The uid comes in
 * through the constructor.
 */
package com.zenlemex.chatapp.voiceroom.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gj.basemodule.api.ApiUrls
import com.gj.basemodule.observer.ObserverAdapter
import com.milian.jiaoyouba.R
import com.zenlemex.chatapp.BaseRepository
import com.zenlemex.chatapp.RequestMethod

/**
 * The CP space of a user: who the CP is and for how many days.
 */
class CpSpaceDialog(private val uid: String) : DialogFragment() {

    /**
     * Data parsed from the response; days fills the format as a whole number.
     */
    class CpSpace(val nickname: String?, val days: Int)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_cp_space, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val text = view.findViewById<TextView>(R.id.tvCpSpace)
        BaseRepository().networkRespToObservable<CpSpace>(ApiUrls.cpSpaceUrl, RequestMethod.GET) {
            put("uid", uid)
        }.subscribe(object : ObserverAdapter<CpSpace>() {
            override fun onNext(t: CpSpace) {
                // The text view is set only here, so it keeps its layout text until a response
                // arrives.
                text.text = getString(R.string.cp_space, t.nickname, t.days)
            }
        })
    }
}
