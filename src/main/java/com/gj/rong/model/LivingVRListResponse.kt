/*
 * Holds the list of live voice rooms; list stays null until assigned.
 */
package com.gj.rong.model

class LivingVRListResponse {
    var list: List<LivingVRBean>? = null
}
