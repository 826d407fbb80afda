package app.dradefen.state

/**
 * Data class DradeFenAboutState container class
 *
 * @param deviceName String
 * @param serialNumber String
 * @param boardSerialNumber String
 * @param firmwareVersion String
 * @param sku String
 */
data class DradeFenAboutState(
    val deviceName: String,
    val serialNumber: String,
    val boardSerialNumber: String,
    val firmwareVersion: String,
    val sku: String
)
