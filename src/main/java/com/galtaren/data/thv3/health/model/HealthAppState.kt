package com.galtaren.data.thv3.health.model

import androidx.annotation.Keep
import health.errors.HealthException
import java.util.Date

@Keep
data class HealthAppState(
    val isLoading: Boolean = false,
    /** user's current account ID (only if logged in) */
    val accountId: String? = null,
    /** user's current account display name */
    val accountName: String? = null,
    val supportedDataTypes: Set<EHealthDataType> = emptySet(),
    val authorizedDataTypes: Set<EHealthDataType> = emptySet(),
    /** last known sync time per data type */
    val lastSyncs: Map<EHealthDataType, Date> = emptyMap(),
    val error: HealthException? = null,
) {
    /**
     * Depends only on accountId, so accountName may still be null while logged in.
     */
    val isLoggedIn: Boolean get() = accountId != null
    /**
     * The default empty set reads as unsupported, and any single supported type makes this true.
     */
    val isSupported: Boolean get() = supportedDataTypes.isNotEmpty()
}
