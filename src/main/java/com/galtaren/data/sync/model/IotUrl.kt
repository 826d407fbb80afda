/*
 * Holds four required strings with no defaults. @Keep protects it from being removed or renamed by
 * code shrinking.
 */
package com.galtaren.data.sync.model

import androidx.annotation.Keep

@Keep
data class IotUrl(
    val rootWithCert: String,
    val rootWithoutCert: String,
    val horizonRootCA: String,
    val phoneAppSubCA: String
)
