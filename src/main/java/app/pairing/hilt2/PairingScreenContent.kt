package app.pairing.hilt2

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import pairing.ui.PairingViewState
import com.galtaren.data.timezone.model.TimeZoneCity

/**
 * Pairing
 *
 * @param actions
 */
internal class PairingScreenContent(
    private val actions: TimeZoneCallbacks,
    private val navController: NavController,
    ) {
    /**
     * Displays the time zone step of the pairing
     *
     */
    @Composable
    fun composeTimeZonePairing(
        city: TimeZoneCity?,
        userState: PairingViewState?
    ) {
        // Compose the item view content
        composeTimeZoneContent(
            city = city,
            isLoading = userState?.isLoading ?: false,
            onTimeZoneClick = NavigateToContinentsAction(actions, navController)::invoke,
            actions = actions,
        )
    }
}
