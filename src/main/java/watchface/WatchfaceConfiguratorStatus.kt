package watchface

/**
 * Told once when the awaited step (a device found, a bond made) has succeeded.
 */
fun interface WatchfaceConfiguratorStatus {
    fun onSuccess()
}
