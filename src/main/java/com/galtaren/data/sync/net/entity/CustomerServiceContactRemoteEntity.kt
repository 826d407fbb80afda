/*
 * Remote customer-service contact; every field is nullable and has a default, so Kotlin callers
 * may omit any.
 */
package com.galtaren.data.sync.net.entity

import androidx.annotation.Keep

@Keep
data class CustomerServiceContactRemoteEntity(
  val customerServiceCountry: String? = "",
  val customerServicePhoneNumber: String? = "",
  val customerServiceOpeningHours: String? = ""
)
