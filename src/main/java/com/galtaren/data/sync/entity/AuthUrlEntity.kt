/*
 * Immutable data class grouping three required, non-null strings: root, login, registration.
 */
package com.galtaren.data.sync.entity

data class AuthUrlEntity(
    val root: String,
    val login: String,
    val registration: String
)
