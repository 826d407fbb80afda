/*
 * Immutable holder of three required strings: root, login and registration, none with a default.
 */
package com.galtaren.data.sync.db.entity

data class AuthUrlDBEntity(
    val root: String,
    val login: String,
    val registration: String,
)
