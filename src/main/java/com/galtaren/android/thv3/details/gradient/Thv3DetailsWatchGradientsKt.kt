/*
 * Shows a watch-gradient setting: a headline, a card previewing the selected gradient and, after
 * the card is tapped, a circular carousel dialog of all available gradients.
 * Thv3DetailsWatchGradients reads view, sheet and selection state from its view model and passes
 * plain values and callbacks down to WatchGradientsContent. WatchGradientsContent shows the
 * carousel only while the sheet is visible and the list is non-empty. A remembered
 * MutableStateFlow holding the carousel's current item index is shared between the outer
 * composable and the dialog, and closing the dialog applies the gradient at that index before
 * hiding the sheet. Selection errors appear as a banner on a shared details view model.
 */
package com.galtaren.android.thv3.details.gradient

import android.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.ComposeDialogWithCircularList
import app.style.card.circularListDrag
import app.style.card.rememberCircularListState
import com.galtaren.android.R
import com.galtaren.android.thv3.common.Thv3DetailsSharedViewModel2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger
import app.thv3.details.Thv3DetailsWatchGradient
import app.swipe.Colors as AppColors
import app.swipe.AppFonts
import app.swipe.Gradient
import app.swipe.createStartBrush
import app.swipe.resolve as getText
import app.swipe.toArgbInts
import com.galtaren.android.thv3.details.gradient.WatchGradientsViewState as Thv3DetailsWatchGradientsViewState

/**
 * Draws the given [gradient] behind an otherwise empty box; nothing is drawn when it is null.
 */
@Composable
private fun GradientView(
  gradient: Gradient?,
  modifier: Modifier = Modifier,
) {
  Box(
    modifier = modifier.drawWithCache {
      // The rect fills the whole box, so the caller's size modifier (48 dp on the card, 72 dp in
      // the carousel) sets the preview size, and the brush is built from the gradient at draw
      // time.
      onDrawBehind {
        gradient?.let {
          drawRect(brush = gradient.createStartBrush())
        }
      }
    }
  )
}

/**
 * Connects the view models to the stateless content. sheetVisibility decides whether the carousel
 * shows, viewState supplies the list and the selected gradient, and a failed selection sets an
 * error banner on the shared model. deviceAddress is used only when a gradient is applied on
 * dismiss.
 */
@Composable
internal fun Thv3DetailsWatchGradients(
  deviceAddress: String,
  modifier: Modifier = Modifier,
  model: Thv3DetailsSharedViewModel2 = hiltViewModel(),
  viewModel: Thv3DetailsWatchGradientsViewModel = viewModel(),
) {
  val context = LocalContext.current
  val isLoading by viewModel.sheetVisibility.collectAsState()

  // Remembered for the composable's lifetime and starting at 0. The same flow instance is handed
  // down into the carousel dialog, and its collected value is the index used to pick the gradient
  // on dismiss.
  var currentItemEvent = remember {
    MutableStateFlow(0)
  }

  val currentItemIndex by currentItemEvent.collectAsState()
  currentItemEvent.collectAsState()

  AppLogger.log("Thv3DetailsWatchGradients: ${"currentItemIndex" to currentItemIndex}")

  val viewState by viewModel.viewState.collectAsState()
  // Keyed on viewState, so each new view state resets the local selection to that state's
  // selectedGradientIndex, or to 0 when the state is not Success. Carousel taps change it only
  // until the next view state arrives.
  var selectedIndex by remember(viewState) {
    mutableIntStateOf(
      (viewState as? Thv3DetailsWatchGradientsViewState.Success)?.selectedGradientIndex ?: 0
    )
  }

  // Any non-Success state gives an empty list, and an empty list also keeps the carousel from
  // being shown.
  val availableWatchGradients = (viewState as? Thv3DetailsWatchGradientsViewState.Success)
      ?.availableWatchGradients ?: emptyList()
  val selectionState = viewModel.selectionState.collectAsState().value

  // Restarts whenever selectionState changes. Only an Error whose title resolves to a non-null
  // string sets the banner; other states do nothing.
  LaunchedEffect(selectionState) {
    (selectionState as? GradientSelectionState.Error)?.title?.getText(context)?.let {
      model.setError(bannerTitle = it)
    }
  }

  // onDismiss indexes availableWatchGradients directly. It is passed only to the carousel, which
  // is composed only when that list is non-empty.
  WatchGradientsContent(
    viewState = viewState,
    list = availableWatchGradients,
    currentItemIndex = currentItemIndex,
    currentItemEvent = currentItemEvent,
    selectedIndex = selectedIndex,
    sheetVisible = isLoading,
    onItemClick = { viewModel.showSheet() },
    onItemSelected = { selectedIndex = it },
    onDismiss = {
      // Closing the carousel applies the gradient at the current item index
      viewModel.selectGradient(
        deviceAddress = deviceAddress,
        newSelectedGradient = availableWatchGradients[currentItemIndex]
      )
      viewModel.hideSheet()
    },
    modifier = modifier,
  )
}

