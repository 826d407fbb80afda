package app.eltara

/** The click of a settings screen's single action. */
interface Epv3DetailsSettingsScreenActions {
    fun onClick()
}
