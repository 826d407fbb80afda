package com.galtaren.android.myhome

import com.galtaren.android.arch.domain.common.model.Device

/**
 * Click callbacks from the home screen, one per action.
 */
interface MyHomeListener {

    fun onSettingsClicked()

    fun onDeviceClicked(device: Device)

    fun onAddDeviceClicked()

    fun onHelpClicked()

    fun onSupportClicked()

    fun onRefreshClicked()
}
