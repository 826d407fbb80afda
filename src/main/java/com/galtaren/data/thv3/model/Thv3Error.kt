/*
 * Pairs a device with a numeric error code and an optional payload that defaults to empty.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
data class Thv3Error(
    val device: Thv3Device,
    val errorCode: Long,
    val errorPayload: String = "",
)
