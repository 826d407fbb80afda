/*
 * Shows the pairing step in which the user views the watch's gradient themes in a horizontal
 * carousel and moves on with one of them. The public screen starts observing the available and
 * current gradients for the current device's BLE address. It collects three view-model flows and a
 * global gradient style, and works out which list entry counts as selected. It hands all of this
 * to a stateless content composable, which uses ConstraintLayout to place a decorative header, a
 * rounded card, two texts, the carousel or a loader, and a next button. Each carousel tile draws
 * its gradient colors as a circle and outlines itself when it is selected.
 */
package com.galtaren.android.thv3.pairing.fragment.gradient

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import app.style.card.composeDynamicGradientIcon
import app.style.card.loaderLvSmall
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Gradient
import app.swipe.GradientStyles
import app.swipe.centerScrollToSelectedItem
import app.swipe.createEndBrush
import app.thv3.details.Thv3DetailsWatchGradient
import com.galtaren.android.thv3.gradienttheme.Thv3GradientThemeViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import pairing.gradient.PairingActions
import thv3.usecase2.ObserveCurrentGradientUseCase.GradientState as ObserveCurrentGradientResult

@Composable
fun Thv3PairingGradientThemeScreen(
    thv3GradientThemeViewModel: Thv3GradientThemeViewModel,
    thv3PairingSharedViewModel: Thv3PairingSharedViewModel,
    thv3PairingGradientThemeScreenActions: PairingActions
) {

    // Keyed on the constant true, so it runs once when the screen enters composition and not again
    // on recomposition. Each observation call reads the device address on its own.
    LaunchedEffect(true) {
        thv3GradientThemeViewModel.observeAvailableGradients(
            thv3PairingSharedViewModel.requireCurrentDevice().bleAddress
        )
        thv3GradientThemeViewModel.observeCurrentGradient(
            thv3PairingSharedViewModel.requireCurrentDevice().bleAddress
        )
    }

    // Every emission from these three flows recomposes the screen, and selectedGradient is then
    // computed again from the latest list and current state.
    val gradientList by thv3GradientThemeViewModel.availableGradients.collectAsState()
    val currentGradient by thv3GradientThemeViewModel.currentGradient.collectAsState()
    val isLoading by thv3GradientThemeViewModel.isLoading.collectAsState()

    // Maps the current-gradient state to an entry of gradientList. In the after-configurator state
    // the value is compared with the whole DTO by equality. In the before-configurator state it is
    // a string compared with the DTO id's text, so a value of "3" matches id 3. NoInfo, or a value
    // that matches no entry, gives null. The explicit casts repeat because a delegated property
    // gets no smart cast.
    val selectedGradient = when (currentGradient) {
        is ObserveCurrentGradientResult.AfterWatchfaceConfigurator -> gradientList.find {
            it.thv3GradientCommDto == (currentGradient as ObserveCurrentGradientResult.AfterWatchfaceConfigurator).gradientValue
        }

        is ObserveCurrentGradientResult.BeforeWatchfaceConfigurator -> gradientList.find {
            it.thv3GradientCommDto.id.toString() == (currentGradient as ObserveCurrentGradientResult.BeforeWatchfaceConfigurator).gradientValue
        }

        ObserveCurrentGradientResult.NoInfo -> null
    }

    // A style-wide gradient state, separate from the watch's gradients. Tiles use it only to build
    // the border brush of the selected tile.
    val gradient by GradientStyles.getGradientState().collectAsState()

    // The gradient style is passed by position as the third argument, between the named ones.
    Thv3PairingGradientThemeContent(
        gradientList = gradientList,
        selectedGradient = selectedGradient,
        gradient,
        isLoading = isLoading,
        thv3PairingGradientThemeScreenActions = thv3PairingGradientThemeScreenActions
    )
}

/**
 * Holds no state of its own; everything it shows comes in through its parameters, and user intents
 * go out through the pairing actions.
 */
