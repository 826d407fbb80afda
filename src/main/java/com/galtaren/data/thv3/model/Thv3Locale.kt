/*
 * Serializable, mutable locale entry whose id, watch id and label are all optional.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Thv3Locale(
    var id: String? = null,
    var watchId: String? = null,
    var label: String? = null,
) : Serializable
