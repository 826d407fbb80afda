package epv3.settings

/** The settings screen's way back: its top bar's back arrow. */
fun interface FirmwareActionSource {
    fun onResetUpdateState()
}