/**
 * A full-width card, fixed at 96 dp tall, showing a 48 dp preview and the resolved title of the
 * given gradient. With a null gradient both stay empty. Tapping the card calls onClick, which the
 * caller uses to show the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun WatchGradientsCard(
    gradient: Thv3DetailsWatchGradient?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
  Card(
      onClick = onClick,
      modifier = modifier
          .height(96.dp)
          .fillMaxWidth(),
      shape = RoundedCornerShape(24.dp),
      backgroundColor = AppColors.secondary,
      elevation = 0.dp,
  ) {
    BoxWithConstraints(contentAlignment = Alignment.Center) {
      // Narrow cards stack the preview above the title, wider ones place them side by side
      if (maxWidth < 140.dp) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
          GradientView(
              modifier = Modifier.size(48.dp),
              gradient = gradient?.let {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so singleToneColor must be a valid color string here and in the other two places
                // the same Gradient is built.
                Gradient(
                    appAngle = it.thv3GradientCommDto.appAngle,
                    angle = it.thv3GradientCommDto.angle,
                    colors = it.colors.toArgbInts(),
                    singleToneColor = Color.parseColor(it.thv3GradientCommDto.singleToneColor)
                )
              },
          )
          val titleText = gradient?.title?.getText(LocalContext.current)
          Text(
              text = titleText ?: "",
              style = AppFonts.Label.style,
          )
        }
      } else {
        // At 140 dp or wider, the title sits to the right of the preview with 16 dp of start
        // padding.
        Row(verticalAlignment = Alignment.CenterVertically) {
          GradientView(
              modifier = Modifier.size(48.dp),
              gradient = gradient?.let {
                Gradient(
                    appAngle = it.thv3GradientCommDto.appAngle,
                    angle = it.thv3GradientCommDto.angle,
                    colors = it.colors.toArgbInts(),
                    singleToneColor = Color.parseColor(it.thv3GradientCommDto.singleToneColor)
                )
              },
          )
          val titleText = gradient?.title?.getText(LocalContext.current)
          Text(
              text = titleText ?: "",
              modifier = Modifier.padding(start = 16.dp),
              style = AppFonts.Label.style,
          )
        }
      }
    }
  }
}

/**
 * Passes the shared index flow and the parent's selectedIndex to ComposeDialogWithCircularList,
 * together with an item factory that renders each gradient as a 72 dp preview that can be clicked
 * and dragged. onDismiss is handed through unchanged.
 */
@Composable
private fun WatchGradientsCarrouselDialog(
    list: List<Thv3DetailsWatchGradient>,
    currentItemEvent: MutableStateFlow<Int>,
    currentItemIndex: Int,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onItemSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
  AppLogger.log(
    "WatchGradientsCarrouselDialog: ${"availableWatchGradients" to list}\n" +
        "${"currentItemEvent" to currentItemEvent}\n" +
        "${"currentItemIndex" to currentItemIndex}"
  )

  // getOrNull keeps an index outside the list from throwing, and the title is then empty.
  val title = list.getOrNull(currentItemIndex)?.title?.getText(LocalContext.current) ?: ""

  // One list state per dialog composition, shared by every item's drag modifier and by the
  // coroutine that scrolls after a click.
  val circularListState = rememberCircularListState()
  val coroutineScope = rememberCoroutineScope()

  ComposeDialogWithCircularList(
    circularListState,
    list,
    currentItemEvent,
    selectedIndex,
    title,
    "",
    { cIndex, item ->
      GradientView(
          modifier = Modifier
              .padding(top = 8.dp)
              .size(72.dp)
              .clickable {
                AppLogger.log("clickable ${"index" to cIndex}")
                // Updates the parent's selectedIndex first; that value comes back into this dialog
                // as selectedIndex on recomposition.
                onItemSelected(cIndex)
                // slide to item
                coroutineScope.launch {
                  // After a 100 ms pause the list scrolls to the tapped item, but only when its
                  // own selectedIndex differs, so tapping the item already selected causes no
                  // scroll.
                  delay(100)
                  if (circularListState.selectedIndex != cIndex)
                    circularListState.scrollToItem(cIndex)
                }
              }
              .circularListDrag(circularListState),
          gradient = Gradient(
              appAngle = item.thv3GradientCommDto.appAngle,
              angle = item.thv3GradientCommDto.angle,
              colors = item.colors.toArgbInts(),
              singleToneColor = Color.parseColor(item.thv3GradientCommDto.singleToneColor)),
      )
    },
    modifier,
    null,
    onDismiss,
  )
}

/**
 * Presentational content for watch gradients: the title, the selected gradient card and,
 * while the sheet is visible, the gradient carousel.
 */
@Composable
private fun WatchGradientsContent(
  viewState: Thv3DetailsWatchGradientsViewState,
  list: List<Thv3DetailsWatchGradient>,
  currentItemIndex: Int,
  currentItemEvent: MutableStateFlow<Int>,
  selectedIndex: Int,
  sheetVisible: Boolean,
  onItemClick: () -> Unit,
  onItemSelected: (Int) -> Unit,
  onDismiss: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The headline and the card sit inside this column; the carousel below is emitted outside it.
  Column(modifier = modifier) {
    Text(
      text = stringResource(R.string.gradients_title),
      style = AppFonts.Headline.style,
    )

    WatchGradientsCard(
      gradient = (viewState as? Thv3DetailsWatchGradientsViewState.Success)?.selectedGradient,
      onClick = onItemClick,
      modifier = Modifier.padding(top = 10.dp)
    )
  }

  // Both conditions must hold, so a visible sheet with an empty list shows nothing.
  if (sheetVisible && list.isNotEmpty()) {
    WatchGradientsCarrouselDialog(
      list = list,
      currentItemEvent = currentItemEvent,
      currentItemIndex = currentItemIndex,
      selectedIndex = selectedIndex,
      modifier = Modifier,
      onItemSelected = onItemSelected,
      onDismiss = onDismiss,
    )
  }
}
