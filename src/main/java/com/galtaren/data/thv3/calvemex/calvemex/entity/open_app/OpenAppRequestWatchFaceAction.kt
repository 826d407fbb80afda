/*
 * A Gson-mapped pair of name and action strings, each null when its key is absent.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import com.google.gson.annotations.SerializedName

data class OpenAppRequestWatchFaceAction(
    @SerializedName("name")
    val name: String?,
    @SerializedName("action")
    val action: String?)
