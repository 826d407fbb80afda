/*
 * A Gson-mapped phone number from the number key; it is null when the key is absent.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import com.google.gson.annotations.SerializedName

data class OpenAppRequestPhoneCallData (
    @SerializedName("number")
    val number: String?
    )
