/*
 * Lists the two health data kinds, heart rate and step count.
 */
package com.galtaren.data.thv3.health.model

import androidx.annotation.Keep

@Keep
enum class EHealthDataType {
    HEART_RATE, STEP_COUNT
}
