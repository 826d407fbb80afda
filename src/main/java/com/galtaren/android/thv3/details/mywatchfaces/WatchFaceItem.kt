/*
 * Renders one watch face cell of a lazy list. WatchFaceItem holds the full face list and shared
 * callbacks, and its invoke draws the entry at the given index as a rounded 145 dp tile with the
 * name below. Selected faces get a gradient border, the plain preview and a click that does
 * nothing. Other faces get the unavailable-aware preview and watchFaceClickable, which receives
 * enabled, singleSelect, resultListener, scope and viewModel.
 */
package com.galtaren.android.thv3.details.mywatchfaces

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import com.galtaren.android.thv3.details.watchpreview.WatchfacePreviewState
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.AppFonts
import app.swipe.createEndBrush
import kotlinx.coroutines.CoroutineScope
import app.watchface.WatchfaceResultListener

@OptIn(ExperimentalMaterialApi::class)
internal class WatchFaceItem(
    private val items: List<WatchfacePreviewState>,
    private val gradient: Gradient,
    private val sku: Int,
    private val enabled: Boolean?,
    private val singleSelect: Boolean,
    private val resultListener: WatchfaceResultListener,
    private val scope: CoroutineScope,
    private val viewModel: ModalBottomSheetState
) {
    @Composable
    operator fun invoke(
        LazyRow: LazyItemScope,
        i: Int
    ) {
        // i must be a valid index into items; an out-of-range value throws
        // IndexOutOfBoundsException.
        val item = items[i]
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (item.isSelected) {
                // The empty debounceClickable still gives the selected tile press indication,
                // while tapping it again triggers no action or result.
                Surface(
                    shape = RoundedCornerShape(28.dp),
                    color = Colors.onPrimaryFixed,
                    border = BorderStroke(
                        width = 1.dp,
                        brush = gradient.createEndBrush()
                    ),
                    elevation = 0.dp,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .debounceClickable { }
                        .height(145.dp)
                ) {
                    WatchfacePreviewImage(watchface = item, index = sku).renderWatchPreview()
                }
            } else {
                // enabled is passed as selectable, so a null enabled leaves unselected tiles
                // clickable but with no action after the debounce check.
                Surface(
                    shape = RoundedCornerShape(28.dp),
                    color = Colors.onPrimaryFixed,
                    elevation = 0.dp,
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .height(145.dp)
                        .watchFaceClickable(
                            selectable = enabled,
                            singleSelect = singleSelect,
                            watchface = item,
                            resultListener = resultListener,
                            scope = scope,
                            viewModel = viewModel
                        )
                ) {
                    WatchfacePreviewWithUnavailable(watchface = item, index = sku).renderWatchPreviewWithUnavailable()
                }
            }

            // The name label sits under either tile variant, padded 8 dp from it.
            Text(
                text = item.name,
                color = Colors.black,
                style = AppFonts.bodyStyle,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
    }

}
