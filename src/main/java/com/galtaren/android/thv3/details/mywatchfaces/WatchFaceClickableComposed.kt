/*
 * Builds the click modifier for a watch face tile. Taps are debounced through remembered state as
 * in debounceClickable, then routed by selectable and singleSelect. A selectable face that is not
 * a placeholder is reported to resultListener with its key, version and config, with a null config
 * passed as empty. In the other non-null cases, MyRalreniaSuspendAction is launched with the sheet
 * state in the caller's scope.
 */
package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.foundation.clickable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.LocalIndication
import androidx.compose.ui.semantics.Role
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import app.watchface.WatchfaceResultListener
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState

/**
 * Debounced like debounceClickable. Then it either reports the face to resultListener or launches
 * MyRalreniaSuspendAction.
 */
@OptIn(ExperimentalMaterialApi::class)
internal fun Modifier.watchFaceClickable(
    delayMillis: Long = 400L,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    selectable: Boolean?,
    singleSelect: Boolean,
    watchface: WatchfacePreviewState,
    resultListener: WatchfaceResultListener,
    scope: CoroutineScope,
    viewModel: ModalBottomSheetState
): Modifier {
    return composed{
        val dynamicWindow = remember {
            mutableLongStateOf(0L)
        }

        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = LocalIndication.current,
            enabled = enabled,
            onClickLabel = onClickLabel,
            role = role
        ) {
            val now = System.currentTimeMillis()
            // In case multiple clicks are mashed
            if (now -  dynamicWindow.getLastClickTime() < delayMillis) return@clickable
            dynamicWindow.setLastClickTime(now)
            // User code
            if (selectable != null) {
                // Reporting needs multi-select mode or selectable true. With singleSelect true and
                // selectable false, the tap goes to the launch below instead.
                if (!singleSelect || selectable) {
                    // Placeholders never report and fall through to the launch, even when
                    // selection is allowed.
                    if (watchface !is WatchfacePreviewState.PlaceholderWatchface) {
                        resultListener.onResult(
                            key = watchface.watchfaceKey,
                            status = watchface.version,
                            options = watchface.config.orEmpty(),
                        )
                        return@clickable
                    }
                }
                scope.launch {
                    MyRalreniaSuspendAction(viewModel)()
                }
            }
        }
    }
}



/**
 * These are private to this file, so they coexist with the same-named helpers in
 * DebounceClickableComposed.kt within the package.
 */
private fun MutableLongState.getLastClickTime(): Long = longValue
private fun MutableLongState.setLastClickTime(time: Long) {
    longValue = time
}
