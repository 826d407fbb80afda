/*
 * Extension properties on DeviceAddress that gate device features on firmware or legacy version
 * checks.
 */
package features

import device.DeviceAddress

val DeviceAddress.supportsFeatures: Boolean
    get() {
        // True if either check passes, so a device at legacy version 0.90.179 qualifies whatever
        // its firmware.
        return isFirmwareAtLeast("1.3.4") || isLegacyVersionAtLeast(
            "0.90.179",
        )
    }

/** My Mode support — min firmware 1.3.6 */
val DeviceAddress.supportsMyMode: Boolean
    get() {
        return isFirmwareAtLeast("1.3.6") || isLegacyVersionAtLeast(
            "0.90.179",
        )
    }

val DeviceAddress.supportsWatchfaceConfigurator: Boolean
    get() = isFirmwareAtLeast("1.10.0")
