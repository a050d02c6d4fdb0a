/*
 * An open Dialog subclass that passes the context and theme through unchanged.
 */
package com.gj.basemodule.ui.dialog

import android.app.Dialog
import android.content.Context

open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
