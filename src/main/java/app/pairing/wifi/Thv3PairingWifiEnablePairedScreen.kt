/*
 * Renders the confirmation shown once pairing succeeds, with a connected title and a description
 * that names the shared Wi-Fi SSID. PairedScreen observes the view model's userState LiveData and
 * passes only its loading flag to the stateless PairedContent, so each emission recomposes the
 * content. Toolbar navigation calls actions.onPrimaryAction and the continue button calls
 * actions.onSecondaryAction. While loading, the button is disabled and a progress indicator is
 * shown in an overlay.
 */
package app.pairing.wifi

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import app.style.card.transparentToolbarWithTitle
import app.style.card.outlineButtonWithHeight
import app.style.card.overlay
import app.swipe.Colors
import app.swipe.AppFonts

@Composable
fun PairedScreen(viewModel: Thv3PairingUserViewModel, sharedWifiSsid: String, actions: PairingActions) {
    val pairingViewState by viewModel.userState.observeAsState()

    // Before the LiveData emits, the state is null, and that counts as not loading, so the button
    // starts enabled.
    PairedContent(
        sharedWifiSsid,
        pairingViewState?.isLoading ?: false,
        actions
    )
}

@Composable
private fun PairedContent(sharedWifiSsid: String, isLoading: Boolean, actions: PairingActions) {
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.pairing_title),
                navigationClick = actions::onPrimaryAction
            )
        }
    ) { contentPaddingValues ->
        val modifier = Modifier
            .background(color = Colors.inverseSurface)
            .fillMaxSize()
            .padding(contentPaddingValues)

        ConstraintLayout(modifier = modifier) {
            // The chain is pinned from the bottom up. The button sits 32dp above the parent
            // bottom, the description 32dp above the button and the title 32dp above the
            // description. The image takes whatever height is left above the title.
            val (image, centerLine, surface, title, description, nextButton) = createRefs()

            // Card starting at the vertical middle of the image box and reaching the bottom
            Surface(
                modifier = Modifier.constrainAs(surface) {
                    // Tying the card's top to the 1dp centre line starts the card halfway down the
                    // image box. The card is composed first, so it is drawn behind the image.
                    linkTo(top = centerLine.top, bottom = parent.bottom, bottomMargin = 0.dp)
                    linkTo(start = parent.start, end = parent.end, startMargin = 16.dp, endMargin = 16.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                shape = RoundedCornerShape(28.dp),
                color = Colors.secondary
            ) {}
            Spacer(
                modifier = Modifier.constrainAs(centerLine) {
                    // With equal pull toward the image's top and bottom, the 1dp spacer lands at
                    // the image's vertical midpoint. For example, an image spanning 18dp to 318dp
                    // puts the line near 168dp.
                    linkTo(top = image.top, bottom = image.bottom)
                    height = Dimension.value(1.dp)
                }
            )
            Box(
                modifier = Modifier.constrainAs(image) {
                    // Because the height fills its constraints, the box spans from 18dp below the
                    // parent top to 42dp above the title. The bias only matters if the box were
                    // smaller than that gap.
                    linkTo(top = parent.top, bottom = title.top, topMargin = 18.dp, bottomMargin = 42.dp, bias = 1f)
                    linkTo(start = parent.start, end = parent.end)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.Center
            ) {
                // The three images are stacked in the box in order, so each later image is drawn
                // over the earlier ones. The circles are inset 32dp vertically behind the screen
                // artwork.
                Image(
                    painter = painterResource(id = R.drawable.ic_thv3_configurator_concentric_circles),
                    modifier = Modifier
                        .matchParentSize()
                        .padding(vertical = 32.dp),
                    contentDescription = null
                )
                Image(
                    painter = painterResource(id = R.drawable.thv3_sku_pairing_black_screen),
                    modifier = Modifier
                        .matchParentSize(),
                    contentDescription = null
                )
                // The check mark is 15% of the box width and is centred by the box's
                // contentAlignment.
                Image(
                    painter = painterResource(id = R.drawable.ic_check_in_circle),
                    modifier = Modifier.fillMaxWidth(0.15f),
                    contentDescription = null
                )
            }
            Text(
                text = stringResource(id = R.string.Watch_Detail_connected),
                modifier = Modifier.constrainAs(title) {
                    // The start and end are linked to the description, so the title wraps within
                    // the same width.
                    bottom.linkTo(description.top, 32.dp)
                    linkTo(start = description.start, end = description.end)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Center,
                style = AppFonts.titleStyle
            )
            // The SSID is passed as the format argument of the string resource.
            Text(
                text = stringResource(
                    id = R.string.Watch_PairingWifiConfCompletion_description,
                    sharedWifiSsid
                ),
                modifier = Modifier.constrainAs(description) {
                    bottom.linkTo(nextButton.top, 32.dp)
                    // The description is as wide as the button.
                    linkTo(start = nextButton.start, end = nextButton.end)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Center,
                style = AppFonts.descriptionStyle.copy(color = Colors.tertiary)
            )
            outlineButtonWithHeight(
                text = stringResource(id = R.string.continue_cta),
                modifier = Modifier.constrainAs(nextButton) {
                    bottom.linkTo(parent.bottom, 32.dp)
                    // The button is 32dp inside the card's edges, and the card is 16dp inside the
                    // parent, so the button ends up 48dp from each side.
                    linkTo(start = surface.start, end = surface.end, startMargin = 32.dp, endMargin = 32.dp)
                    width = Dimension.fillToConstraints
                },
                enabled = !isLoading,
                onClick = actions::onSecondaryAction
            )
            // The overlay is composed last inside the layout, so it is drawn after every other
            // child.
            if (isLoading) {
                overlay {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
