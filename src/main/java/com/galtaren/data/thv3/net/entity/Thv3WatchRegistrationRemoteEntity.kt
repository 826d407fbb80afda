/*
 * Holds the JWT and challenge strings of a remote watch registration response.
 */
package com.galtaren.data.thv3.net.entity

data class Thv3WatchRegistrationRemoteEntity(
  val JWT: String,
  val challenge: String
)
