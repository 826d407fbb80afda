/*
 * Draws a horizontal circular list between a background and a foreground image, and reports which
 * item is selected. A custom measure policy gives each child an equal slice of the width. It
 * passes the resulting configuration to CircularListState, then places children at offsets that
 * the state returns. ComposeCircularList rounds the state's offset to an item index and publishes
 * it to both the state and a flow. circularListDrag writes pointer drags and flings into that same
 * state, so layout, selection and gestures all share one CircularListState, which
 * rememberCircularListState keeps across recreation through its saver.
 */
package app.style.card

import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.R
import logging.AppLogger
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 显示一个圆形循环列表
 *
 * @param T
 * @param visibleItems int 一次显示的最大项目数，必须大于0
 * @param items List<T>
 * @param modifier Modifier
 * @param state CircularListState 拥有此[CircularList]状态的对象
 * @param circularFraction Float 必须大于0
 * @param itemSpacing Int 项的间距，默认值为`3`
 * @param contentFactoryForItem Function2<Int, T, Unit> 为提供的项目索引创建复合布局
 */
@Composable
private fun <T> CircularList(
    visibleItems: Int,
    items: List<T>,
    modifier: Modifier = Modifier,
    state: CircularListState = rememberCircularListState(),
    circularFraction: Float = 1f,
    itemSpacing: Int = 3,
    contentFactoryForItem: @Composable (index: Int, T) -> Unit
) {
    //Layout
    val measurePolicy =
        remember(visibleItems, state, circularFraction, itemSpacing) {
            // Remembered against visibleItems, state, circularFraction and itemSpacing, so the
            // policy object is rebuilt only when one of them changes; the items arrive here as
            // measurables instead.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // Integer division: with maxWidth 1000 px and visibleItems 3, each item is 333
                    // px wide and 1 px stays unused. The public entry point's check keeps
                    // visibleItems above zero.
                    val itemWidth = constraints.maxWidth / visibleItems
                    // Fixed constraints force every child to exactly itemWidth by the full
                    // available height, whatever size the child would prefer.
                    val itemConstraints = Constraints.fixed(
                        width = itemWidth,
                        height = constraints.maxHeight
                    )
                    // 最佳实践是只进行一次测量调用
                    // 尽早测量和存储所有的Placeable
                    val placeables = measurables.map {
                        // Each child is measured once here, and the Placeables are kept for the
                        // placement block.
                        it.measure(itemConstraints)
                    }
                    // Called on every measure pass before placement, so the placement block reads
                    // the state after it has this width and item count. The itemSpacing argument
                    // is passed in as overshootItems.
                    state.updateConfig(
                        CircularListConfig(
                            contentWidth = constraints.maxWidth.toFloat(),
                            numItems = placeables.size,
                            visibleItems = visibleItems,
                            circularFraction = circularFraction,
                            overshootItems = itemSpacing
                        )
                    )

                    // The list always takes the full maximum width and height it is offered.
                    return layout(
                        width = constraints.maxWidth,
                        height = constraints.maxHeight
                    ) {
                        // Only children from firstVisibleItem through centerItemIndex inclusive
                        // are placed; the others are measured but not drawn. These indexes must
                        // stay within placeables, and if firstVisibleItem exceeds centerItemIndex
                        // the range is empty and nothing is placed.
                        for (index in state.firstVisibleItem..state.centerItemIndex) {
                            // placeRelative mirrors the x offset in right-to-left layouts.
                            placeables[index].placeRelative(state.getItemOffset(index))
                        }
                    }
                }
            }
        }
    // One child is emitted per item in list order, so measurable index i is item index i in the
    // placement loop.
    Layout(
        content = {
            items.forEachIndexed { index, item ->
                contentFactoryForItem(index, item)
            }
        },
        measurePolicy = measurePolicy,
        modifier = modifier.padding(top = 105.dp)
    )
}

/**
 * 在背景和前景图片之间显示[CircularList]，并通过[currentItemEvent]发布当前项目的索引
 */
