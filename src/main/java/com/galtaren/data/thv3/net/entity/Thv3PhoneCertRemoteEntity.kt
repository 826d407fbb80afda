/*
 * Holds the issuer and certificate strings of a remote phone certificate response.
 */
package com.galtaren.data.thv3.net.entity

data class Thv3PhoneCertRemoteEntity(
  val issuer: String,
  val cert: String
)
