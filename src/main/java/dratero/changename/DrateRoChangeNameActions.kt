package dratero.changename

/** What the speaker's rename dialog reports: closed, or a new name to save. */
interface DrateRoChangeNameActions {
    fun onBackPressed()

    fun onSaveName(newSpeakerName: String)
}
