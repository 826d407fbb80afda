package detailsui

/** The earphones' details actions that open other screens. */
interface Epv3DetailsActions {
    fun openMyDevices()
    fun openProfile()
    fun openHelp()
}
