/*
 * Singleton that passes a JumpEntity's key and uid to JumpRouter; its title and url are not
 * forwarded.
 */
package com.gj.rong.utils

import com.gj.rong.bean.JumpClickBean
import com.gj.rong.bean.JumpEntity

class JumpHelper private constructor() {

    fun jump(entity: JumpEntity) {
        JumpRouter.getInstance().dispatch(JumpClickBean(entity.jumpKey, entity.uid))
    }

    companion object {
        private val instance = JumpHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
