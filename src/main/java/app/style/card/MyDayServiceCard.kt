/*
 * Renders one service card in a reorderable list, with dragging handled by the swipeItem modifier.
 * slideState moves the card up or down by one button width, and the move is animated. When a card
 * is dropped, the from and to indices are stored and a fixed flag is set. An effect keyed on that
 * flag runs two icon rotations at once, then reports the move and clears the flag. The pixel
 * offset lives in a file-level variable that every card shares.
 */
package app.style.card

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.SwipeDirection
import app.swipe.UiText
import app.swipe.resolve
import app.swipe.swipeItem
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3MyDayServiceListItemData
import kotlinx.coroutines.launch

@Composable
fun MyDayServiceCard(
    myDayService: Thv3MyDayServiceListItemData,
    slideState: SwipeDirection,
    allMyDayServices: List<Thv3MyDayServiceListItemData>,
    updateSlideState: (Thv3MyDayServiceListItemData, stateDropUp: SwipeDirection) -> Unit,
    updateItemPosition: (Int, Int) -> Unit,
) {
  // This is rewritten on every composition from the current density; for example, 56dp at density
  // 2.0 gives 112 px.
  slideOffsetPx = with(LocalDensity.current) { buttonWidth.toPx().toInt() }

  // DOWN targets +slideOffsetPx and UP targets -slideOffsetPx; any other direction returns the
  // card to 0.
  val slideOffset by
      animateIntAsState(
          targetValue =
              when (slideState) {
                SwipeDirection.DOWN -> slideOffsetPx
                SwipeDirection.UP -> -slideOffsetPx
                else -> 0
              })

  val isCardAnimating = remember { mutableStateOf(false) }
  // Both indices start at 0 and hold the last drop's from and to until the rotations finish.
  val oldIndex = remember { mutableStateOf(0) }
  val newIndex = remember { mutableStateOf(0) }

  // This is the effect key: setting it to true starts the sequence.
  val isPositionFixed = remember { mutableStateOf(false) }

  val iconRotation = remember { Animatable(SYNC_LOW_RADIANS) }
  val iconRotation2 = remember { Animatable(SYNC_MID_RADIANS) }

  // Alpha is MAX_ALPHA between changeCardVisibilityStart and changePosition, while the dragged card
  // follows the finger, and MAX_ALPHA at rest too.
  val alphaVisibility =
      when (isCardAnimating.value) {
        CARD_DRAG_VISIBLE -> MAX_ALPHA
        else -> MAX_ALPHA
      }

  // Once a drop is fixed, run both icon rotations and then report the pending move.
  LaunchedEffect(isPositionFixed.value) {
    // Resetting the flag to false relaunches the effect, and this guard makes that run do nothing.
    if (isPositionFixed.value) {
      // Both rotations run at the same time, each for SYNC_ANIM_MS, so they end together.
      launch {
        iconRotation.animateTo(
            targetValue = SYNC_HIGH_RADIANS,
            animationSpec = tween(durationMillis = SYNC_ANIM_MS))
        // snapTo resets the angle without animation, so the next drop starts from the same angle.
        iconRotation.snapTo(SYNC_LOW_RADIANS)
      }
      launch {
        iconRotation2.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = SYNC_ANIM_MS))
        iconRotation2.snapTo(SYNC_MID_RADIANS)
        // Only the second coroutine reports the move; a drop back onto its own slot is skipped,
        // while a drag from 2 to 4 calls updateItemPosition(2, 4) after 400 ms.
        if (oldIndex.value != newIndex.value) {
          updateItemPosition(oldIndex.value, newIndex.value)
        }

        // If the flag stayed true, the next drop would set the same value, the key would not
        // change, and nothing would run.
        isPositionFixed.value = false
      }
    }
  }

  // changePosition writes all three states in one callback, so the effect sees the new indices
  // when the flag change triggers it.
  val card =
      Modifier.swipeItem(
          myDayService,
          list = allMyDayServices,
          singleItemSlideOffsetPx = slideOffsetPx,
          isUserFrom = true,
          updateSlideState = updateSlideState,
          changeCardVisibilityStart = { isCardAnimating.value = true },
          changePosition = { from, to ->
            isCardAnimating.value = false

            isPositionFixed.value = true
            oldIndex.value = from
            newIndex.value = to
          })

  // slideOffset is read inside the offset lambda, so each animation frame only changes placement.
  Box(modifier = card.offset { IntOffset(0, slideOffset) }.alpha(alphaVisibility)) {
    GenericCardItem(
        modifier = Modifier.padding(top = 8.dp),
        title = myDayService.service.toCardIcon().resolve(LocalContext.current),
        cardRight =
            CardRight.RightIcon(painterResource(R.drawable.ic_my_day_service_card)))
  }
}

/**
 * This is shared by every card; they all compute it from the same density.
 */
private var slideOffsetPx = 0
private val buttonWidth = 56.dp

/**
 * The when has no else branch, so it must cover every Thv3MyDayService value to compile.
 */
fun Thv3MyDayService.toCardIcon(): UiText =
    when (this) {
      Thv3MyDayService.CALENDAR -> UiText.Resource(R.string.my_day_service_calendar)
      Thv3MyDayService.WEATHER -> UiText.Resource(R.string.my_day_service_weather)
      Thv3MyDayService.AIR_QUALITY -> UiText.Resource(R.string.my_day_service_air_quality)
      Thv3MyDayService.HEART_RATE -> UiText.Resource(R.string.my_day_service_heart_rate)
      Thv3MyDayService.STEPS -> UiText.Resource(R.string.my_day_service_steps)
    }

internal const val CARD_DRAG_VISIBLE: Boolean = true
internal const val MAX_ALPHA = 1f
internal const val MIN_ALPHA = 0f
internal const val SYNC_ANIM_MS = 400
internal const val SYNC_HIGH_RADIANS = 3.141592653f
internal const val SYNC_MID_RADIANS = 2.3561945f
internal const val SYNC_LOW_RADIANS = 0.785398163f
