/*
 * Pairs an optional mode with an optional alert as one serializable value.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Thv3ModeOrAlert(
    val mode: Thv3Mode?,
    val alert: Thv3Mode.Alert?
) : Serializable
