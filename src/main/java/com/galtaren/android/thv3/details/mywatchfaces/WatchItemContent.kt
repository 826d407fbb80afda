/*
 * Renders a fixed-width rounded card for a lazy list, with clicks that are debounced and then
 * routed by selection state. Any click within 400 ms of the last accepted click is dropped. A null
 * selection still records the click time but does nothing else. True calls the first watchface
 * action. False launches a coroutine in the given scope that shows the bottom sheet. All four
 * constructor values are passed straight into the click modifier.
 */
package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.dp
import app.swipe.Colors
import app.watchface.WatchfaceActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Selection, actions, scope and sheet state are fixed per instance, so a changed selection needs a
 * new instance to take effect.
 */
@OptIn(ExperimentalMaterialApi::class)
class WatchItemContent(private val isSelected: Boolean?, private val actions: WatchfaceActions, private val scope: CoroutineScope, private val viewModel: ModalBottomSheetState) {
    @Composable
    fun LazyItemScope.renderItem() {
        Column {
            // The 8 dp end padding sits inside the clickable area and separates neighbouring
            // cards.
            Surface(
                modifier = Modifier
                    .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 8.dp)
                    .width(145.dp)
                    .composeDebounceClickable(
                        isSelected,
                        actions,
                        scope,
                        viewModel
                    ),
                shape = RoundedCornerShape(28.dp),
                color = Colors.secondary,
                elevation = 0.dp,
                content = {
                    Spacer(modifier = Modifier.height(0.dp))
                }
            )

        }
    }

    private fun Modifier.composeDebounceClickable(
        isSelected: Boolean?,
        actions: WatchfaceActions,
        scope: CoroutineScope,
        viewModel: ModalBottomSheetState
    ): Modifier = composed {
        // Remembering the interaction source keeps one source across recompositions, so press
        // feedback is not reset.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = LocalIndication.current
        this.composed {
            // The value starts at 0, so the first click always passes. Example: clicks at 1000,
            // 1300 and 1450 ms give the first accepted, the second dropped (300 < 400), and the
            // third accepted (450 from 1000), because dropped clicks do not update this time.
            var lastClickTime by remember { mutableLongStateOf(0L) }
            clickable(
                interactionSource = interactionSource,
                indication = indication,
                enabled = true,
                onClickLabel = null,
                role = null,
                onClick = {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime < 400) return@clickable
                    lastClickTime = now
                    if (isSelected == null) return@clickable
                    if (isSelected) {
                        actions.onFirstAction()
                    } else {
                        // show() suspends, so it runs in a coroutine launched in scope, and the
                        // click callback returns at once.
                        scope.launch { MyRalreniaSuspendAction(viewModel)() } // Launch in 'scope'
                    }

                }
            )
        }
    }
}
