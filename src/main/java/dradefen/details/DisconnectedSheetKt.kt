/*
 * Overlays the given screen content with a modal bottom sheet that reports a lost connection,
 * driven by the boolean loadingState of the shared view model. When that flag turns true and is
 * still true half a second later, the sheet is shown, unless an outer sheet passed as sheetState
 * is visible. Three seconds after showing, it is hidden again. A collector on the sheet's
 * visibility then writes false back to loadingState and clears the local show marker, however the
 * sheet was closed.
 */
package dradefen.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtaren.android.R
import com.galtaren.android.dradefen.DradeFenSharedViewModel
import app.style.card.GenericModalBottomSheetContentWithComposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger

@Composable
internal fun DradeFenDisconnectedBottomSheet(onCloseClicked: () -> Unit) {
    // Bottom safe-drawing inset; here it is only passed to the logger.
    val windowInsets = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)
    AppLogger.log(
        ("windowInsets" to windowInsets).toString()
    )
    GenericModalBottomSheetContentWithComposable(
        title = stringResource(id = R.string.not_connected_title),
        subtitle = stringResource(id = R.string.hkms_not_connected_error_message),
        onClose = onCloseClicked,
        content = {}
    )
}

/**
 * sheetState is an optional outer sheet. While it is visible, the disconnected sheet stays hidden.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DradeFenScreenWithDisconnectedBottomSheetLayout(
    sheetState: ModalBottomSheetState? = null,
    dradeFenSharedViewModel: DradeFenSharedViewModel,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val disconnectedSheetState = dradeFenSharedViewModel.loadingState.collectAsState()
    var shouldReallyShowDisconnectedModal by remember { mutableStateOf(false) }
    // skipHalfExpanded makes show() go straight from Hidden to Expanded.
    val internalSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    // Show the sheet only if still disconnected after a short delay and no other sheet is visible
    LaunchedEffect(key1 = disconnectedSheetState.value) {
        // This launches in the composition scope, so the delayed job is not cancelled when the key
        // changes. The re-check after the delay is what filters short blips: true at 0 ms and
        // false at 300 ms means false is read at 500 ms, so no sheet is shown.
        scope.launch {
            delay(500)
            if (disconnectedSheetState.value) {
                if (sheetState == null || !sheetState.isVisible) {
                    internalSheetState.show()
                    // show() suspends until the sheet is shown, so the marker becomes true only
                    // after that.
                    shouldReallyShowDisconnectedModal = true
                }
            }
        }
    }

    // Hide the sheet again after a few seconds
    LaunchedEffect(key1 = shouldReallyShowDisconnectedModal) {
        scope.launch {
            // After 3000 ms the sheet is hidden only if the marker is still true, meaning it was
            // not already reset by a close.
            delay(3000)
            if (shouldReallyShowDisconnectedModal) {
                internalSheetState.hide()
            }
        }
    }

    // Reset the state once the sheet is no longer visible
    LaunchedEffect(shouldReallyShowDisconnectedModal) {
        // The emitted value is the sheet's visibility, despite the lambda parameter's name. The
        // first emission is the current value.
        snapshotFlow {
            internalSheetState.isVisible
        }
            .onEach {

            }.collect { disconnectedSheetState ->
                AppLogger.log(
                    ("disconnectedSheetState" to disconnectedSheetState).toString() + "\n" +
                            ("shouldReallyShowDisconnectedModal" to shouldReallyShowDisconnectedModal).toString()
                )

                // After a show, the effect restarts and first sees visible = true, so nothing
                // happens. When visibility later drops to false, both flags are cleared, so the
                // next disconnection can trigger the sheet again.
                if (
                    !disconnectedSheetState &&
                    shouldReallyShowDisconnectedModal
                ) {
                    dradeFenSharedViewModel.loadingState.value = false
                    shouldReallyShowDisconnectedModal = false
                }
            }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            Box(
                modifier = Modifier.defaultMinSize(minHeight = 1.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Closing clears loadingState at once. The visibility collector then resets the
                // marker when the hide finishes.
                DradeFenDisconnectedBottomSheet(
                    onCloseClicked = {
                        scope.launch {
                            internalSheetState.hide()

                        }
                        dradeFenSharedViewModel.loadingState.value = false
                    },
                )
            }
        },
        sheetState = internalSheetState,
        sheetBackgroundColor = Color.Transparent,
        content = content
    )
}
