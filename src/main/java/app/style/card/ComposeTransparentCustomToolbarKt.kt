/*
 * Builds transparent Material 3 center-aligned top bars from slot lambdas.
 * transparentToolbarWithTitle and transparentToolbarWithSubtitle build the left and right slots,
 * then pass them to transparentToolbarWithLeft. That function wraps the title text in a centered
 * box and hands everything to transparentToolbarCentered, which places the slots into
 * CenterAlignedTopAppBar. Icon and action tint come from the GradientStyles color state, collected
 * so the bar recomposes when it changes. The clickable icons and action text all go through
 * debounceClickable, which drops taps arriving within 400 ms of the last accepted one.
 */
package app.style.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.GradientStyles

/**
 * The title goes in a full-height box centered on both axes and styled with AppFonts.Title. How
 * wide that box may grow depends only on whether a right slot is passed, not on what that slot
 * draws.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun transparentToolbarWithLeft(
  left: @Composable () -> Unit,
  title: String,
  right: @Composable (() -> Unit)?,
  modifier: Modifier =
    Modifier,
  containerColor: Color =
    colorResource(R.color.transparent),
  windowInsets: WindowInsets =
    TopAppBarDefaults.windowInsets,
) {
  transparentToolbarCentered(
    left = left,
    middle = {
      Box(
        modifier =
          Modifier
            .fillMaxHeight()
            .then(
              // Leave room for the right slot when there is one.
              if (right != null) {
                // The fraction applies to the width the title slot offers, so if the slot offers
                // 300dp, the title box gets 180dp.
                Modifier.fillMaxWidth(0.6f)
              } else {
                // With no right slot the box only has full height, so its width follows the title
                // text.
                Modifier
              },
            ),
        contentAlignment =
          Alignment.Center,
      ) {
        // No maxLines or overflow is set here, so a title too long for its box wraps instead of
        // being cut with an ellipsis.
        Text(
          text = title,
          textAlign =
            TextAlign.Center,
          style =
            AppFonts.Title.style,
        )
      }
    },
    right = right,
    modifier = modifier,
    containerColor = containerColor,
    windowInsets = windowInsets,
  )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun transparentToolbarCentered(
  left: @Composable () -> Unit,
  middle: @Composable () -> Unit,
  right: @Composable (() -> Unit)?,
  modifier: Modifier =
    Modifier,
  containerColor: Color =
    colorResource(R.color.transparent),
  windowInsets: WindowInsets =
    TopAppBarDefaults.windowInsets,
) {
  // Only the container color is overridden; every other bar color keeps the
  // centerAlignedTopAppBarColors default.
  val colors =
    TopAppBarDefaults.centerAlignedTopAppBarColors(
      containerColor = containerColor,
    )
  // A null right slot still produces the actions lambda, which then draws nothing, so callers
  // never need to pass an empty action.
  CenterAlignedTopAppBar(
    title = middle,
    modifier = modifier,
    navigationIcon = left,
    actions = {
      right?.invoke()
    },
    windowInsets = windowInsets,
    colors = colors,
  )
}

/**
 * Produces a 52dp full-width bar with an optional back icon on the left and optional clickable
 * text on the right. Leaving navigationClick null hides the icon, and leaving actionText null
 * removes the right slot entirely.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun transparentToolbarWithTitle(
  title: String,
  modifier: Modifier =
    Modifier,
  navigationIcon: Int =
    R.drawable.ic_back,
  navigationContentDescription: String =
    stringResource(R.string.back),
  actionText: String? =
    null,
  navigationClick: (() -> Unit)? =
    null,
  actionClick: () -> Unit =
    {
    },
  containerColor: Color =
    colorResource(R.color.transparent),
  windowInsets: WindowInsets =
    TopAppBarDefaults.windowInsets,
  showTint: Boolean =
    true,
) {
  // Both the navigation icon and the action text read this value, so a change to the color state
  // recolors both.
  val tint by GradientStyles.getColorState().collectAsState()
  transparentToolbarWithLeft(
    left = {
      Box(
        modifier =
          Modifier.fillMaxHeight(),
        contentAlignment =
          Alignment.Center,
      ) {
        // When navigationClick is null, navigationIcon and navigationContentDescription are
        // ignored and the left box stays empty.
        if (navigationClick !=
          null
        ) {
          Image(
            painter =
              painterResource(navigationIcon),
            contentDescription =
              navigationContentDescription,
            modifier =
              Modifier
                .padding(
                  start =
                    12.dp,
                )
                .size(
                  24.dp,
                )
                .debounceClickable {
                  navigationClick()
                },
            colorFilter =
              if (showTint) {
                // With showTint false the drawable is drawn in its own colors.
                ColorFilter.tint(tint)
              } else {
                null
              },
          )
        }
      }
    },
    title = title,
    right =
      if (actionText ==
        null
      ) {
        // Passing null rather than an empty slot keeps the title box at its text width instead of
        // the 60% cap.
        null
      } else {
        {
          // The action box takes 30% of the width offered to the actions slot, at full bar height,
          // with the text centered in it.
          Box(
            modifier =
              Modifier
                .fillMaxHeight()
                .fillMaxWidth(
                  0.3f,
                ),
            contentAlignment =
              Alignment.Center,
          ) {
            Text(
              text =
                actionText,
              modifier =
                Modifier
                  .padding(
                    end =
                      12.dp,
                  )
                  .debounceClickable {
                    actionClick()
                  },
              color =
                if (showTint) {
                  // Text needs a concrete color, so the untinted case falls back to Colors.primary
                  // rather than null as the images do.
                  tint
                } else {
                  Colors.primary
                },
              overflow =
                TextOverflow.Ellipsis,
              style =
                AppFonts.Title.style,
            )
          }
        }
      },
    modifier =
      modifier
        .fillMaxWidth()
        .height(
          52.dp,
        ),
    containerColor = containerColor,
    windowInsets = windowInsets,
  )
}

/**
 * Produces the same 52dp bar with the same left slot as transparentToolbarWithTitle, but with an
 * icon action on the right. The right slot is always passed, even when actionIcon is 0. So the
 * title box is always capped at 60% of its slot's width.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun transparentToolbarWithSubtitle(
  title: String,
  modifier: Modifier =
    Modifier,
  navigationIcon: Int =
    R.drawable.ic_back,
  navigationContentDescription: String =
    stringResource(R.string.back),
  actionIcon: Int =
    0,
  actionContentDescription: String =
    "",
  navigationClick: (() -> Unit)? =
    null,
  actionClick: () -> Unit =
    {
    },
  containerColor: Color =
    colorResource(R.color.transparent),
  windowInsets: WindowInsets =
    TopAppBarDefaults.windowInsets,
  showTint: Boolean =
    true,
) {
  // The left and right icons share this tint, so both change color together.
  val tint by GradientStyles.getColorState().collectAsState()
  transparentToolbarWithLeft(
    left = {
      Box(
        modifier =
          Modifier.fillMaxHeight(),
        contentAlignment =
          Alignment.Center,
      ) {
        if (navigationClick !=
          null
        ) {
          Image(
            painter =
              painterResource(navigationIcon),
            contentDescription =
              navigationContentDescription,
            modifier =
              Modifier
                .padding(
                  start =
                    12.dp,
                )
                .size(
                  24.dp,
                )
                .debounceClickable {
                  navigationClick()
                },
            colorFilter =
              if (showTint) {
                ColorFilter.tint(tint)
              } else {
                null
              },
          )
        }
      }
    },
    title = title,
    right = {
      Box(
        modifier =
          Modifier.fillMaxHeight(),
        contentAlignment =
          Alignment.Center,
      ) {
        // A zero resource id means there is no action icon.
        if (actionIcon !=
          0
        ) {
          // The action icon matches the navigation icon's 24dp size, but its 12dp padding sits on
          // the end side so it mirrors the left icon.
          Image(
            painter =
              painterResource(actionIcon),
            contentDescription =
              actionContentDescription,
            modifier =
              Modifier
                .padding(
                  end =
                    12.dp,
                )
                .size(
                  24.dp,
                )
                .debounceClickable {
                  actionClick()
                },
            colorFilter =
              if (showTint) {
                ColorFilter.tint(tint)
              } else {
                null
              },
          )
        }
      }
    },
    modifier =
      modifier
        .fillMaxWidth()
        .height(
          52.dp,
        ),
    containerColor = containerColor,
    windowInsets = windowInsets,
  )
}

// Clickable that ignores clicks arriving within [intervalMillis] of the last accepted one.
private fun Modifier.debounceClickable(
  intervalMillis: Long =
    400L,
  onClick: () -> Unit,
): Modifier =
  composed {
    // The interaction source and indication are created once per modifier use and shared by the
    // inner clickable, so the ripple follows the theme's LocalIndication.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = LocalIndication.current
    composed {
      // Starting at 0 means the first click is always accepted, since the current time minus 0 is
      // far above the interval.
      var lastClickTime by remember { mutableLongStateOf(0L) }
      clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = true,
        onClickLabel = null,
        role = null,
      ) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: a click accepted at t=1000 sets lastClickTime to 1000. A click at 1300 (gap 300
        // < 400) is dropped. A click at 1450 (gap 450) is accepted, because dropped clicks never
        // move the timestamp.
        if (currentTimeMillis - lastClickTime < intervalMillis) {
          return@clickable
        }
        // The timestamp is stored before onClick runs, so a click landing during or right after
        // the handler is measured from this accepted one.
        lastClickTime = currentTimeMillis
        onClick()
      }
    }
  }
