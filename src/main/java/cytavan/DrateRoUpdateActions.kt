package cytavan

/** What the speaker's update screen asks of its host: leaving it. */
interface DrateRoUpdateActions {
    fun onBackPressed()
}
