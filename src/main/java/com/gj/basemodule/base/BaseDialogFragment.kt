/*
 * Subclasses supply a layout id and an initView hook. onCreateView inflates the layout without
 * attaching it to the container, and initView runs only once the view exists, so it can look up
 * child views.
 */
package com.gj.basemodule.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base dialog: inflates getLayoutRes(), then initView().
 */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutRes(): Int

    abstract fun initView()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutRes(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
