/*
 * Carries a storage container name, its SAS token and expiry string.
 */
package com.galtaren.data.common.model

data class SasTokenResponse(
    val container: String,
    val sasToken: String,
    val expires: String
)
