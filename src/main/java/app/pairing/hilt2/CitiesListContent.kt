package app.pairing.hilt2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import logging.AppLogger as Logger
import app.timezone.ui.CitySelectorActions
import app.timezone.ui.CitySelectorScreen
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent

/**
 * Cities list compose
 *
 * @param navController
 * @param viewModel
 * @param continent
 */
internal class CitiesListContent(
    private val continent: MutableState<TimeZoneContinent?>,
    private val viewModel: Thv3PairingSharedViewModel,
    private val navController: NavController,
) {
    /**
     * City list for the selected continent or region
     *
     */
    @Composable
    fun composeCitiesList() {
        // The continent is not saved, so after a restore it is null and the list returns to the
        // continents.
        val chosenContinent = continent.value
        if (chosenContinent == null) {
            LaunchedEffect(Unit) { navController.popBackStack() }
            return
        }
        // Cities list for the selected continent
        CitySelectorScreen(
            continent = chosenContinent,
            actions = object : CitySelectorActions {
                // Going back returns to the continents list and keeps the continent; only the
                // continents list's back action clears it.
                override fun onBackPressed() {
                    navController.popBackStack()
                }

                // The pick goes to the shared view model that the summary observes. Popping back
                // to the summary non-inclusively removes both list screens and leaves the summary
                // on top.
                override fun onTimeZoneCityClicked(cityClicked: TimeZoneCity) {
                    Logger.d("onTimeZoneCityClicked: ${"cityClicked" to cityClicked}")
                    viewModel.setTimeZone(cityClicked)
                    navController.popBackStack(TimeZoneRoute.TIMEZONE_PAIRING.stringValue, false)
                }
            },
        )
    }
}
