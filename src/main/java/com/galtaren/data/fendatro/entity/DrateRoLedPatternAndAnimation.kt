/*
 * Holds an LED pattern and animation code together; either can be null.
 */
package com.galtaren.data.fendatro.entity

import androidx.annotation.Keep

@Keep
data class DrateRoLedPatternAndAnimation(
    val ledPattern: Int?,
    val ledAnimation: Int?,
)
