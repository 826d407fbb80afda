/*
 * One health reading, an integer value taken at a Long timestamp.
 */
package com.galtaren.data.thv3.health.model

import androidx.annotation.Keep

@Keep
data class HealthDataPoint(
    val timestamp: Long,
    val value: Int,
)
