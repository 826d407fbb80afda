/*
 * Customer service country, phone number and opening hours; each is nullable, yet each defaults to
 * an empty string.
 */
package com.galtaren.data.sync.db.entity

data class CustomerServiceContactDBEntity(
    val customerServiceCountry: String? = "",
    val customerServicePhoneNumber: String? = "",
    val customerServiceOpeningHours: String? = "",
)
