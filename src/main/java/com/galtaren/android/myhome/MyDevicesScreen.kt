/*
 * Shows the user's saved devices in a two-column grid over a background image, or a welcome block
 * with a connect button when the list is empty, and keeps a bottom bar for exploring products,
 * plus an add button when devices exist. MyDevicesScreen asks the view model for GDPR state, saved
 * devices and first name each time the screen resumes. It collects the three state flows and hosts
 * a small nested navigation graph. In that graph, the "home" route renders MyDevicesContent and
 * the "gdpr" dialog route is pushed when GDPR state requests it. Every user action leaves through
 * the MyHomeListener that is passed in.
 */
package com.galtaren.android.myhome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.galtaren.android.R
import com.galtaren.android.gdpr.GdprScreen
import com.galtaren.android.style.extension.debounceClickable
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithSubtitle
import gdpr.GdprScreenActions
import app.swipe.Colors as AppColors
import app.swipe.AppFonts
import analytics.AppStateTracker
import app.swipe.rememberLifecycleEvent
import sku.resource.deviceSkuResId
import app.navigation.lvComposable
import app.mydevices.GetAllSavedDevicesUseCase.DeviceListState

/**
 * Stateless renderer: it draws only what it is given and sends taps to the listener. Unless the
 * state is Success, only the toolbar and background image appear, with no grid and no bottom
 * actions.
 */
