package common

/**
 * What the user profile's device list asks of its host: leaving the list.
 */
interface Epv3DetailsSettingsScreenActions {
    fun onBack()
}
