/*
 * Immutable holder of four required strings, rootWithCert, rootWithoutCert, horizonRootCA and
 * phoneAppSubCA, with no defaults.
 */
package com.galtaren.data.sync.db.entity

data class IotUrlDBEntity(
    val rootWithCert: String,
    val rootWithoutCert: String,
    val horizonRootCA: String,
    val phoneAppSubCA: String,
)
