/*
 * Holds the root, login and registration strings. @Keep stops code shrinking from removing or
 * renaming this class.
 */
package com.galtaren.data.sync.model

import androidx.annotation.Keep

@Keep
data class AuthUrl(
    val root: String,
    val login: String,
    val registration: String
)
