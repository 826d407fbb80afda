/*
 * Callback for a device-choosing UI: it reports either dismissal or the chosen device type.
 */
package com.galtaren.android.explore

interface ExploreDeviceCallback {
    fun onDismiss()
    fun onDeviceSelected(deviceType: ExploreDeviceType)
}
