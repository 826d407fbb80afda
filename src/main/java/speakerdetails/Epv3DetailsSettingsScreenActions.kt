package speakerdetails

/**
 * What a speaker's details screen asks of its host: the toolbar's way home and to the profile.
 */
interface Epv3DetailsSettingsScreenActions {
    fun openMyHome()
    fun openUserProfile()
}
