/*
 * Holds synced customer-service details, feature flags and service URLs, and derives the IoT base
 * URL from them.
 */
package com.galtaren.data.sync.model

import androidx.annotation.Keep

@Keep
data class Sync(
  val customerServiceContact: List<CustomerServiceContact>?,
  val customerServicePhoneNumber: String?,
  val customerServiceOpeningHours: String?,
  val features: Feature,
  val authUrl: AuthUrl,
  val thv3IotUrl: IotUrl
) {
  /**
   * Only the flag decides which root is returned; no other field is read.
   */
  fun getBaseUrl(withCert: Boolean): String {
    return if (withCert) {
      thv3IotUrl.rootWithCert
    } else {
      thv3IotUrl.rootWithoutCert
    }
  }
}
