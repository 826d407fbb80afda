/*
 * Renders a full-screen pairing backup prompt: a watch image over concentric circles with a check
 * mark, above a rounded card holding a title, a description, a confirm button and a clickable text
 * line. The public screen reads the shared view model's isLoading LiveData, treats null as false,
 * blocks system back and passes the flag as `restored` into the private content. While that flag
 * is true, the confirm button is disabled with a small loader beside it, and the text line stops
 * taking clicks. Layout runs bottom-up: text3 sits on the parent bottom, each element above links
 * to the one below it, and the watch image takes the space left above text1.
 */
package backup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import app.style.card.loaderLvSmall
import app.style.card.PrimaryButton
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * Stateless layout: the caller supplies the flag and the callbacks, so it can be previewed or
 * tested without the view model.
 */
@Composable
private fun Thv3PairingBackupContent(restored: Boolean, actions: BackupScreenCallbacks) {
    Scaffold(
        topBar = {}
    ) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .fillMaxSize()
        ) {
            // ConstraintLayout references are created before layout, so the card can link to
            // cardTopAnchor even though that Spacer is declared further down.
            val (card, cardTopAnchor) = createRefs()

            // The empty Card is emitted first so it draws behind the texts and images emitted
            // later; it stretches from the middle of the watch image to the parent bottom.
            Card(
                modifier = Modifier.constrainAs(card) {
                    top.linkTo(cardTopAnchor.top)
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                shape = RoundedCornerShape(28.dp),
                backgroundColor = Colors.surface
            ) {}

            // These references form a bottom-up stack: text1 over text2 over the button box over
            // text3, each bottom linked to the top of the next.
            val (text1, text2, buttonContainer, text3) = createRefs()

            Text(
                stringResource(id = R.string.Watch_Paired_Label_title),
                modifier = Modifier.constrainAs(text1) {
                    bottom.linkTo(text2.top, 32.dp)
                    start.linkTo(card.start, 32.dp)
                    end.linkTo(card.end, 32.dp)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Title.medium
            )
            Text(
                stringResource(id = R.string.Watch_Paired_Label_description),
                modifier = Modifier.constrainAs(text2) {
                    bottom.linkTo(buttonContainer.top, 32.dp)
                    start.linkTo(card.start, 32.dp)
                    end.linkTo(card.end, 32.dp)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Body.medium.copy(color = Colors.onSurfaceVariant)
            )
            Box(
                modifier = Modifier.constrainAs(buttonContainer) {
                    bottom.linkTo(text3.top, 18.dp)
                    start.linkTo(card.start, 32.dp)
                    end.linkTo(card.end, 32.dp)
                    width = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.Center
            ) {
                // The same flag that disables the button also shows the loader, so a second
                // confirm cannot start while loading.
                PrimaryButton(
                    text = stringResource(id = R.string.watch_backup_restore_ok),
                    enabled = !restored,
                    onClick = actions::onConfirm
                )
                // The Box centers its children, so the loader is drawn on top of the disabled
                // button rather than beside it.
                if (restored) {
                    loaderLvSmall()
                }
            }
            Text(
                stringResource(id = R.string.watch_backup_restore_new),
                modifier = Modifier
                    .constrainAs(text3) {
                        bottom.linkTo(parent.bottom, 18.dp)
                        start.linkTo(card.start, 32.dp)
                        end.linkTo(card.end, 32.dp)
                    }
                    .composed {
                        // The interaction source is remembered so pressed state survives
                        // recomposition, and LocalIndication supplies the theme's default press
                        // feedback.
                        val interactionSource = remember { MutableInteractionSource() }
                        val indication = LocalIndication.current
                        composed {
                            // The value starts at 0, so the first click always passes because the
                            // current time is far above 400 ms; for clicks at 1000, 1300 and 1450
                            // ms, the 1300 click is dropped (300 < 400) and the 1450 one is
                            // handled (450 after 1000).
                            var lastClickTime by remember { mutableLongStateOf(0L) }
                            // Ignores clicks that come within 400 ms of the last handled one
                            val onClickCallback: () -> Unit = onClick@{
                                val now = System.currentTimeMillis()
                                if (now - lastClickTime < 400L) return@onClick
                                lastClickTime = now
                                actions.onCancel()
                            }
                            // With enabled set to false while restored is true, clicks are ignored
                            // here before the time check is reached.
                            clickable(
                                interactionSource = interactionSource,
                                indication = indication,
                                enabled = !restored,
                                onClick = onClickCallback
                            )
                        }
                    },
                style = AppFonts.Body.medium.copy(color = Colors.secondary)
            )

            val (img1, img2, img4) = createRefs()

            // This image is centered vertically on the watch image but sized from the parent width
            // minus 38 dp margins, so the circles can be wider than the watch.
            Image(
                painter = painterResource(R.drawable.ic_thv3_configurator_concentric_circles),
                contentDescription = null,
                modifier = Modifier.constrainAs(img1) {
                    top.linkTo(img2.top)
                    bottom.linkTo(img2.bottom)
                    start.linkTo(parent.start, 38.dp)
                    end.linkTo(parent.end, 38.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                contentScale = ContentScale.Fit
            )
            Image(
                painter = painterResource(R.drawable.thv3_sku_pairing_black_screen),
                contentDescription = null,
                modifier = Modifier.constrainAs(img2) {
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                    // Bias 0 pins the image to the top of the space between the parent top and 32
                    // dp above text1; the atMost caps keep it no larger than 343 by 375 dp on tall
                    // screens.
                    linkTo(top = parent.top, bottom = text1.top, bottomMargin = 32.dp, bias = 0f)
                    width = Dimension.fillToConstraints.atMost(343.dp)
                    height = Dimension.fillToConstraints.atMost(375.dp)
                },
                contentScale = ContentScale.Fit
            )
            // Zero-height anchor at the vertical middle of the watch image; the card starts there
            Spacer(
                modifier = Modifier.constrainAs(cardTopAnchor) {
                    // Linking both edges to img2 with no height of its own centers the Spacer on
                    // the image's vertical midpoint.
                    top.linkTo(img2.top)
                    bottom.linkTo(img2.bottom)
                }
            )
            // The check icon is declared after the watch image, so it draws over it, centered on
            // both axes.
            Image(
                painter = painterResource(R.drawable.ic_check_in_circle),
                contentDescription = null,
                modifier = Modifier.constrainAs(img4) {
                    top.linkTo(img2.top)
                    bottom.linkTo(img2.bottom)
                    start.linkTo(img2.start)
                    end.linkTo(img2.end)
                },
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun Thv3PairingBackupScreen(
    model: Thv3PairingSharedViewModel = hiltViewModel(),
    thv3PairingBackupScreenActions: BackupScreenCallbacks
) {
    // observeAsState yields null until the LiveData has a value, which the call below treats as
    // not loading.
    val restored by model.isLoading.observeAsState()
    // The empty lambda consumes back presses, so the only ways off this screen are the two
    // callbacks.
    BackHandler {} // disables back
    Thv3PairingBackupContent(restored ?: false, thv3PairingBackupScreenActions)
}
