package fota

/**
 * What the watch reports on the read-watch-info topic, read by Gson under these names: what the
 * firmware update check needs (model, serial number, firmware version) and what goes on to the
 * update request (component version, locale).
 */
data class Thv3WatchInfo(
    val model: String,
    val serialNumber: String,
    val firmwareVersion: String,
    val componentVersion: String,
    val locale: String
)
