/*
 * Remote feature flags; Gson fills thv3Active from the JSON key THv3_active.
 */
package com.galtaren.data.sync.net.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeatureRemoteEntity(
    @SerializedName("THv3_active")
    val thv3Active: Boolean
)
