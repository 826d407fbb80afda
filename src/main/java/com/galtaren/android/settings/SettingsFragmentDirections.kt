package com.galtaren.android.settings

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3Device

/** The settings graph's actions from a settings screen to another: each hands on the watch. */
object SettingsFragmentDirections {
    fun actionToInitials(device: Thv3Device): NavDirections = DeviceDirections(R.id.action_to_initials, device)
    fun actionToTimezone(device: Thv3Device): NavDirections = DeviceDirections(R.id.action_to_timezone, device)
    fun actionToLocale(device: Thv3Device): NavDirections = DeviceDirections(R.id.action_to_locale, device)
    fun actionToUnits(device: Thv3Device): NavDirections = DeviceDirections(R.id.action_to_units, device)
    fun actionToPermissions(device: Thv3Device): NavDirections = DeviceDirections(R.id.action_to_permissions, device)
    fun actionToAbout(device: Thv3Device): NavDirections = DeviceDirections(R.id.action_to_about, device)

    private data class DeviceDirections(override val actionId: Int, val device: Thv3Device) : NavDirections {
        override val arguments: Bundle get() = bundleOf("device" to device)
    }
}

/** The "device" argument of a settings screen; a bundle without it fails, as Safe Args does. */
internal fun Bundle.requireDevice(): Thv3Device {
    classLoader = Thv3Device::class.java.classLoader
    @Suppress("DEPRECATION")
    return requireNotNull(getSerializable("device") as Thv3Device?) { "Required argument \"device\" is missing" }
}