@Suppress("ReusedModifierInstance")
@Composable
fun <T> ComposeCircularList(
    visibleItems: Int,
    items: List<T>,
    modifier: Modifier = Modifier,
    layoutModifier: Modifier = Modifier,
    state: CircularListState = rememberCircularListState(),
    circularFraction: Float = 1f,
    itemSpacing: Int = 3,
    currentItemEvent: MutableStateFlow<Int>,
    contentFactoryForItem: @Composable (index: Int, T) -> Unit
) {
    // check throws IllegalStateException; this also rules out the division by zero in the measure
    // policy.
    check(visibleItems > 0) { "Visible items must be positive" }
    check(circularFraction > 0) { "Circular fraction must be positive" }

    // derivedStateOf only notifies readers when the rounded index changes, not on every animation
    // frame of the offset. Keyed on items, so a list that fills in or changes size is clamped anew.
    val currentItem by remember(items) {
        // Example with itemSpacing 100: offset -260 gives -2.6, which rounds to -3, giving item 3,
        // then clamped to items.size - 1 (2 for three items); offset 40 rounds to 0, giving item
        // 0; offset 80 rounds to 1, which is positive, so it falls back to 0.
        derivedStateOf {
            try {
                // 只有非正的偏移量才对应一个项目，其余情况为0
                (state.offset / state.itemSpacing).roundToInt()
                    .takeIf { it <= 0 }
                    ?.let { abs(it).coerceAtLeast(0).coerceAtMost(items.size - 1) }
                    ?: 0
            } catch (e: Exception) {
                // Any exception thrown while computing the index yields item 0.
                0
            }
        }
    }
    // Keyed on the index, so the effect reruns only when the rounded item changes; a
    // MutableStateFlow also ignores assignments equal to its current value.
    LaunchedEffect(currentItem) {
        // 提供有关当前所选项目的提示
        state.selectedIndex = currentItem
        currentItemEvent.value = currentItem
    }
    // Runs on every recomposition of this function, not only when the index changes.
    AppLogger.log(
        "ComposeCircularList: " +
                ("currentItem" to currentItem) + "\n" +
                ("itemWidth" to state.itemSpacing)
    )
    // Box children are drawn in order, so the list sits over the background image and under the
    // foreground image, all centred; the fixed top padding comes before the caller's modifier.
    Box(
        Modifier.padding(top = 230.dp).then(modifier),
        contentAlignment = Alignment.Center
    ) {
        // At least 922 by 1034 dp and scaled to fill the width; with no content description, it is
        // skipped by accessibility services.
        Image(
            painter = painterResource(id = R.drawable.circular_list_background),
            contentDescription = null,
            modifier = Modifier
                .sizeIn(minWidth = 922.dp, minHeight = 1034.dp)
                .background(Color(0f, 1.0f, 0f, 0f)),
            contentScale = ContentScale.FillWidth,
        )
        // The state instance passed here is the same one that computes currentItem above, so
        // layout and selection stay in step.
        CircularList(
            visibleItems = visibleItems,
            items = items,
            modifier = layoutModifier,
            state = state,
            circularFraction = circularFraction,
            itemSpacing = itemSpacing,
            contentFactoryForItem = contentFactoryForItem
        )
        // ContentScale.None draws the image at its intrinsic size, centred, on top of the list.
        Image(
            painter = painterResource(id = R.drawable.circular_list_foreground),
            contentDescription = null,
            modifier = Modifier.sizeIn(minWidth = 922.dp, minHeight = 1034.dp),
            contentScale = ContentScale.None,
        )
    }
}

/**
 * 与[ComposeCircularList]相同，但是为布局提供固定的高度
 *
 * @param T
 * @param visibleItems Int
 * @param items List<T>
 * @param modifier Modifier
 * @param layoutModifier Modifier
 * @param state CircularListState
 * @param circularFraction Float
 * @param itemSpacing Int
 * @param currentItemEvent MutableStateFlow<Int>
 * @param contentFactoryForItem Function2<Int, T, Unit>
 */
