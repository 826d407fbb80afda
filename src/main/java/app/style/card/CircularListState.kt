/*
 * Keeps the scroll offset of a horizontal list whose items rise along an arc, and turns it into
 * per-item pixel positions. The offset lives in one Animatable: 0 centers the first item, and the
 * offset goes negative as later items come forward. updateConfig must run first, because every
 * index and position is worked out from the itemSpacing and centerPadding it sets.
 */
package app.style.card

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.SpringSpec
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.unit.IntOffset
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlin.math.sqrt

class CircularListState(currentOffset: Float = 0f) {
    private val offsetAnimatable = Animatable(currentOffset)
    var selectedIndex: Int = 0
    var itemSpacing: Float = 0f
        private set
    /**
     * Left inset that centers one item slot. For example, contentWidth 300 and 3 visible items
     * give a spacing of 100 and a padding of 100.
     */
    private var centerPadding: Float = 0f
    private var config: CircularListConfig = CircularListConfig()

    val offset: Float
        get() = offsetAnimatable.value

    private val minOffset: Float
        get() = -(config.numItems - 1) * itemSpacing

    val centerItemIndex: Int
        get() {
            // With spacing 100, padding 100, offset -500 and 3 visible items, this gives 4, then 4
            // + 3 = 7, capped at numItems - 1.
            val centerOffset = -offset - centerPadding
            return (centerOffset / itemSpacing).toInt()
                .plus(config.visibleItems)
                .coerceAtMost(config.numItems - 1)
        }

    val firstVisibleItem: Int
        get() = ((-offset - centerPadding) / itemSpacing).toInt().coerceAtLeast(0)

    private val flingDecay = SpringSpec<Float>(
        dampingRatio = 0.75f,
        stiffness = 200f
    )

    suspend fun fling(velocity: Float, value: Float) {
        // Clamps to the scrollable range, then rounds to the nearest item, with ties rounding
        // down. For example, -250 gives 2.5 and settles at -200, while -260 settles at -300.
        val offset = value.coerceIn(minOffset.coerceAtMost(0f), 0f).absoluteValue
        val targetIndex = offset / itemSpacing
        val nextIndex = targetIndex.toInt() + (if (targetIndex - targetIndex.toInt() > 0.5f) 1 else 0)
        val target = nextIndex * itemSpacing

        offsetAnimatable.animateTo(
            targetValue = -target,
            animationSpec = flingDecay,
            initialVelocity = velocity
        )
    }

    /**
     * Jumps at once with no clamping, unlike scrollToItem.
     */
    suspend fun animateToItem(index: Int) {
        offsetAnimatable.snapTo(targetValue = -index * itemSpacing)
    }

    fun updateConfig(config: CircularListConfig) {
        this.config = config
        this.itemSpacing = config.contentWidth / config.visibleItems
        this.centerPadding = (config.contentWidth - itemSpacing) / 2f
    }

    /**
     * Snaps within the item range, widened by overshootItems on both ends. For example, 5 items,
     * overshoot 1 and spacing 100 allow -500 to 100.
     */
    suspend fun animateToOffset(value: Float) {
        val extraItems = config.numItems - 1 + config.overshootItems
        offsetAnimatable.snapTo(
            value.coerceIn(
                minimumValue = -extraItems * itemSpacing,
                maximumValue = config.overshootItems * itemSpacing,
            )
        )
    }

    suspend fun scrollToItem(index: Int) {
        animateToOffset(value = -itemSpacing * index)
    }

    suspend fun stopAnimation() {
        offsetAnimatable.stop()
    }

    fun getItemOffset(index: Int): IntOffset {
        val radius = config.contentWidth / 2f + itemSpacing / 2f
        val x = offset + centerPadding + index * itemSpacing
        // The distance from the center slot is scaled by half-width over radius and used as a
        // chord position on a circle of half-width. For example, width 300 and spacing 100 give a
        // lift of 150 at the center, about 130 one item away, and 0 at two items. Negative y moves
        // the item up.
        val y = (((config.contentWidth / 2f) / radius) * (x - centerPadding).absoluteValue).let {
            if (it < (config.contentWidth / 2f))
                sqrt((config.contentWidth / 2f) * (config.contentWidth / 2f) - it * it)
            else
                0f
        }
        return IntOffset(x.roundToInt(), (-y * config.circularFraction).roundToInt())
    }

    /**
     * selectedIndex is left out of equality and of the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CircularListState

        if (offsetAnimatable.value != other.offsetAnimatable.value) return false
        if (itemSpacing != other.itemSpacing) return false
        if (config != other.config) return false
        if (centerPadding != other.centerPadding) return false
        if (flingDecay != other.flingDecay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offsetAnimatable.value.hashCode()
        result = 31 * result + itemSpacing.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + centerPadding.hashCode()
        result = 31 * result + flingDecay.hashCode()
        return result
    }

    /**
     * Only the offset is saved. A restored state needs updateConfig again before use.
     */
    companion object {
        // We need to define a Saver object for our state
        val SAVER: Saver<CircularListState, Any> = listSaver(
            save = { state -> listOf(state.offset) },
            restore = { values ->
                CircularListState(currentOffset = values[0] as Float)
            }
        )
    }
}
