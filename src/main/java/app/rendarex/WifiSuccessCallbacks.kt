package app.rendarex

/** What the Wi-Fi success screen asks of its host: on to the music, or back. */
interface WifiSuccessCallbacks {
    fun onPlayMusicButtonClicked()

    fun onBackPressed()
}
