/*
 * Draws one row of a lazy list. Called with a position, it takes the device at that index from
 * devices and, by its concrete type, shows a NoResultListDeviceItem with its name, its skuResId
 * and the matching tutorial action from actions.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.pairing.compose.NoResultListActions
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.data.dradefen.model.DradeFenDevice
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.epv3Data.model.Epv3Device
import sku.resource.skuResId

class DeviceItemRenderer(
    private val devices: List<Device>,
    private val actions: NoResultListActions
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    // The index must lie in 0 until devices.size, or the lookup throws IndexOutOfBoundsException.
    val device = devices[index]
    // This when is a statement, so a device of any other type draws nothing. Thv3Device and
    // DrateRoDevice names are forced non-null and throw if they are null.
    when (device) {
      is Thv3Device ->
          NoResultListDeviceItem(
              device.name!!,
              device.skuResId,
              actions::onThv3Tutorial)
      is Epv3Device ->
          NoResultListDeviceItem(
              device.name,
              device.skuResId,
              actions::onEpv3Tutorial)
      is DrateRoDevice ->
          NoResultListDeviceItem(
              device.name!!,
              device.skuResId,
              actions::onP15Tutorial)
      is DradeFenDevice ->
          NoResultListDeviceItem(
              device.name,
              device.skuResId,
              actions::onDradeFenTutorial)
    }
  }
}
