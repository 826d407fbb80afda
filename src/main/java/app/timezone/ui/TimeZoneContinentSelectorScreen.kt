/*
 * Shows a scrollable list of time zone continents loaded through a shared view model, and hands
 * the tapped continent to the caller's actions. The public screen asks the model to load
 * continents on first composition, observes its continents and loading LiveData, and passes plain
 * values to a stateless content composable. That content builds a toolbar whose title depends on
 * the tab, one rounded row per continent, and a loader overlay while loading is true.
 */
package app.timezone.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.thv3.timezoneselector.TimeZoneSelectorSharedViewModel
import com.galtaren.data.timezone.model.TimeZoneContinent
import app.swipe.AppFonts
import app.swipe.Colors
import app.style.card.transparentToolbarWithTitle
import app.style.card.overlay

@Composable
fun TimeZoneContinentSelectorScreen(
    model: TimeZoneSelectorSharedViewModel = hiltViewModel(),
    tab: PairingSettingsTab = PairingSettingsTab.PAIRING,
    actions: ContinentSelectorActions,
) {
    val context = LocalContext.current
    // A constant key means the load runs once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves composition and comes back.
    LaunchedEffect(key1 = true, block = { model.retrieveTimeZoneContinents(context) })
    // observeAsState yields null until the LiveData has a value, which is why the content call
    // below falls back to an empty list and false.
    val continents = model.continents.observeAsState()
    val loading = model.loading.observeAsState()

    TimeZoneContinentSelectorContent(
        continents = continents.value ?: emptyList(),
        loading = loading.value ?: false,
        tab = tab,
        actions = actions
    )
}

@Composable
private fun TimeZoneContinentSelectorContent(
    continents: List<TimeZoneContinent>,
    loading: Boolean,
    tab: PairingSettingsTab,
    actions: ContinentSelectorActions
) {
    // The PAIRING tab gets the navigation title and every other tab gets the settings title; the
    // toolbar's navigation click forwards to onBackPressed.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                if (tab == PairingSettingsTab.PAIRING)
                    stringResource(R.string.Watch_TimeZoneSelector_navigationTitle)
                else
                    stringResource(R.string.Watch_Settings_timeZone),
                navigationClick = actions::onBackPressed
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxWidth()
                .padding(padding)
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            contentPadding = PaddingValues(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Rows are built by index over the count, so an empty list renders no rows.
            items(continents.count()) { index ->
                ContinentItem(
                    continent = continents[index],
                    onContinentSelected = actions::onContinentSelected
                )
            }
        }
        // The overlay is emitted after the LazyColumn inside the same Scaffold content, so it is
        // drawn on top of the list.
        if (loading) {
            overlay(overlayContent = TimeZoneContinentSelectorSingletons.loader)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ContinentItem(
    continent: TimeZoneContinent,
    onContinentSelected: (TimeZoneContinent) -> Unit
) {
    // The context is read here because the displayed name is looked up by locale below.
    val context = LocalContext.current

    Surface(
        onClick = { onContinentSelected(continent) },
        shape = RoundedCornerShape(28.dp),
        color = Colors.secondary,
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text all width the icon does not need, keeping the icon at
                // the row's end; a null locale name falls back to labelCapitalized.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 20.dp, top = 18.dp, bottom = 18.dp),
                    text = continent.getNameByLocale(context = context) ?: continent.labelCapitalized,
                    style = AppFonts.Body.regular,
                )

                // The icon has no content description because selection is handled by the Surface
                // click.
                Image(
                    painter = painterResource(R.drawable.ic_select_choice),
                    contentDescription = null,
                    colorFilter = null,
                    modifier = Modifier.padding(top = 16.dp, end = 16.dp, bottom = 16.dp)
                )
            }
        }
    )
}
