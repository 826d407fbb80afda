/*
 * Success defaults to null, so a response that lacks it still constructs.
 */
package com.galtaren.data.thv3.net.entity

data class Thv3UserPairingApiSuccessEntity(
  val success: String? = null
)
