/*
 * Bond-state variant that only passes its BLE address on to Thv3BondState.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
class Thv3ResetAndRestartState(
    thv3BleAddress: String
) :
    Thv3BondState(thv3BleAddress)
