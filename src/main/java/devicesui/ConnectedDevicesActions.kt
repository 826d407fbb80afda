package devicesui

/** The connected devices screen's way back. */
interface ConnectedDevicesActions {
    fun onClose()
}
