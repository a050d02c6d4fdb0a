package com.gj.rong.model

/**
 * A CP relation's effect: its image and animation, its name and name icon.
 */
class Effect {
    var image: String? = null
    var androidEffect: String? = null
    var relation: String? = null
    var relationIcon: String? = null
}
