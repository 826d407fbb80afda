/*
 * Shows the watches shared with the user. It asks its view model to load them once, then draws a
 * loader, an error text or a list of cards from the model's state. Each card starts the
 * shared-watch activity with that watch's ids.
 */
package com.galtaren.android.user.mydevices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.loaderLv
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.thv3.sharedevices.ShareDeviceActivity
import common.Epv3DetailsSettingsScreenActions
import ui.mydevices.composables.ComposableSingletons

/**
 * The watches shared with the signed-in user (getwatches): each opens its shared-watch screen.
 */
@Composable
fun UserProfileMyDevicesScreen(
    actions: Epv3DetailsSettingsScreenActions,
    model: UserProfileMyDevicesViewModel = hiltViewModel()
) {
    // The constant key runs the load once when the screen enters composition, not on each
    // recomposition; it runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(true) { model.loadSharedDevices() }
    // Read here in composition, because the card click lambdas run outside composition and cannot
    // read composition locals.
    val context = LocalContext.current
    Scaffold(
        topBar = { transparentToolbarWithTitle(title = stringResource(R.string.my_devices), navigationClick = { actions.onBack() }) },
        backgroundColor = Colors.inverseSurface
    ) { padding ->
        when (val state = model.state.collectAsState().value) {
            // Loading and Error are matched by equality and Success by type, so only Success
            // carries the list of watches.
            UserProfileMyDevicesViewModel.UiState.Loading -> loaderLv()
            UserProfileMyDevicesViewModel.UiState.Error -> Text(
                text = stringResource(R.string.error_generic_message),
                modifier = Modifier.padding(padding).padding(16.dp)
            )
            is UserProfileMyDevicesViewModel.UiState.Success -> LazyColumn(
                modifier = Modifier.padding(padding).fillMaxSize().background(Colors.inverseSurface)
            ) {
                // A null name falls back to the default watch name, and null ids become empty
                // strings in the intent.
                items(state.watches) { watch ->
                    ComposeGenericCardItem(
                        title = watch.name ?: stringResource(R.string.Watch_Detail_thv3DefaultName),
                        subtitle = watch.deviceId,
                        rightContent = CardRightContent.RightValue(hasArrow = true),
                        onClick = {
                            context.startActivity(
                                ShareDeviceActivity.createIntent(context, "", watch.deviceId.orEmpty(), watch.productId.orEmpty())
                            )
                        }
                    )
                    // Drawn inside the same item after each card, so every row ends with this
                    // shared content.
                    ComposableSingletons.itemContent(this)
                }
            }
        }
    }
}
