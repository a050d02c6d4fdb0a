/*
 * Holds a nullable list of popup models.
 */
package com.zenlemex.chatapp.model

import com.zenlemex.login.model.PopupDataModel

class PoPupListData {
    var popupData: List<PopupDataModel>? = null
}