@Composable
private fun MyDevicesContent(
    state: DeviceListState,
    userName: String?,
    listener: MyHomeListener
) {
    Scaffold(
        topBar = {
            transparentToolbarWithSubtitle(
                title = "NORTHWIND",
                actionIcon = R.drawable.ic_account_lv,
                actionContentDescription = stringResource(R.string.watch_profile_myprofile_subtitle),
                actionClick = {
                    listener.onOpenProfile()
                }
            )
        }
    ) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier = Modifier
                .padding(scaffoldContentPadding)
                .background(AppColors.inverseSurface)
                .fillMaxSize()
        ) {
            // Only one reference is created because only the bottom action box is constrained; the
            // grid is placed with no constraints.
            val (bottomActions) = createRefs()
            // Emitted first, so it sits beneath the grid and the bottom box; Crop scales it to
            // cover the whole layout without letterboxing.
            Image(
                painter = painterResource(id = R.drawable.common_home_bg_img),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The grid and the bottom actions are only shown once the devices are loaded
            if (state != DeviceListState.Idle && state is DeviceListState.Success) {
                // The 200dp bottom content padding lets the last row scroll clear of the 170dp
                // gradient box that is pinned over the bottom of the grid.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(top = 43.dp, bottom = 200.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Top),
                    horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
                ) {
                    // The header appears only when there are devices; itemMaxLineSpan makes it
                    // span both columns so it centres above the grid.
                    if (state.devices.isNotEmpty()) {
                        itemMaxLineSpan {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(id = R.string.my_home_title),
                                    style = AppFonts.Headline.style
                                )
                                // The spacer heights keep the header block at roughly the same
                                // total height: 60dp follows the welcome-back line, and 80dp
                                // replaces it when the first name is unknown.
                                if (userName != null) {
                                    Text(
                                        text = stringResource(id = R.string.my_home_welcome_back, userName),
                                        color = AppColors.onSurfaceVariant,
                                        style = AppFonts.Body.regular
                                    )
                                    Spacer(
                                        modifier = Modifier.height(60.dp)
                                    )
                                } else {
                                    Spacer(
                                        modifier = Modifier.height(80.dp)
                                    )
                                }
                            }
                        }
                    }
                    // With an empty list, the grid holds just this one full-row welcome block and
                    // no device cells.
                    if (state.devices.isEmpty()) {
                        itemMaxLineSpan {
                            Column(
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = stringResource(id = R.string.my_home_welcome_title),
                                    modifier = Modifier.padding(bottom = 24.dp),
                                    textAlign = TextAlign.Center,
                                    style = AppFonts.Headline.style
                                )
                                Text(
                                    text = stringResource(id = R.string.my_home_description),
                                    color = AppColors.tertiary,
                                    textAlign = TextAlign.Center,
                                    style = AppFonts.Body.regular
                                )
                                // A spacer 1dp wide and 64dp tall with a background draws a short
                                // vertical divider line. The padding is applied before the size,
                                // so it adds 32dp above and 64dp below the line.
                                Spacer(
                                    modifier = Modifier
                                        .padding(top = 32.dp, bottom = 64.dp)
                                        .height(64.dp)
                                        .width(1.dp)
                                        .background(AppColors.outlineVariantLight)
                                )
                                // In the empty state this button is the only way to start a scan
                                // from the grid, because the bottom add button is hidden when
                                // there are no devices.
                                outlineButton(
                                    text = stringResource(id = R.string.connect_a_new_device),
                                    modifier = Modifier.padding(horizontal = 32.dp),
                                    onClick = {
                                        listener.onScanDevice()
                                    }
                                )
                            }
                        }
                    } else {
                        // One cell per device, each in a fixed 160dp column holding a tile and a
                        // name caption 3dp below it.
                        items(state.devices) { deviceItem ->
                            Column(
                                modifier = Modifier.width(160.dp),
                                verticalArrangement = Arrangement.spacedBy(3.dp)
                            ) {
                                Surface(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .debounceClickable {
                                            // Precondition: every listed item must carry a
                                            // non-null device, or the !! throws when the tile is
                                            // tapped.
                                            listener.onDeviceSelected(deviceItem.device!!)
                                        },
                                    shape = RoundedCornerShape(28.dp),
                                    color = AppColors.secondary,
                                    elevation = 0.dp
                                ) {
                                    Box(
                                        modifier = Modifier.fillMaxSize(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Image(
                                            painter = painterResource(id = R.drawable.concentric_circles),
                                            contentDescription = ""
                                        )
                                        // The Box stacks its children in order, so the device
                                        // image is drawn over the concentric circles. Items with
                                        // no SKU resource id fall back to the generic ic_my_home
                                        // drawable.
                                        Image(
                                            painter = painterResource(
                                                id = deviceItem.deviceSkuResId ?: R.drawable.ic_my_home
                                            ),
                                            contentDescription = "",
                                            modifier = Modifier.size(160.dp)
                                        )
                                    }
                                }
                                // The safe call followed by toString() turns a null device or a
                                // null name into the literal text "null" rather than an empty
                                // caption.
                                Text(
                                    text = deviceItem.device?.name.toString(),
                                    modifier = Modifier.fillMaxWidth(),
                                    textAlign = TextAlign.Center,
                                    style = AppFonts.Caption.regular
                                )
                            }
                        }
                    }
                }

                // The box is pinned to the bottom start of the layout. CenterEnd alignment puts
                // the add button at the right edge, while the full-width spacer and text span the
                // row.
                Box(
                    modifier = Modifier.constrainAs(bottomActions) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                    },
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // Reversing the colour list makes the gradient run from almost transparent at
                    // the top to opaque black at the bottom. Drawn at 90% alpha, it fades grid
                    // content behind the actions.
                    Spacer(
                        modifier = Modifier
                            .height(170.dp)
                            .fillMaxWidth()
                            .alpha(0.9f)
                            .background(
                                Brush.verticalGradient(
                                    colors = listOf(Color(0xFF000000), Color(0x01000000)).reversed(),
                                    tileMode = TileMode.Clamp
                                )
                            )
                    )
                    // The remembered interaction source with a null indication keeps this text
                    // tappable without showing a ripple.
                    Text(
                        text = stringResource(id = R.string.landing_screen_explore_products),
                        modifier = Modifier
                            .fillMaxWidth()
                            .debounceClickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                listener.onExploreClick()
                            },
                        textDecoration = TextDecoration.Underline,
                        textAlign = TextAlign.Center,
                        style = AppFonts.Title.medium
                    )
                    // The add button is only shown when the list is non-empty, because the empty
                    // state has its own connect button.
                    if (state.devices.isNotEmpty()) {
                        Image(
                            painter = painterResource(id = R.drawable.btn_add),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .debounceClickable {
                                    listener.onScanDevice()
                                }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Entry point that wires the view model to the listener. The view model defaults to a
 * Hilt-provided instance, so a caller may pass its own.
 */
@Composable
fun MyDevicesScreen(
    myDevicesScreenActions: MyHomeListener,
    model: MyHomeViewModel = hiltViewModel()
) {
    // The effect below is keyed on the latest lifecycle event. It reruns on each change but acts
    // only on ON_RESUME, so every return to the screen reloads GDPR state, devices and first name.
    val lifecycleEvent = rememberLifecycleEvent()
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            model.shouldDisplayGdprScreen()
            model.loadSavedDevices()
            model.loadUserFirstName()
            // getInstance() may return null; the safe call then skips the screen tracking without
            // failing.
            AppStateTracker.getInstance()?.addFollowedScreen("MyDevicesScreen")
        }
    }

    // A navigation controller local to this screen, separate from any outer navigation. Its graph
    // holds only the "home" and "gdpr" routes.
    val navController = rememberNavController()

    val gdprState by model.getGdprState().collectAsState()
    // A null GDPR state is treated as "don't show", so the dialog never opens before the state has
    // been loaded.
    val shouldShowGdpr = gdprState?.shouldDisplayGdpr ?: false
    val devicesState by model.getDevicesState().collectAsState()
    val firstName by model.getFirstNameState().collectAsState()

    // Keyed on the boolean, this navigates only when the flag changes to true. If the flag stays
    // true across reloads, the dialog is not pushed a second time.
    LaunchedEffect(shouldShowGdpr) {
        if (shouldShowGdpr) {
            navController.navigate("gdpr")
        }
    }

    // A full-size background painted as a sibling before the NavHost, so the NavHost content is
    // drawn on top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.inverseSurface)
    )

    NavHost(
        navController = navController,
        startDestination = "home"
    ) {
        // Start destination: the device content is rebuilt from the collected states whenever they
        // emit.
        lvComposable("home") {
            MyDevicesContent(
                state = devicesState,
                userName = firstName,
                listener = myDevicesScreenActions
            )
        }

        // Turning off the platform default width lets the GDPR content use the full screen width
        // instead of the standard dialog width.
        dialog(
            route = "gdpr",
            dialogProperties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Bridges GDPR screen callbacks to this screen: back navigation stays inside the local
            // graph, and policy requests go to the outer listener.
            val gdprActions = object : GdprScreenActions {
                // Going back only pops the dialog and leaves the home route underneath.
                override fun onBackPressed() {
                    navController.popBackStack()
                }

                // Opening the policy does not pop the dialog here; what follows is left to the listener.
                override fun onSeePrivacyPolicyClicked() {
                    myDevicesScreenActions.onPrivacyPolicyClick()
                }
            }

            // Precondition: this route is only pushed after gdprState has emitted a non-null
            // value, otherwise the !! throws. On save, the listener is told first and the dialog
            // is popped after.
            GdprScreen(
                currentGdprPreferences = gdprState!!.prefs,
                onGdprPreferencesSaved = {
                    myDevicesScreenActions.onGdprSaved()
                    navController.popBackStack()
                },
                gdprScreenActions = gdprActions
            )
        }
    }
}

/**
 * maxLineSpan is the number of columns in the current line, two in this grid, so the item always
 * occupies a whole row.
 */
fun LazyGridScope.itemMaxLineSpan(content: @Composable LazyGridItemScope.() -> Unit) {
    item(span = { GridItemSpan(maxLineSpan) }, content = content)
}
