package app.eltara

/** What the auto-shutdown screen asks of its host: leaving it. */
interface AutoShutdownActions {
    fun onBackPressed()
}
