package app.tws

/**
 * Scan information
 *
 * @property[isValidDevice] Whether the device is valid
 * @property[macAddress] MAC address of the device
 * @property[skuID] SKU code
 * @property[isConnectBTClassic] Whether BT Classic is connected
 * @property[isPairingMode] Is in BT Pairing mode
 * @property[serialNumber] Serial number of product
 */
data class ScanInformation internal constructor(
    val isValidDevice: Boolean = false,
    val macAddress: String? = null,
    val skuID: String? = null,
    val isConnectBTClassic: Boolean = false,
    val isPairingMode: Boolean = false,
    val serialNumber: String? = null
)
