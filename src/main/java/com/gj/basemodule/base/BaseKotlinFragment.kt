/*
 * A fragment base that records its host activity in mActivity and gives subclasses three empty
 * hooks to override.
 */
package com.gj.basemodule.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base fragment: inflates getLayoutRes(), then runs initWidgets, setEventsListeners and initData.
 */
abstract class BaseKotlinFragment : Fragment() {

    protected lateinit var mActivity: Activity

    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireActivity throws if the fragment is not attached. Setting mActivity here makes it
        // ready before any hook runs; reading it earlier throws, since it is lateinit.
        mActivity = requireActivity()
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWidgets()
        setEventsListeners()
        // savedInstanceState is null on a first creation, which lets initData tell a restore
        // apart.
        initData(savedInstanceState)
    }

    open fun initWidgets() {
    }

    open fun setEventsListeners() {
    }

    open fun initData(bundle: Bundle?) {
    }
}
