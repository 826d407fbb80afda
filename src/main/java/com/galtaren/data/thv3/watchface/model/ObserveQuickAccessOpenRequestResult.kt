/*
 * Pairs a device address with a UUID, which is random unless supplied.
 */
package com.galtaren.data.thv3.watchface.model

import java.util.UUID

data class ObserveQuickAccessOpenRequestResult(
    val uuid: UUID = UUID.randomUUID(),
    val deviceAddress: String
)
