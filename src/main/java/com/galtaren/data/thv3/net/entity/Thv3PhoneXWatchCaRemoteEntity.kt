/*
 * Holds the one certificate string of a remote PhoneXWatch CA response.
 */
package com.galtaren.data.thv3.net.entity

data class Thv3PhoneXWatchCaRemoteEntity(
  val cert: String
)
