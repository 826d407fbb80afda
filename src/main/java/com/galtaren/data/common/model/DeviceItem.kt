/*
 * Holds a product SKU paired with an optional resolved device.
 */
package com.galtaren.data.common.model

import com.galtaren.android.arch.domain.common.model.Device

data class DeviceItem(
    val sku: String,
    val device: Device? = null
)
