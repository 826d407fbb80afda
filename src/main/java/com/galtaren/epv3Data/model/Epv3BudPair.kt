package com.galtaren.epv3Data.model

import kotlinx.serialization.Serializable

/**
 * A serializable data class that defines the left and right bud state.
 */
@Serializable
data class Epv3BudPair(
    val left: Epv3Bud?,
    val right: Epv3Bud?,
) : java.io.Serializable
