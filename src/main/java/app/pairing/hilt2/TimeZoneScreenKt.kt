/*
 * Runs the time zone step of pairing. On entry it records the step and makes sure the shared view
 * model holds a city, defaulting to Europe/Paris. A nested NavHost switches between the summary,
 * the continent list and the city list. The chosen continent passes between the two lists in a
 * remembered MutableState, and the picked city comes back through the view model's timeZone
 * LiveData. composeTimeZoneContent resolves a localized city name and hands the layout to
 * TimeZoneItemContent.
 */
package app.pairing.hilt2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.navigation.lvComposable
import pairing.ui.PairingViewState
import app.style.card.overlay
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import com.galtaren.data.thv3.model.Thv3PairingState
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent
import java.util.Calendar
import java.util.TimeZone

/**
 * Time zone step of the pairing, with its own navigation between the time zone summary,
 * the continents list and the cities list
 */
@Composable
fun TimeZoneScreen(
    thv3PairingSharedViewModel: Thv3PairingSharedViewModel,
    thv3PairingUserViewModel: Thv3PairingUserViewModel,
    thv3PairingTimeZoneScreenActions: TimeZoneCallbacks,
) {
    // Both values are null until their LiveData emits. They are read inside the pairing route, so
    // that route recomposes when either one changes.
    val selectedCity: State<TimeZoneCity?> = thv3PairingSharedViewModel.timeZone.observeAsState()
    val userState: State<PairingViewState?> = thv3PairingUserViewModel.userState.observeAsState()

    // Initial launched effect
    LaunchedEffect(true) {
        // The constant key runs this block once each time the screen enters composition, not on
        // recompositions.
        thv3PairingSharedViewModel.saveLastDeviceWithState(Thv3PairingState.STEP6_TIMEZONE)
        // Reads the LiveData value directly, so the branch depends on what the view model holds
        // when the effect starts.
        val currentCity = thv3PairingSharedViewModel.timeZone.value
        if (currentCity != null) {
            // Re-apply the selected city
            thv3PairingSharedViewModel.setTimeZone(currentCity)
        } else {
            // Default city
            val defaultCityId = "Europe/Paris"
            // Gets the offset at the current instant, so daylight saving time is included.
            val timeZone = TimeZone.getTimeZone(defaultCityId)
            val offsetInMillis = timeZone.getOffset(Calendar.getInstance(timeZone).timeInMillis)
            // Build the gmt string
            val gmt = String.format("GMT+%d", offsetInMillis / (60 * 60 * 1000L))
            // A one-hour offset gives 3,600,000 / 3,600,000 = 1, so the gmt string is "GMT+1"; a
            // two-hour summer offset gives "GMT+2". Integer division drops any partial hour. The
            // second and third arguments are both "Europe", and the third has underscores replaced
            // by spaces.
            thv3PairingSharedViewModel.setTimeZone(
                TimeZoneCity(
                    defaultCityId,
                    defaultCityId.split("/").first(),
                    defaultCityId.split("/").first().replace("_", " "),
                    gmt,
                )
            )
        }
    }

    // Navigation
    val navController = rememberNavController()

    // Continent
    val continent: MutableState<TimeZoneContinent?> = remember { mutableStateOf(null) }

    // The continent state is held outside the NavHost, so both list routes share one instance. The
    // controller is remembered, so it survives recomposition.
    NavHost(
        navController = navController,
        startDestination = TimeZoneRoute.TIMEZONE_PAIRING.stringValue
    ) {
        // The content object is rebuilt on each composition. It holds only the callbacks and the
        // nav controller.
        lvComposable(TimeZoneRoute.TIMEZONE_PAIRING.stringValue) {
            PairingScreenContent(
                navController = navController,
                actions = thv3PairingTimeZoneScreenActions,
            ).composeTimeZonePairing(
                city = selectedCity.value,
                userState = userState.value
            )
        }
        // Picking a continent here writes the shared state and then navigates to the cities route.
        lvComposable(TimeZoneRoute.TIMEZONE_LIST_CONTINENTS.stringValue) {
            ContinentsListContent(
                navController = navController,
                continent = continent,
            ).composeContinentsList()
        }
        // If no continent is set, CitiesListContent pops back instead of showing a list.
        lvComposable(TimeZoneRoute.TIMEZONE_LIST_CITIES.stringValue) {
            CitiesListContent(
                continent = continent,
                viewModel = thv3PairingSharedViewModel,
                navController = navController,
            ).composeCitiesList()
        }
    }
}

/**
 * Composes  the screen to select the time zone
 */
@Composable
internal fun composeTimeZoneContent(
    city: TimeZoneCity?,
    isLoading: Boolean,
    onTimeZoneClick: () -> Unit,
    actions: TimeZoneCallbacks,
) {
    // Resolve the localized city name resource if available
    val context: Context = LocalContext.current
    // Keyed on city, so the resource lookup runs again only when the city changes.
    val cityNameResId: Int? = remember(city) {
        city?.let {
            // Returns 0 when no string resource named city_name_ plus the city id exists.
            val resId = context.resources.getIdentifier(
                "city_name_${it.cityId}",
                "string",
                context.packageName
            )
            // Zero becomes null, so the name falls back to the raw cityId.
            if (resId != 0) resId else null
        }
    }
    // Use the localized name if available, fallback to cityId
    val localizedName = if (cityNameResId != null) stringResource(cityNameResId) else city?.cityId

    // The toolbar's back button goes to the callbacks' onBackClick, not to the nested nav
    // controller.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Pairing_DigitalCeremony_navTitle),
                navigationClick = actions::onBackClick,
            )
        }) { contentPaddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(contentPaddingValues),
        ) {
            // Passing this scope lets the item's constrainAs calls resolve against this layout.
            TimeZoneItemContent(
                city = city,
                title = localizedName,
                onClick = onTimeZoneClick,
                actions = actions,
            ).composeTimeZoneItem(scope = this)
        }

        // Composed after the layout within the Scaffold content, and only while userState reports
        // loading. A null state counts as not loading.
        if (isLoading) {
            overlay { }
        }
    }
}
