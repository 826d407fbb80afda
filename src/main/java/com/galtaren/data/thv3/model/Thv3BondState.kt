/*
 * Sealed base for bond states, each holding a BLE address string.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
sealed class Thv3BondState(

    val thv3BleAddress: String
)
