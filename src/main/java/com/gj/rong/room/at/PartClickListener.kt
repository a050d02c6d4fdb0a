/*
 * Adds no members: implementers handle only AtClickListener's onClick.
 */
package com.gj.rong.room.at

import com.gj.rong.room.input.AtClickListener

interface PartClickListener : AtClickListener
