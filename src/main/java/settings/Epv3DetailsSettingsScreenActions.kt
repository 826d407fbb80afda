package settings

/**
 * What the watch's settings list asks of its host: each row opens its screen, back leaves the list.
 */
interface Epv3DetailsSettingsScreenActions {
    fun onNotificationsClick()
    fun onMyDayClick()
    fun onQuickAccessClick()
    fun onControlsClick()
    fun onSecurityClick()
    fun onMainClick()
    fun onBackClick()
}
