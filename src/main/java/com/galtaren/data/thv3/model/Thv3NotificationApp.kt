/*
 * Serializable app entry keyed by id; name is optional and enabled defaults to false.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Thv3NotificationApp(
    var id: String,
    var name: String? = null,
    var enabled: Boolean = false
) : Serializable
