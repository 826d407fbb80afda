package app.swipe

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex
import kotlin.math.roundToInt

/**
 * Lets the user reorder [item] within [list] by a long press and a vertical drag. The card follows
 * the finger; each slot it passes is one [singleItemSlideOffsetPx], and the cards it passes are told
 * to make room ([SwipeDirection.UP] below it when dragged down, [SwipeDirection.DOWN] above it when
 * dragged up, [SwipeDirection.NONE] for the rest). [changeCardVisibilityStart] runs when the drag
 * starts and [changePosition] with the start and target indices when it ends. Without
 * [isUserFrom] the card can't be dragged.
 */
fun <T> Modifier.swipeItem(
    item: T,
    list: List<T>,
    singleItemSlideOffsetPx: Int,
    isUserFrom: Boolean,
    updateSlideState: (T, SwipeDirection) -> Unit,
    changeCardVisibilityStart: () -> Unit,
    changePosition: (from: Int, to: Int) -> Unit,
): Modifier = composed {
    var dragOffsetY by remember { mutableFloatStateOf(0f) }
    var dragZIndex by remember { mutableFloatStateOf(0f) }
    val currentItem by rememberUpdatedState(item)
    val currentList by rememberUpdatedState(list)
    val slotPx by rememberUpdatedState(singleItemSlideOffsetPx)

    fun fromIndex() = currentList.indexOf(currentItem)

    // A zero slot size (before the first layout) keeps the card in its own slot.
    fun targetIndex(from: Int): Int =
        if (slotPx <= 0 || from < 0) from
        else (from + (dragOffsetY / slotPx).roundToInt()).coerceIn(0, currentList.lastIndex)

    fun publishSlideStates(from: Int, to: Int) {
        currentList.forEachIndexed { index, other ->
            if (index == from) return@forEachIndexed
            val direction = when {
                to > from && index in (from + 1)..to -> SwipeDirection.UP
                to < from && index in to until from -> SwipeDirection.DOWN
                else -> SwipeDirection.NONE
            }
            updateSlideState(other, direction)
        }
    }

    if (!isUserFrom) return@composed this

    this
        .zIndex(dragZIndex)
        .graphicsLayer { translationY = dragOffsetY }
        .pointerInput(Unit) {
            detectDragGesturesAfterLongPress(
                onDragStart = {
                    dragOffsetY = 0f
                    dragZIndex = 1f
                    changeCardVisibilityStart()
                },
                onDrag = { change, amount ->
                    change.consume()
                    dragOffsetY += amount.y
                    val from = fromIndex()
                    publishSlideStates(from, targetIndex(from))
                },
                onDragEnd = {
                    val from = fromIndex()
                    val to = targetIndex(from)
                    dragOffsetY = 0f
                    dragZIndex = 0f
                    changePosition(from, to)
                },
                onDragCancel = {
                    val from = fromIndex()
                    dragOffsetY = 0f
                    dragZIndex = 0f
                    publishSlideStates(from, from)
                    changePosition(from, from)
                },
            )
        }
}
