/*
 * Holds contact details that are all nullable and default to null, so CustomerServiceContact()
 * with no arguments is valid. @Keep stops code shrinking from renaming it.
 */
package com.galtaren.data.sync.model

import androidx.annotation.Keep

@Keep
data class CustomerServiceContact (
    val customerServiceCountry: String? = null,
    val customerServicePhoneNumber: String? = null,
    val customerServiceOpeningHours: String? = null
)
