/*
 * Renders a device's mode settings as titled groups of tappable rows and submits them when the
 * user confirms. Thv3MyModeSettingsScreen starts listening for the connected device's settings,
 * collects the view model's state and passes it to Thv3MyModeSettingsContent. That content draws
 * the seven sections and a confirm button only in LoadedState, and an overlay in ErrorState. Each
 * section lists one ListItem per item, and each row routes taps to the item's onClick. When the
 * state turns into SavedState, the screen hides the watch-modes overlay and then calls
 * onApplyMyModeSuccess.
 */
package com.galtaren.android.thv3.details.mymodesettings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.GradientRadioButtonWithDynamicGradient
import app.style.card.GradientSwitch
import app.style.card.transparentToolbarWithTitle
import app.style.card.outlineButton
import app.style.card.overlay
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.resolve
import logging.AppLogger
import com.galtaren.android.R
import com.galtaren.android.thv3.details.watchmode.Thv3DetailsWatchModesViewModel
import fragments.ModeSettingsComposables
import fragments.ModeSettingsSection

@Composable
private fun ListItem(item: MyModeSettingsItem)
{
    val context = LocalContext.current
    // Remembered so the row's clickable keeps one interaction source across recompositions; with
    // indication set to null, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(top = 8.dp)
            .background(Colors.secondary, RoundedCornerShape(50))
            .padding(start = 20.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .composed {
                // Ignores clicks that arrive within 400 ms of the previous accepted one
                var lastClickTime by remember { mutableLongStateOf(0L) }
                // lastClickTime is remembered inside composed, so each row keeps its own timer and
                // one row's taps never block another's. It starts at 0, so the first tap always
                // passes.
                clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = true,
                    onClickLabel = null,
                    role = null,
                ) {
                    val currentTime = System.currentTimeMillis()
                    // Example: after an accepted tap at 1000 ms, a tap at 1300 ms gives 300, which
                    // is below 400, so it is dropped and lastClickTime stays 1000. A tap at 1450
                    // ms gives 450 and is accepted.
                    if (currentTime - lastClickTime < 400L) return@clickable
                    lastClickTime = currentTime

                    // Logs the item as a Pair in its string form before the action runs.
                    AppLogger.log("ListItem ${"contentItem" to item}")
                    item.onClick()
                }
            },
        verticalAlignment = Alignment.CenterVertically
    )
    {
        // weight(1f) lets the title take the width left over, which pushes any radio button or
        // switch to the row's end.
        Text(
            text = item.title.resolve(context),
            modifier = Modifier.weight(1f),
            style = AppFonts.Body.regular.copy(color = Colors.white),
        )

        // Rows that are neither RadioItem nor SwitchItem show only the title and respond only to
        // the row tap.
        when (item)
        {
            is MyModeSettingsItem.RadioItem ->
            {
                // The checked value comes only from item.isSelected, and the callback ignores the
                // new value and calls onClick. This path does not pass through the 400 ms check on
                // the row.
                GradientRadioButtonWithDynamicGradient(
                    checked = item.isSelected,
                    onCheckedChange = {
                        AppLogger.log("ListItem ${"contentItem" to item}")
                        item.onClick()
                    })
            }
            is MyModeSettingsItem.SwitchItem ->
            {
                GradientSwitch(
                    checked = item.isSelected,
                    onCheckedChange = {
                        AppLogger.log("ListItem ${"contentItem" to item}")
                        item.onClick()
                    })
            }
            else -> {}
        }
    }
}

@Composable
private fun MyModeSection(section: ModeSettingsSection, titleTextStyle: TextStyle, modifier: Modifier = Modifier)
{
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        Text(
            text = section.title.resolve(LocalContext.current),
            style = titleTextStyle,
        )

        // An empty Spacer padded at the top leaves an 8 dp gap between the section title and its
        // first row.
        Spacer(modifier = Modifier.padding(top = 8.dp))

        section.items.forEach { item ->
            ListItem(item)
        }
    }
}

@Composable
private fun Thv3MyModeSettingsContent(
    state: MyModeSettingsState,
    onApplyMyMode: () -> Unit,
    onBackPressed: () -> Unit
)
{
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.Watch_Detail_mode_mymode),
                navigationClick = { onBackPressed() }
            )
        },
    ) { scaffoldContentPadding ->

        Box(
            modifier = Modifier
                .background(Colors.shadow)
                .fillMaxSize()
                .padding(scaffoldContentPadding),
        ) {
            // In any state other than LoadedState, including its SavedState subtype, the Box shows
            // only the background.
            if (state is MyModeSettingsState.LoadedState)
            {
                Column(
                    modifier = Modifier.fillMaxSize(),
                )
                {
                    // weight(1f) gives the scrolling list all height not taken by the button, so
                    // the button stays pinned below the list.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .padding(start = 16.dp, end = 16.dp)
                            .verticalScroll(rememberScrollState()),
                        )
                    {
                        // Group headers use the Headline style with 32 dp above them, and their
                        // subsections use the Title style with 24 dp above. The first section gets
                        // no top padding.
                        with(state.settings) {
                            MyModeSection(notifications, AppFonts.Headline.style)
                            MyModeSection(vibrationMode, AppFonts.Title.style, Modifier.padding(top = 24.dp))
                            MyModeSection(display, AppFonts.Headline.style, Modifier.padding(top = 32.dp))
                            MyModeSection(animationTrigger, AppFonts.Title.style, Modifier.padding(top = 24.dp))
                            MyModeSection(ledAnimation, AppFonts.Title.style, Modifier.padding(top = 24.dp))
                            MyModeSection(luminosity, AppFonts.Title.style, Modifier.padding(top = 24.dp))
                            MyModeSection(health, AppFonts.Headline.style, Modifier.padding(top = 32.dp))
                        }
                    }

                    outlineButton(
                        text = stringResource(id = R.string.my_mode_validate),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 48.dp, top = 32.dp, end = 48.dp, bottom = 20.dp),
                        onClick = onApplyMyMode
                    )
                }
            }
        }

        // Drawn after the Box within the Scaffold content, so the overlay sits on top of the
        // screen content.
        if (state is MyModeSettingsState.ErrorState)
        {
            overlay(overlayContent = ModeSettingsComposables.content)
        }
    }
}

@Composable
fun Thv3MyModeSettingsScreen(
    model : Thv3MyModeSettingsViewModel2 = hiltViewModel(),
    watchModesModel : Thv3DetailsWatchModesViewModel = hiltViewModel(),
    onBackPressed: () -> Unit,
    onApplyMyModeSuccess: () -> Unit,
)
{
    // The constant key runs this once when the screen enters composition, not on each
    // recomposition. The device address is read at that moment.
    LaunchedEffect(true) {
        model.listenMyModeDeviceSettings(model.connection.getDeviceAddress())
    }

    val state by model.state.collectAsState()
    // Keyed on state, so this check reruns on every new state. The watch-modes overlay is hidden
    // before the success callback runs.
    LaunchedEffect(state) {

        if (state is MyModeSettingsState.LoadedState.SavedState)
        {
            watchModesModel.hideOverlay()
            onApplyMyModeSuccess()
        }
    }

    Thv3MyModeSettingsContent(
        state = state,
        onApplyMyMode = {
            AppLogger.log("onApplyMyModeClicked")
            model.updateDeviceMyModeSettings(model.connection.getDeviceAddress())
        },
        onBackPressed = onBackPressed
    )
}
