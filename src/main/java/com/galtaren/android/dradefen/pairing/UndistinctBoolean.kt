package com.galtaren.android.dradefen.pairing

import java.util.UUID

/**
 * Makes sure that the consumer will be notified about ANY change.
 */
data class UndistinctBoolean(
    private val randomId: UUID = UUID.randomUUID(),
    val boolean: Boolean,
)