@Suppress("ReusedModifierInstance", "unused")
@Composable
fun <T> ComposeCircularListWithFixedSize(
    visibleItems: Int,
    items: List<T>,
    modifier: Modifier = Modifier,
    layoutModifier: Modifier = Modifier,
    state: CircularListState = rememberCircularListState(),
    circularFraction: Float = 1f,
    itemSpacing: Int = 3,
    currentItemEvent: MutableStateFlow<Int>,
    contentFactoryForItem: @Composable (index: Int, T) -> Unit
) {
    // The fixed 786 dp height is applied before CircularList adds its 105 dp top padding, so the
    // items get 681 dp of height.
    ComposeCircularList(
        visibleItems = visibleItems,
        items = items,
        modifier = modifier,
        layoutModifier = layoutModifier.height(786.dp),
        state = state,
        circularFraction = circularFraction,
        itemSpacing = itemSpacing,
        currentItemEvent = currentItemEvent,
        contentFactoryForItem = contentFactoryForItem
    )
}

/**
 * 这个扩展允许用户为[CircularList]状态设置拖动功能
 * 此扩展还提供拖动时的自定义衰减动画功能
 *
 * @param state CircularListState 拥有此[CircularList]状态的对象
 * @receiver Modifier
 * @return Modifier
 */
fun Modifier.circularListDrag(state: CircularListState) = pointerInput(Unit) {
    // Built from the pointer scope's density, so it can predict where a fling will come to rest.
    val spline = splineBasedDecay<Float>(this)
    // The coroutine scope lets animations launched below run alongside the gesture loop, which
    // keeps waiting for input. Because pointerInput is keyed on Unit, the block is not restarted
    // on recomposition.
    coroutineScope {
        // The first down is awaited before the loop; each later pass awaits its own down at the
        // end of the loop.
        var pointerId = awaitPointerEventScope {
            // 等待下一次按下事件
            awaitFirstDown().id
        }
        // 由于可以在任何时候触摸状态，因此在第一次向下事件时需要根据下一次拖动事件停止以前的动画
        state.stopAnimation()

        // Runs until the pointerInput coroutine is cancelled, for example when the element leaves
        // composition.
        while (true) {
            AppLogger.log(
                message = "ComposeCircularList.drag:" +
                        ("pointerId" to pointerId)
            )
            // A fresh tracker for each gesture keeps samples from the previous drag out of this
            // velocity.
            val velocityTracker = VelocityTracker()
            awaitPointerEventScope {
                // The callback runs for each horizontal move of this pointer until it lifts or the
                // drag is cancelled.
                horizontalDrag(pointerId) {
                    // Example: an offset of -120 and a 15 px move to the right give a target of
                    // -105.
                    val newPosition = state.offset + it.positionChange().x
                    // Launched so the drag callback never suspends while the animation runs.
                    launch {
                        // 在状态内动画到新的偏移位置
                        state.animateToOffset(newPosition)
                    }
                    velocityTracker.addPosition(
                        timeMillis = it.uptimeMillis,
                        position = it.position
                    )
                }
            }
            // Horizontal velocity in pixels per second, taken from the positions sampled during
            // the drag.
            val velocity = velocityTracker.calculateVelocity().x
            // The offset where a spline decay, starting from the current offset at this velocity,
            // would come to rest.
            val targetOffset = spline.calculateTargetValue(state.offset, velocity)
            AppLogger.log(
                message = "ComposeCircularList.drag:" +
                        ("velocity" to velocity) + "\n" +
                        ("targetValue" to targetOffset)
            )

            // 开始使用自定义值进行飞行
            launch {
                // Launched so the loop can wait for the next touch at once while the fling runs.
                state.fling(
                    velocity = velocity,
                    value = targetOffset
                )
            }

            // Waiting for the next down, followed by stopAnimation, lets a new touch halt a
            // running fling.
            pointerId = awaitPointerEventScope {
                // 等待下一次按下事件
                awaitFirstDown().id
            }
            // 由于可以在任何时候获取状态，因此在第一次down事件时需要根据下一次拖动事件停止以前的动画
            state.stopAnimation()
        }
    }
}

/**
 * 创建并记住[CircularList]的[CircularListState]
 *
 * @return CircularListState
 */
@Composable
fun rememberCircularListState(): CircularListState {
    // The lambda runs only when no saved value exists; otherwise SAVER restores the earlier state
    // after recreation.
    return rememberSaveable(saver = CircularListState.SAVER) {
        CircularListState()
    }
}
