/*
 * Pairs a topic with an integer vibrate value; no range is enforced.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class VibrationCommObject(
    val topic: String, val vibrate: Int
)
