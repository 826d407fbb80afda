/*
 * Click handler that reports the edit to the callbacks first, then opens the continents list
 * route.
 */
package app.pairing.hilt2

import androidx.navigation.NavController

@Suppress("ClassName")
internal class `NavigateToContinentsAction`(
    private val actions: TimeZoneCallbacks,
    private val navController: NavController,
): () -> Unit {
    override fun invoke() {
        actions.onEditTimeZoneClick()
        navController.navigate(TimeZoneRoute.TIMEZONE_LIST_CONTINENTS.stringValue)
    }
}
