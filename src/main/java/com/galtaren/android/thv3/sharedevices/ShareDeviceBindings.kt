/*
 * Read-only extension properties that each return a view already held by one of three generated
 * bindings, so nothing here creates or caches a view.
 */
package com.galtaren.android.thv3.sharedevices

import app.binding.DeviceDetailsBinding
import app.binding.UnregisterSharedeviceBottomSheetBinding
import app.pairing.databinding.ToolbarWithIconsBinding

// The shared-watch screens' views under the names that their fragments use.

internal val ToolbarWithIconsBinding.homeButton get() = startIcon

internal val ToolbarWithIconsBinding.profileButton get() = endIcon

internal val DeviceDetailsBinding.settingsButton get() = buttonSettings

/**
 * The sheet's two getters read the same binding instance, so both buttons belong to the one sheet
 * that the binding was made for.
 */
internal val UnregisterSharedeviceBottomSheetBinding.unregisterButton get() = unregisterSharedeviceBottomSheetUnregisterButton

internal val UnregisterSharedeviceBottomSheetBinding.closeButton get() = unregisterSharedeviceBottomSheetCloseButton
