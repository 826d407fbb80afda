/*
 * Asks the view model once for the available devices, then shows them as full-screen pages the
 * user can swipe through, with a row of dots below, or shows a loading overlay. exploreScreen
 * collects the view model's UI state flow and passes each new value to exploreContent.
 * exploreContent picks what to draw from the state's subtype, and exploreItemView lays out one
 * page: a rounded card, a decorative background, the item's icon, its name and a button. The
 * system back gesture and the toolbar's navigation click both call onDismiss. The button reports
 * the page item's type through onDeviceSelected.
 */
package com.galtaren.android.explore

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.outlineButtonWithHeight
import app.style.card.overlay
import app.style.card.transparentToolbarWithTitle
import com.galtaren.android.R
import state.ExploreUiState
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.resolve

@Composable
fun exploreScreen(
    model: ExploreViewModel = viewModel(),
    exploreScreenActions: ExploreDeviceCallback
){
    val context = LocalContext.current
    // The key is the constant true, so this effect starts once when the screen enters composition
    // and is not restarted on recomposition. It runs again only if the screen leaves and re-enters
    // composition.
    LaunchedEffect(true, block = {
        model.getDeviceAvailable(context)
    })
    // collectAsState recomposes the screen with each new state the flow emits, and the delegated
    // value always holds the latest one.
    val uiState by model.getUiStateFlow().collectAsState()
    // While this screen is composed, the system back gesture goes to the same onDismiss callback
    // as the toolbar's navigation click.
    BackHandler(
        onBack = exploreScreenActions::onDismiss
    )
    exploreContent(
        uiState = uiState,
        exploreScreenActions = exploreScreenActions
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun exploreContent(
    uiState: ExploreUiState,
    exploreScreenActions: ExploreDeviceCallback
) {
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.discovery_screen_explore),
                navigationClick = {  exploreScreenActions.onDismiss() }
            )
        }
    ) { scaffoldContentPadding ->
        Box(modifier = Modifier
            .background(Colors.onPrimary)
            .padding(scaffoldContentPadding)
            .fillMaxSize(),
            contentAlignment = Alignment.Center) {
            // Only the Success state draws the pager and the dots. Any state other than Success or
            // Loading leaves the box empty.
            if (uiState is ExploreUiState.Success) {
                val itemCount = uiState.items.count()
                // The page count is given as a lambda over itemCount. With zero items the pager
                // has no pages and the repeat below draws no dots.
                val pagerState = rememberPagerState { itemCount }
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize()
                ) { pageNumber ->
                    exploreItemView(
                        uiState.items[pageNumber],
                        onDeviceSelected = exploreScreenActions::onDeviceSelected
                    )
                }
                // The row comes after the pager inside the same Box, so the dots are drawn on top
                // of the bottom of the current page.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Draws one dot per item. For example, with 3 items and currentPage 1, the
                    // middle dot is black and the other two use surfaceContainer. Reading
                    // currentPage here recomposes the dots as the user swipes.
                    repeat(itemCount) { iteration ->
                        val selected = pagerState.currentPage == iteration

                        Box(
                            modifier = Modifier
                                .background(
                                    color = if (selected) Colors.black else Colors.surfaceContainer,
                                    shape = CircleShape
                                )
                                .size(8.dp)
                        )
                    }
                }
            }

            // This check is separate from the Success check above, so at most one of the two
            // branches draws for any given state.
            if (uiState is ExploreUiState.Loading) {
                overlay {
                    Text(text = stringResource(R.string.general_loading_progress))
                }
            }
        }
    }
}

@Composable
private fun exploreItemView(
    item: ExploreDeviceItem,
    onDeviceSelected: (type: ExploreDeviceType) -> Unit,
) {
    ConstraintLayout(modifier = Modifier
        .background(Colors.inverseSurface)
        .fillMaxSize()
    ) {
        // Creates six constraint references, one for each child laid out below. The anchor
        // reference belongs to an invisible Spacer.
        val (imageRef, backgroundRef, iconRef, anchorRef, textRef, linkRef) = createRefs()

        // The card's top follows the anchor, which starts at the icon's top, and its bottom
        // reaches the parent's bottom. It fills the width between 16dp side margins, so the icon,
        // text and button all sit on the card.
        Surface(
            modifier = Modifier.constrainAs(imageRef){
                top.linkTo(anchor = anchorRef.top)
                start.linkTo(anchor = parent.start, margin = 16.dp)
                end.linkTo(anchor = parent.end, margin = 16.dp)
                bottom.linkTo(anchor = parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            shape = RoundedCornerShape(28.dp),
            color = Colors.onTertiary
        ) {}

        // The decorative circles sit 64dp below the top with 38dp side margins. They are drawn
        // tinted black at 30% alpha.
        Image(
            painter = painterResource(R.drawable.concentric_circles_gradient_user),
            contentDescription = null,
            modifier = Modifier.constrainAs(backgroundRef){
                top.linkTo(anchor = parent.top, margin = 64.dp)
                start.linkTo(anchor = parent.start, margin = 38.dp)
                end.linkTo(anchor = parent.end, margin = 38.dp)
                height = Dimension.wrapContent
            },
            contentScale = ContentScale.Fit,
            alpha = 0.3f,
            colorFilter = ColorFilter.tint(color = Colors.black)
        )

        // The icon is centred vertically on the circles image and stretches across the card's
        // width. The 1:1 ratio makes its height equal to that width, so the icon is square.
        Image(
            painter = painterResource(item.imageResId),
            contentDescription = null,
            modifier = Modifier.constrainAs(iconRef){
                linkTo(top = backgroundRef.top, bottom = backgroundRef.bottom)
                linkTo(start = imageRef.start, end = imageRef.end)
                width = Dimension.fillToConstraints
                height = Dimension.ratio("1:1")
            }
        )

        // Anchor spanning the icon's height; the card's top follows it
        Spacer(modifier = Modifier.constrainAs(anchorRef){
            top.linkTo(iconRef.top)
            bottom.linkTo(iconRef.bottom)
        })

        Text(item.itemName.resolve(LocalContext.current),
            modifier = Modifier.constrainAs(textRef){
                // The name sits 24dp below the icon and 24dp above the button, centred between
                // them. It is also centred inside the card with 16dp insets.
                linkTo(top = iconRef.bottom, bottom = linkRef.top, topMargin = 24.dp, bottomMargin = 24.dp)
                linkTo(start = imageRef.start, end = imageRef.end, startMargin = 16.dp, endMargin = 16.dp)
                width = Dimension.wrapContent
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Headline.style
        )

        // The button is pinned 48dp above the bottom of the page and centred inside the card with
        // 32dp insets. A click passes this page's item type to onDeviceSelected.
        outlineButtonWithHeight(
            text = stringResource(R.string.discovery_screen_find_out_more),
            modifier = Modifier.constrainAs(linkRef){
                bottom.linkTo(anchor = parent.bottom, margin = 48.dp)
                linkTo(start = imageRef.start, end = imageRef.end, startMargin = 32.dp, endMargin = 32.dp)
                width = Dimension.wrapContent
            },
            onClick = {
                onDeviceSelected(item.itemType)
            }
        )
    }
}
