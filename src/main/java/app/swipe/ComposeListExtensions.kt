/*
 * Keeps a chosen item of a lazy list centered in its viewport. The composable extension watches
 * which items are visible and asks the plain extension to scroll. The plain extension animates by
 * the gap between the item's center and the viewport's center, or jumps with scrollToItem when the
 * item is not laid out. A remembered flag, reset whenever the selected index changes, stops
 * further scroll requests once the item has been seen among the visible items.
 */
package app.swipe

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import logging.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

fun LazyListState.animateScrollAndCentralizeItem(index: Int, scope: CoroutineScope) {
    // The lookup runs before launching, so it reflects the layout at call time; an off-screen item
    // gives null.
    val itemInfo = this.layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    scope.launch {
        if (itemInfo != null) {
            // Example: viewport end 1000 gives center 500; an item at offset 300 with size 200 has
            // childCenter 400, so the list scrolls by -100.
            val center = this@animateScrollAndCentralizeItem.layoutInfo.viewportEndOffset / 2
            val childCenter = itemInfo.offset + itemInfo.size / 2

            AppLogger.d(
                "animateScrollAndCentralizeItem: ${"index" to index}\n${"center" to center}\n${"childCenter" to childCenter}"
            )


            this@animateScrollAndCentralizeItem.animateScrollBy((childCenter - center).toFloat())
        } else {
            AppLogger.d(
                "animateScrollAndCentralizeItem: ${"index" to index}"
            )
            // An item that is not visible cannot be measured, so this jumps to it; the next layout
            // change re-enters the flow and centers it.
            this@animateScrollAndCentralizeItem.scrollToItem(index)
        }
    }
}

@Composable
fun LazyListState.centerScrollToSelectedItem(selectedItemIndex: Int) {
    val scope = rememberCoroutineScope()
    val shouldScroll = remember(selectedItemIndex) { mutableStateOf(true) }
    LaunchedEffect(this, selectedItemIndex) {
        snapshotFlow { layoutInfo.visibleItemsInfo }
            .map { visibleItemsInfo ->
                visibleItemsInfo.firstOrNull { it.index == selectedItemIndex }
            }.collect { itemInfo ->

                AppLogger.d(
                    "scrollToSelectedItem LaunchedEffect ${"selectedItemIndex" to selectedItemIndex}\n${"itemInfo" to itemInfo}"
                )

                // The flag is checked before it is cleared, so the first emission that sees the
                // item still centers it; later emissions do not.
                if (shouldScroll.value) {
                    animateScrollAndCentralizeItem(selectedItemIndex, scope)
                }

                if (itemInfo != null) {
                    shouldScroll.value = false
                }
            }
    }
}
