package com.galtaren.data.thv3.model

import androidx.annotation.Keep

/**
 * Title, explanation and permissions describing a service.
 */
@Keep
data class ServiceDescriptor(
    val title: String,
    val explanation: String,
    val permissions: List<String> = emptyList()
)
