package com.galtaren.data.sync.net.entity

import androidx.annotation.Keep
import zd.c_2

/**
 * thv3Active has no default, so every instance must state it.
 */
@Keep
data class FeatureRemoteEntity(
    @c_2("THv3_active")
    val thv3Active: Boolean
)
