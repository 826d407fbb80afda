/*
 * Carries only a topic, with no action, fields or data.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class ReadWatchInfoObject(
    val topic: String
)
