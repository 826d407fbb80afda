package com.galtaren.epv3Data.model

import kotlinx.serialization.Serializable

/**
 * A serializable data class that defines the bud(s) connection and charge status.
 */
@Serializable
data class Epv3Bud(
    val isConnected: Boolean,
    val chargePercent: Int?,
) : java.io.Serializable
