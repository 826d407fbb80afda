/*
 * Groups four required, non-null strings with no defaults, so every construction supplies all
 * four.
 */
package com.galtaren.data.sync.entity

data class IotUrlEntity(
    val rootWithCert: String,
    val rootWithoutCert: String,
    val horizonRootCA: String,
    val phoneAppSubCA: String
)
