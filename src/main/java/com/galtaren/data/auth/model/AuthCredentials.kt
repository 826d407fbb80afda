/*
 * Holds the three optional credential values that AuthStore reads and writes.
 */
package com.galtaren.data.auth.model

import androidx.annotation.Keep

@Keep
data class AuthCredentials(
    val urlUserId: String? = null,
    val userId: String? = null,
    val refreshToken: String? = null
)
