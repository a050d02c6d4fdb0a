/*
 * A LinearLayoutManager with its default vertical orientation and no added behaviour.
 */
package com.gj.basemodule.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class BaseLinearLayoutManager(context: Context) : LinearLayoutManager(context)
