/*
 * Unbond-state variant that carries the list of saved devices it was built with.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import com.galtaren.android.arch.domain.common.model.Device

@Keep
class Thv3RemovedDeviceState(
    val savedDevices: List<Device>
) : Thv3UnbondState()
