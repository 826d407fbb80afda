/*
 * Pairs a topic string with an integer privacy value; neither has a default.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class NotificationDispatchCommObject (
    val topic: String,
    val privacy: Int
)
