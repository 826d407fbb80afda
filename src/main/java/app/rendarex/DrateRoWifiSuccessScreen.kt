/*
 * Shows the confirmation screen after a speaker joins Wi-Fi during pairing, and reports that
 * success to the view model's tracker when the screen is composed. The public composable sends
 * both the system back gesture and the toolbar arrow to a pop of the navigation back stack. It
 * sends the play-music button to speaker details, passing the same device it received. A private
 * content composable holds no state and only lays out the screen: a rounded card whose top sits at
 * the vertical middle of the speaker image, with text and button stacked upward from the bottom
 * and gradient circles drawn under the image.
 */
package app.rendarex

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galtaren.android.R
import com.galtaren.android.fendatro.pairing.viewmodel.DrateRoWifiSuccessViewModel
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.AppFonts
import app.swipe.toArgbInts
import app.ui2.navigateSafeWith
import sku.resource.skuResId
import app.style.card.composeGradientIconRes

@Composable
fun DrateRoWifiSuccessScreen(
    args: WifiSuccessFragmentArgs,
    viewModel: DrateRoWifiSuccessViewModel = viewModel(),
    navController: NavController,
) {
    // One lambda serves both BackHandler and the toolbar's onBackPressed callback, so the gesture
    // and the arrow always do the same thing.
    val onBack: () -> Unit = { navController.popBackStack() }
    BackHandler(onBack = onBack)

    // The key is the constant true, so the effect is not restarted by recomposition; it runs again
    // only if the screen leaves and re-enters composition.
    LaunchedEffect(true) {
        val tracker = viewModel.drateRoTracker
        tracker.trackPairingWifiSucceeded(args.speakerDevice.requireSerialNumber(), args.speakerDevice.firmwareVersion)
    }

    val device = args.speakerDevice
    DrateRoWifiSuccessContent(
        skuResId = device.skuResId,
        callbacks =
            object : WifiSuccessCallbacks {
                override fun onPlayMusicButtonClicked() {
                    navController.navigateSafeWith(SpeakerWifiDirections.actionToSpeakerDetails(args.speakerDevice))
                }

                override fun onBackPressed() {
                    onBack()
                }
            },
    )
}

@Composable
private fun DrateRoWifiSuccessContent(
    skuResId: Int,
    callbacks: WifiSuccessCallbacks,
) {
    // The Scaffold's content padding is applied to the ConstraintLayout below so that its children
    // are laid out beneath the top bar instead of under it.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.pairing_title),
                modifier = Modifier,
                navigationClick = callbacks::onBackPressed,
            )
        },
    ) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier =
                Modifier.background(color = Colors.surface)
                    .padding(paddingValues = scaffoldContentPadding)
                    .fillMaxSize(),
        ) {
            // The card has no content of its own and serves as a backdrop. Its top follows the
            // zero-size anchor and its bottom the parent, and both dimensions fill their
            // constraints, so it stretches from the image's middle to the screen bottom.
            val (card, cardTopAnchor) = createRefs()
            Card(
                modifier =
                    Modifier.constrainAs(card) {
                        top.linkTo(cardTopAnchor.top)
                        start.linkTo(parent.start, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    },
                shape = RoundedCornerShape(28.dp),
                backgroundColor = Colors.secondary,
            ) {}

            // These three are stacked from the bottom up. The button sits 18dp above the parent
            // bottom, the subtitle 32dp above the button and the title 32dp above the subtitle.
            // Each is inset 32dp from the card edges, which puts it 48dp from the screen edges.
            val (title, subtitle, playButton) = createRefs()
            Text(
                text = stringResource(R.string.speaker_paired),
                modifier =
                    Modifier.constrainAs(title) {
                        bottom.linkTo(subtitle.top, 32.dp)
                        start.linkTo(card.start, 32.dp)
                        end.linkTo(card.end, 32.dp)
                        width = Dimension.fillToConstraints
                    },
                textAlign = TextAlign.Center,
                style = AppFonts.Title.medium,
            )

            Text(
                text = stringResource(R.string.speaker_paired_wifi_subtitle),
                modifier =
                    Modifier.constrainAs(subtitle) {
                        bottom.linkTo(playButton.top, 32.dp)
                        start.linkTo(card.start, 32.dp)
                        end.linkTo(card.end, 32.dp)
                        width = Dimension.fillToConstraints
                    },
                textAlign = TextAlign.Center,
                style = AppFonts.Body.medium.copy(color = Colors.onSurfaceVariant),
            )

            outlineButton(
                text = stringResource(R.string.speaker_paired_play_music),
                modifier =
                    Modifier.constrainAs(playButton) {
                        bottom.linkTo(parent.bottom, 18.dp)
                        start.linkTo(card.start, 32.dp)
                        end.linkTo(card.end, 32.dp)
                        width = Dimension.fillToConstraints
                    },
                onClick = callbacks::onPlayMusicButtonClicked,
            )

            val (circles, speakerImage) = createRefs()
            // Top and bottom are both linked to the image, so the circles are centred vertically
            // on it. They are 38dp in from each screen edge and wrap their own height.
            composeGradientIconRes(
                resId = R.drawable.ic_concentric_circles_gradient,
                strokeWidth = 135f,
                colors = Colors.primaryGradientList.toArgbInts(),
                modifier =
                    Modifier.constrainAs(circles) {
                        top.linkTo(speakerImage.top)
                        bottom.linkTo(speakerImage.bottom)
                        start.linkTo(parent.start, 38.dp)
                        end.linkTo(parent.end, 38.dp)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                contentScale = ContentScale.FillWidth,
            )

            // Vertically the image spans from the parent top to 32dp above the title, and bias 0
            // pins it to the top when it is capped. For example, if that span is 500dp, the height
            // stops at 375dp and the image sits at the top. On a 411dp-wide screen the 379dp span
            // is capped to 343dp and centred.
            Image(
                painter = painterResource(skuResId),
                contentDescription = null,
                modifier =
                    Modifier.constrainAs(speakerImage) {
                        start.linkTo(parent.start, 16.dp)
                        end.linkTo(parent.end, 16.dp)
                        linkTo(top = parent.top, bottom = title.top, bottomMargin = 32.dp, bias = 0f)
                        width = Dimension.fillToConstraints.atMost(343.dp)
                        height = Dimension.fillToConstraints.atMost(375.dp)
                    },
                contentScale = ContentScale.FillWidth,
            )

            // Zero-size anchor centred on the speaker image; the card starts here.
            Spacer(
                modifier =
                    Modifier.constrainAs(cardTopAnchor) {
                        // With no size set, the spacer lands at the image's midpoint. An image
                        // 300dp tall starting at 0 puts the anchor, and so the card top, at 150dp,
                        // and the anchor moves whenever the image resizes.
                        top.linkTo(speakerImage.top)
                        bottom.linkTo(speakerImage.bottom)
                    },
            )
        }
    }
}