@Composable
private fun Thv3PairingGradientThemeContent(
    gradientList: List<Thv3DetailsWatchGradient>,
    selectedGradient: Thv3DetailsWatchGradient?,
    gradients: Gradient,
    isLoading: Boolean,
    thv3PairingGradientThemeScreenActions: PairingActions
) {
    // The toolbar's navigation click is wired straight to onDismiss.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.Watch_Pairing_DigitalCeremony_navTitle),
                navigationClick = thv3PairingGradientThemeScreenActions::onDismiss
            )
        }
    ) { contentPaddingValues ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(paddingValues = contentPaddingValues),
        ) {
            // The references are created up front so that any element can constrain against any
            // other, including elements declared later in the block.
            val (
                bgImage,
                backgroundCard,
                chipIcon,
                titleText,
                subtitleText,
                selectionRow,
                nextButton
            ) = createRefs()

            // Pinned to the chip icon's four edges with an 8dp inset on each side. Because both
            // dimensions fill their constraints, the circles' size follows the icon's size.
            Image(
                modifier = Modifier.constrainAs(bgImage) {
                    linkTo(
                        top = chipIcon.top,
                        topMargin = 8.dp,
                        bottom = chipIcon.bottom,
                        bottomMargin = 8.dp,
                        start = chipIcon.start,
                        startMargin = 8.dp,
                        end = chipIcon.end,
                        endMargin = 8.dp
                    )
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                painter = painterResource(id = R.drawable.ic_thv3_configurator_concentric_circles),
                contentDescription = null
            )

            // The top starts 96dp above the title's top because the margin is negative, and the
            // bottom reaches the parent's bottom. The card therefore sits behind the title,
            // subtitle, carousel and button, inset 16dp on each side. Its content is empty, so it
            // serves only as a colored shape.
            Surface(
                modifier = Modifier
                    .constrainAs(backgroundCard) {
                        linkTo(
                            top = titleText.top,
                            bottom = parent.bottom,
                            topMargin = (-96).dp,
                            bottomMargin = 0.dp
                        )
                        linkTo(
                            start = parent.start,
                            end = parent.end,
                            startMargin = 16.dp,
                            endMargin = 16.dp
                        )
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                shape = RoundedCornerShape(28.dp),
                color = Colors.secondary
            ) {}

            // Fills the space from 16dp below the parent's top to 24dp above the title, and bias
            // 1f pushes it toward the title. Its height therefore shrinks or grows with whatever
            // vertical room the lower elements leave, and it spans the card width minus 32dp per
            // side.
            composeDynamicGradientIcon(
                resId = R.drawable.ic_pairing_flower_pattern,
                modifier = Modifier.constrainAs(chipIcon) {
                    linkTo(
                        top = parent.top,
                        bottom = titleText.top,
                        topMargin = 16.dp,
                        bottomMargin = 24.dp,
                        bias = 1f
                    )
                    linkTo(
                        start = backgroundCard.start,
                        end = backgroundCard.end,
                        startMargin = 32.dp,
                        endMargin = 32.dp
                    )
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentDescription = null
            )

            // Anchored only by its bottom. The vertical stack is built upward from the button: the
            // button sits 32dp above the parent's bottom, then the row 32dp higher, then the
            // subtitle and title 12dp apart each.
            Text(
                text = stringResource(id = R.string.Watch_gradientColor),
                modifier = Modifier.constrainAs(titleText) {
                    bottom.linkTo(subtitleText.top, margin = 12.dp)
                    linkTo(
                        start = backgroundCard.start,
                        end = backgroundCard.end,
                        startMargin = 16.dp,
                        endMargin = 16.dp
                    )
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
                style = AppFonts.Title.regular,
            )

            Text(
                text = stringResource(id = R.string.Watch_PairingGradientSelection_subtitle),
                modifier = Modifier.constrainAs(subtitleText) {
                    bottom.linkTo(selectionRow.top, margin = 12.dp)
                    linkTo(
                        start = backgroundCard.start,
                        end = backgroundCard.end,
                        startMargin = 16.dp,
                        endMargin = 16.dp
                    )
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
                style = AppFonts.Body.regular.copy(color = Colors.onSurfaceVariant),
            )

            // Spans the card's full width with no margins and centers either the carousel or the
            // loader.
            Box(
                modifier = Modifier
                    .constrainAs(selectionRow) {
                        bottom.linkTo(nextButton.top, margin = 32.dp)
                        linkTo(start = backgroundCard.start, end = backgroundCard.end)
                        width = Dimension.fillToConstraints
                    },
                contentAlignment = Alignment.Center
            ) {
                // While loading, a small loader replaces the whole carousel, and the next button
                // is disabled as well.
                if (!isLoading) {
                    val lazyListState = rememberLazyListState()
                    // Finds the tile whose DTO name equals the selected gradient's name. When
                    // there is no selection or no match, indexOfFirst returns -1, and the fallback
                    // is 0, which highlights the first tile. For example, with tiles A, B, C and B
                    // selected, the index is 1. An empty list also yields 0.
                    val stableInitialIndex =
                        gradientList.indexOfFirst { it.thv3GradientCommDto.name == selectedGradient?.thv3GradientCommDto?.name }
                            .takeIf { it != -1 } ?: 0
                    LazyRow(
                        state = lazyListState,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Only the tile at stableInitialIndex gets the selection border. Every
                        // tile shares the same click handler from the pairing actions.
                        itemsIndexed(gradientList) { index, item ->
                            PairingGradientCarouselItem(
                                item = item,
                                isSelected = index == stableInitialIndex,
                                gradients = gradients,
                                onClick = thv3PairingGradientThemeScreenActions::onRetry
                            )
                        }
                    }

                    // Called on every composition of this branch with the index computed above, so
                    // the scroll target follows changes to the selection.
                    lazyListState.centerScrollToSelectedItem(stableInitialIndex)
                } else {
                    loaderLvSmall()
                }
            }

            // onConfirm receives selectedGradient as resolved in the screen, not a tile from the
            // row, and that value may be null when nothing was matched.
            outlineButton(
                text = stringResource(id = R.string.next_cta),
                enabled = !isLoading,
                onClick = { thv3PairingGradientThemeScreenActions.onConfirm(selectedGradient) },
                modifier = Modifier
                    .constrainAs(
                        nextButton
                    ) {
                        bottom.linkTo(parent.bottom, margin = 32.dp)
                        linkTo(
                            start = backgroundCard.start,
                            end = backgroundCard.end,
                            startMargin = 32.dp,
                            endMargin = 32.dp
                        )
                        width = Dimension.fillToConstraints
                    }
            )
        }
    }
}

/**
 * The clickable Surface overload used here is marked experimental in Material, which is why the
 * opt-in is needed.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PairingGradientCarouselItem(
    item: Thv3DetailsWatchGradient,
    isSelected: Boolean,
    gradients: Gradient,
    onClick: (Thv3DetailsWatchGradient) -> Unit
) {
    val background = Colors.onPrimaryFixed

    // A fixed 100dp square with 24dp rounded corners. The selected tile gets a 1dp border drawn
    // with a brush derived from the style gradient; every other tile has no border.
    Surface(
        onClick = {
            onClick(item)
        },
        modifier = Modifier.size(100.dp),
        shape = RoundedCornerShape(24.dp),
        color = background,
        border = if (isSelected) BorderStroke(1.dp, gradients.createEndBrush()) else null
    ) {
        // The 14dp padding leaves a 72dp drawing area. drawCircle with default arguments centers
        // the circle and uses half the smaller side as its radius, giving a 36dp radius.
        // Brush.linearGradient without offsets runs from the top-left to the bottom-right of that
        // area. Without color stops it needs at least two entries in item.colors.
        Spacer(
            modifier = Modifier
                .padding(14.dp)
                .drawWithCache {
                    onDrawBehind {
                        drawCircle(
                            brush = Brush.linearGradient(
                                colors = item.colors
                            )
                        )
                    }
                }
        )
    }
}
