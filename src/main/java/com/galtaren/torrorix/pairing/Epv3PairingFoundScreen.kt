/*
 * Shows the confirmation step after a pairing scan finds a device. The public composable reads the
 * view model's connection state and last error from LiveData, turns them into a Boolean and a
 * nullable Throwable, and passes them with the device to a private content composable. The content
 * draws a rounded card, the device image over a gradient, a title, a description and a pair button
 * in one ConstraintLayout, with an error banner beside it. The pair button reports onConfirmed and
 * the toolbar's navigation reports onTerminated.
 */
package com.galtaren.torrorix.pairing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.R
import app.style.card.transparentToolbarWithTitle
import app.style.card.ComposeNotificationBanner
import app.style.card.composeGradientIconRes
import app.style.card.loaderLvSmall
import app.style.card.PrimaryButton
import mapper.deviceDrawableRes
import app.swipe.Colors as AppColors
import app.swipe.AppFonts
import timber.log.Timber

@Composable
fun Epv3PairingFoundScreen(
    epv3Device: Epv3Device,
    epv3PairingViewModel: Epv3PairingViewModel,
    epv3PairingFoundScreenActions: Epv3PairingFoundScreenActions
) {
    // observeAsState without an initial value yields null until the LiveData emits, and null
    // matches neither state, so the screen starts unconnected with the button enabled. Both
    // Connecting and Connected count as connected here.
    val connected = epv3PairingViewModel.stateLiveData.observeAsState().value.let { it is Epv3PairingViewModel.Connecting || it is Epv3PairingViewModel.Connected }
    // Null until the view model posts an error, which keeps the banner hidden.
    val error by epv3PairingViewModel.errorLiveData.observeAsState()

    // Runs on every recomposition of this function, not just once per screen.
    Timber.d("currentDevice: $epv3Device")

    Epv3PairingFoundContent(
        epv3Device,
        connected,
        error,
        epv3PairingFoundScreenActions
    )
}

/**
 * Takes only plain values, so it can be composed without a view model.
 */
@Composable
private fun Epv3PairingFoundContent(
    epv3Device: Epv3Device,
    connected: Boolean,
    error: Throwable?,
    epv3PairingFoundScreenActions: Epv3PairingFoundScreenActions
) {
    // The error is the remember key, so a different error rebuilds the state as true when non-null
    // and false when null. The same error keeps the current value across recomposition and
    // saved-state restoration.
    val showError = rememberSaveable(error) {
        mutableStateOf(error != null)
    }
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.epv3_pairing_found_title),
                modifier = Modifier,
                navigationClick = { epv3PairingFoundScreenActions.onTerminated() }
            )
        }
    ) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier = Modifier
                .background(AppColors.inverseSurface)
                .padding(scaffoldContentPadding)// This applies the padding from Scaffold
                .fillMaxWidth()
        ) {
            // The card is created and drawn before the texts, image and button, so it paints
            // beneath them.
            val (card, spacer) = createRefs()
            Card(
                modifier = Modifier.constrainAs(card) {
                    // The card stretches from there down to the parent's bottom and has no content
                    // of its own. It is only a backdrop.
                    top.linkTo(spacer.top)
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                shape = RoundedCornerShape(28.dp),
                backgroundColor = AppColors.secondary
            ) {}

            // These three stack upward from the parent's bottom: the button sits 32dp above it,
            // the description 32dp above the button, and the title 32dp above the description.
            // Only bottom edges are linked, so each height wraps its content.
            val (title, description, buttonBox) = createRefs()
            // The device name follows a newline, so it renders on its own line under the label.
            Text(
                text = stringResource(id = R.string.epv3_pairing_found_device) + " \n" + epv3Device.name,
                modifier = Modifier.constrainAs(title) {
                    bottom.linkTo(description.top, 32.dp)
                    start.linkTo(card.start, 32.dp)
                    end.linkTo(card.end, 32.dp)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Title.medium
            )
            Text(
                text = stringResource(id = R.string.epv3_pairing_found_description),
                modifier = Modifier.constrainAs(description) {
                    bottom.linkTo(buttonBox.top, 32.dp)
                    start.linkTo(card.start, 32.dp)
                    end.linkTo(card.end, 32.dp)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Body.medium.copy(color = AppColors.onSurfaceVariant)
            )
            Box(
                modifier = Modifier.constrainAs(buttonBox) {
                    bottom.linkTo(parent.bottom, 32.dp)
                    start.linkTo(card.start, 32.dp)
                    end.linkTo(card.end, 32.dp)
                    width = Dimension.fillToConstraints
                },
                contentAlignment = Alignment.Center
            ) {
                // Disabled while connecting or connected, which stops a second onConfirmed while a
                // pairing is in progress.
                PrimaryButton(
                    text = stringResource(id = R.string.epv3_pairing_found_pair),
                    enabled = !connected,
                    onClick = { epv3PairingFoundScreenActions.onConfirmed() }
                )
                // The loader is centred in the same box, so it draws over the disabled button.
                if (connected) {
                    loaderLvSmall()
                }
            }

            val (gradient, deviceImage) = createRefs()
            composeGradientIconRes(
                resId = R.drawable.epv3_gradient_shape,
                strokeWidth = epv3Device.epv3SkuColor.epv3Gradient.gradientRotation,
                colors = epv3Device.epv3SkuColor.epv3Gradient.gradientColors,
                modifier = Modifier.constrainAs(gradient) {
                    // Inset 8dp inside the image's bounds on every side and centred between them.
                    // For a 375dp image, the 359dp of space is capped to 300dp.
                    linkTo(
                        start = deviceImage.start,
                        top = deviceImage.top,
                        end = deviceImage.end,
                        bottom = deviceImage.bottom,
                        startMargin = 8.dp,
                        topMargin = 8.dp,
                        endMargin = 8.dp,
                        bottomMargin = 8.dp
                    )
                    width = Dimension.fillToConstraints.atMost(300.dp)
                    height = Dimension.fillToConstraints.atMost(300.dp)
                },
                contentDescription = null,
                contentScale = ContentScale.Fit
            )
            Image(
                painter = painterResource(id = deviceDrawableRes(epv3Device.epv3SkuColor)),
                contentDescription = null,
                modifier = Modifier.constrainAs(deviceImage) {
                    start.linkTo(parent.start, 16.dp)
                    end.linkTo(parent.end, 16.dp)
                    // A bias of 0 pins the image to the top when there is spare height. Its bottom
                    // must stay 32dp above the title. With 16dp side margins on a 411dp-wide
                    // parent, 379dp is available, and that is capped to 375dp.
                    linkTo(top = parent.top, bottom = title.top, bottomMargin = 32.dp, bias = 0f)
                    width = Dimension.fillToConstraints.atMost(375.dp)
                    height = Dimension.fillToConstraints.atMost(375.dp)
                },
                contentScale = ContentScale.Fit
            )
            // Zero-height marker centred on the device image; the card starts from it.
            Spacer(
                modifier = Modifier.constrainAs(spacer) {
                    top.linkTo(deviceImage.top)
                    bottom.linkTo(deviceImage.bottom)
                }
            )
        }

        // Emitted in the scaffold content after the layout and shown or hidden through showError.
        ComposeNotificationBanner(
            bannerIcon = painterResource(id = R.drawable.ic_error),
            bannerTitle = stringResource(id = R.string.epv3_pairing_error),
            isVisible = showError,
            modifier = Modifier.padding(horizontal = 8.dp)
        )
    }
}
