/*
 * Serializable payload for a request to enter a voice room, with Gson names mapping each property
 * to its JSON key. roomId, needRandom and source come from the constructor, and the rest start at
 * defaults.
 */
package com.gj.basemodule

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EnterVoiceRoomCheckEvent constructor(
    @SerializedName("roomId")
    val roomId: String = "",

    @SerializedName("needRandom")
    val needRandom: Int = 1,

    @SerializedName("source")
    var source: Int = 3
) :
    Serializable {
    @SerializedName("jumpInsert")
    var jumpInsert = 0

    @SerializedName("popupMsg")
    var popupMsg = 0

    /**
     * With no annotation, Gson uses the property name roomType as the key.
     */
    var roomType = 0

    @SerializedName("selectOnMic")
    var selectOnMic = 0

    @SerializedName("selectOnUser")
    var selectOnUser = 0

    @SerializedName("waiting")
    var waiting = 0L

    @SerializedName("toUid")
    var toUid = ""

    @SerializedName("giftId")
    val giftId: String = ""

    @SerializedName("url")
    var url=""

    @SerializedName("activityUrl")
    var activityUrl=""
}
