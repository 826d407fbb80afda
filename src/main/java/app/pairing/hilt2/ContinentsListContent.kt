/*
 * Shows the continent picker within the time zone step and passes the picked continent to the
 * cities route through the shared MutableState that CitiesListContent reads. Back clears that
 * state.
 */
package app.pairing.hilt2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import logging.AppLogger as Logger
import app.timezone.ui.ContinentSelectorActions
import app.timezone.ui.TimeZoneContinentSelectorScreen
import com.galtaren.data.timezone.model.TimeZoneContinent

/**
 * Continents list compose
 *
 * @param navController
 * @param continent
 */
internal class ContinentsListContent(
    private val navController: NavController,
    private val continent: MutableState<TimeZoneContinent?>,
) {
    /**
     * List of the continents
     *
     */
    @Composable
    fun composeContinentsList() {
        // The list of continents
        TimeZoneContinentSelectorScreen(
            actions = object : ContinentSelectorActions {
                override fun onBackPressed() {
                    navController.popBackStack()
                    // Cleared after popping, so a cities route opened without a new pick finds
                    // null and pops itself back.
                    continent.value = null
                }

                override fun onContinentSelected(continentClicked: TimeZoneContinent) {
                    Logger.d("onTimeZoneClicked: ${"continentClicked" to continentClicked}")
                    // Set before navigating, so the cities route sees this continent on its first
                    // composition.
                    continent.value = continentClicked
                    navController.navigate(TimeZoneRoute.TIMEZONE_LIST_CITIES.stringValue)
                }
            },
        )
    }
}
