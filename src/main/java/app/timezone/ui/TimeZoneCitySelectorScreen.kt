/*
 * Shows a scrollable list of cities for a chosen continent and reports taps and dismissal to a
 * TimeZoneSelectionListener. drawCitySelectorScreen reads the cities and loading LiveData of the
 * shared view model and asks the model to fetch cities for the continent. It clears them again
 * when leaving, then passes plain values to drawCitySelectorContent. That function builds the
 * toolbar and the list, and shows a loader overlay while loading. Each row comes from
 * drawCityItem.
 */
package app.timezone.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.overlay
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.thv3.timezoneselector.TimeZoneSelectorSharedViewModel
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent

@Composable
fun drawCitySelectorScreen(chosenContinent: TimeZoneContinent, model: TimeZoneSelectorSharedViewModel = hiltViewModel(), timeZoneCitySelectorScreenActions: TimeZoneSelectionListener) {
    // observeAsState yields null until the LiveData first emits, which is why both values get
    // defaults further down.
    val citiesValue by model.cities.observeAsState()
    val loadingValue by model.loading.observeAsState()

    // Keyed on the continent: when it changes, the old effect's onDispose clears the cities before
    // the new continent's fetch starts, and leaving the screen also clears them.
    DisposableEffect(chosenContinent) {
        model.retrieveTimeZoneCities(chosenContinent)
        onDispose {
            model.clearCities()
        }
    }

    // Before any emission this renders an empty, not-loading list rather than failing on null.
    drawCitySelectorContent(chosenContinent, citiesValue ?: emptyList(), loadingValue ?: false, timeZoneCitySelectorScreenActions)
}

@Composable
private fun drawCitySelectorContent(currentContinent: TimeZoneContinent, cities: List<TimeZoneCity>, loading: Boolean, listener: TimeZoneSelectionListener) {
    val context = LocalContext.current
    // The localized name is recomputed only when the continent changes, not on every
    // recomposition.
    val heading = remember(currentContinent) { currentContinent.getNameByLocale(context) }

    Scaffold(
            topBar = {
                transparentToolbarWithTitle(
                        title = heading ?: stringResource(R.string.Watch_Pairing_DigitalCeremony_navTitle),
                        navigationClick = { listener.onDismiss() },
                )
            },
    ) { inner ->
        LazyColumn(
                modifier = Modifier
                    .background(Colors.inverseSurface)
                    .fillMaxSize()
                    .padding(inner)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                contentPadding = PaddingValues(bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each row hands the tapped city straight to the listener's onTimeZoneSelected.
            items(cities) { it ->
                drawCityItem(it, listener::onTimeZoneSelected)
            }
        }

        // The overlay is emitted after the list inside the scaffold body, so it is drawn above the
        // rows while loading is true.
        if (loading) {
            overlay(overlayContent = TimeZoneCitySelectorSingletons.loader)
        }
    }
}

/**
 * Opt-in is needed for the clickable Card overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun drawCityItem(city: TimeZoneCity, onClick: (TimeZoneCity) -> Unit) {
    val context = LocalContext.current
    // Keyed on the city, so the name lookup reruns only when the row is bound to a different city.
    val cityName = remember(city) { city.getNameByLocale(context) }

    // The row shows the localized name, falling back to the cityId, then the gmt text and a choice
    // icon. Tapping anywhere on the card passes the city to onClick.
    Card(
            shape = RoundedCornerShape(28.dp),
            onClick = { onClick(city) },
            backgroundColor = Colors.secondary,
            content = {
                Row(
                        verticalAlignment = Alignment.CenterVertically,
                        content = {
                            Text(
                                    style = AppFonts.Body.style,
                                    text = cityName ?: city.cityId,
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(start = 20.dp, top = 18.dp, bottom = 18.dp),
                            )
                            Text(
                                    style = AppFonts.Body.style,
                                    text = city.gmt,
                                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 18.dp),
                            )
                            Image(
                                    painter = painterResource(R.drawable.ic_select_choice),
                                    contentDescription = null,
                                    modifier = Modifier.padding(end = 16.dp, top = 16.dp, bottom = 16.dp),
                            )
                        },
                )
            },
    )
}
