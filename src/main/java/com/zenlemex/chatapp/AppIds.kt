package com.zenlemex.chatapp

import com.milian.jiaoyouba.R

/**
 * View ids the screens look up.
 */
object AppIds {
    object Ids {
        @JvmField val tvTitle = R.id.tvTitle
        @JvmField val rlBack = R.id.rlBack
        @JvmField val rlBindPhone = R.id.rlBindPhone
        @JvmField val tvGoBindTutorial = R.id.tvGoBindTutorial
        @JvmField val tvCurrentAccount = R.id.tvCurrentAccount
        @JvmField val tvAccount = R.id.tvAccount
        @JvmField val tvLogin = R.id.tvLogin
        @JvmField val tvBindTips = R.id.tvBindTips
        @JvmField val ivPlatform = R.id.ivPlatform
        @JvmField val tvBindStatus = R.id.tvBindStatus
        @JvmField val tvBindPhone = R.id.tvBindPhone
        @JvmField val ivBindArrow = R.id.ivBindArrow
        @JvmField val seatCpHut = R.id.seatCpHut
        @JvmField val seatCpHut1 = R.id.seatCpHut1
        @JvmField val titleEffect = R.id.titleEffect
        @JvmField val tvTime = R.id.tvTime
        @JvmField val ivLock = R.id.ivLock
        @JvmField val effect = R.id.effect
        @JvmField val tvRelation = R.id.tvRelation
    }
}
