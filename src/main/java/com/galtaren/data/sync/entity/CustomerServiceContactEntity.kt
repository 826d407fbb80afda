/*
 * Each nullable field defaults to an empty string when omitted, yet explicit null stays allowed.
 */
package com.galtaren.data.sync.entity

data class CustomerServiceContactEntity(
    val customerServiceCountry: String? = "",
    val customerServicePhoneNumber: String? = "",
    val customerServiceOpeningHours: String? = "",
)
