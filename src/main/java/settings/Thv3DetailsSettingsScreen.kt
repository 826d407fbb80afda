/*
 * Shows a settings menu of six navigation cards whose enabled state depends on a connection
 * status. The public screen reads the status as Compose state from the shared view model and
 * passes it with the caller's action callbacks to a private content composable that holds no state
 * of its own. Every card click is forwarded to one callback on the actions object, and the back
 * arrow in the toolbar goes to onBackClick. Five cards are enabled only when the status is
 * Connected, while the system card never takes the flag.
 */
package settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.settings.Thv3SettingsSharedViewModel
import thv3.usecase2.Thv3ListenConnectionStatusUseCase

/**
 * Stateful entry point: the view model defaults to the Hilt-scoped instance, so callers and
 * previews can pass their own, but the actions object has no default and must always be supplied.
 */
@Composable
fun Thv3DetailsSettingsScreen(
    model: Thv3SettingsSharedViewModel = hiltViewModel(),
    settingsActions: Epv3DetailsSettingsScreenActions
) {
    // collectAsState with no initial value compiles only against a StateFlow, so the first frame
    // uses that flow's current value, and each new status recomposes the screen with an updated
    // enabled state.
    val connectionStatus by model.connection.getConnectionStatus().collectAsState()
    // Only the status value and the actions reach the content, so that composable can be driven
    // with any ConnectionStatus2 value without a view model.
    Thv3DetailsSettingsContent(
        connectionStatus = connectionStatus,
        actions = settingsActions
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3DetailsSettingsContent(
    connectionStatus: Thv3ListenConnectionStatusUseCase.ConnectionStatus2,
    actions: Epv3DetailsSettingsScreenActions
) {
    // The sheet state starts Hidden and the sheet content is empty; nothing in this code changes
    // the sheet's state, so the layout shows only its main content.
    val sheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden)
    // Every status other than Connected counts as disconnected and disables the gated cards,
    // including any state where a connection is still being set up.
    val isConnected =
        connectionStatus is Thv3ListenConnectionStatusUseCase.ConnectionStatus2.Connected
    // The transparent sheet background keeps an empty sheet from drawing a surface over the
    // screen.
    ModalBottomSheetLayout(
        sheetContent = {},
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Scaffold(
                topBar = {
                    transparentToolbarWithTitle(
                        title = stringResource(R.string.settings_title),
                        navigationClick = {
                            actions.onBackClick()
                        }
                    )
                },
                content = { paddingValues ->
                    Box(
                        modifier = Modifier
                            .background(Colors.inverseSurface)
                            .padding(paddingValues = paddingValues)
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopCenter
                    ) {
                        // Horizontal padding of 16 dp and 8 dp between items apply to every card,
                        // and cards are centred in the top-aligned Box below the toolbar padding.
                        Column(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // With enabled set to false, a disconnected status should keep this
                            // card from sending onNotificationsClick, as far as
                            // ComposeGenericCardItem honours the flag. Each card with an arrow
                            // opens its own sub-screen through a separate callback.
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_thv3_settings_notifications,
                                title = stringResource(R.string.Watch_Detail_settings_notification),
                                rightContent = CardRightContent.RightValue(hasArrow = true),
                                onClick = {
                                    actions.onNotificationsClick()
                                },
                                enabled = isConnected
                            )
                            // Gated the same way as the notifications card, so My Day can only be
                            // opened while the status is Connected.
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_thv3_settings_my_day,
                                title = stringResource(R.string.Watch_Detail_settings_myDay),
                                rightContent = CardRightContent.RightValue(hasArrow = true),
                                onClick = {
                                    actions.onMyDayClick()
                                },
                                enabled = isConnected
                            )
                            // Quick access follows the same Connected rule, and its click calls
                            // only onQuickAccessClick.
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_thv3_settings_quick_access,
                                title = stringResource(R.string.Watch_Detail_settings_quickAccess),
                                rightContent = CardRightContent.RightValue(hasArrow = true),
                                onClick = {
                                    actions.onQuickAccessClick()
                                },
                                enabled = isConnected
                            )
                            // Controls are disabled under the same rule. The order of these calls
                            // sets the order of the cards on screen.
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_thv3_settings_controls,
                                title = stringResource(R.string.Watch_Detail_settings_controls),
                                rightContent = CardRightContent.RightValue(hasArrow = true),
                                onClick = {
                                    actions.onControlsClick()
                                },
                                enabled = isConnected
                            )
                            // The last card gated by isConnected; any new card that needs a
                            // connection should pass the same flag.
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_thv3_settings_security,
                                title = stringResource(R.string.Watch_Detail_settings_security),
                                rightContent = CardRightContent.RightValue(hasArrow = true),
                                onClick = {
                                    actions.onSecurityClick()
                                },
                                enabled = isConnected
                            )
                            // The system entry keeps the card's default state regardless of the connection
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_thv3_settings_other_settings,
                                title = stringResource(R.string.Watch_Detail_settings_system),
                                rightContent = CardRightContent.RightValue(hasArrow = true),
                                onClick = {
                                    actions.onMainClick()
                                }
                            )
                        }
                    }
                }
            )
        }
    )
}
