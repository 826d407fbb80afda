/*
 * Shows the screen for a device found during pairing. The screen composable collects state and
 * error flows from DradeFenPairingViewModel, hands the device to the model once, and calls
 * PairingEvents.onDeviceFound when the state becomes Connected. The stateless content composable
 * draws a ConstraintLayout in which title, message and pair button stack upward from the bottom,
 * and the device image sits above them, starting at the top. Back, toolbar close and pair taps all
 * go to the PairingEvents passed in, not to the model.
 */
package com.galtaren.android.dradefen.pairing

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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atMost
import androidx.lifecycle.viewmodel.compose.viewModel
import com.galtaren.android.R
import com.galtaren.data.dradefen.model.DradeFenDevice
import app.style.card.SharedNotificationBanner
import app.style.card.composeDynamicGradientIcon
import app.style.card.ComposeNotificationBanner
import app.style.card.loaderLvSmall
import app.style.card.outlineButton
import app.style.card.transparentToolbarWithTitle
import logging.AppLogger
import sku.resource.skuResId
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.resolve

/**
 * Wires the view model's flows into the stateless content; the device shown comes from argDevice,
 * not from the view state.
 */
@Composable
internal fun DradeFenPairingFoundScreen(
    argDevice: DradeFenDevice,
    model: DradeFenPairingViewModel = viewModel(),
    dradeFenPairingFoundScreenActions: PairingEvents,
) {
    // Each distinct value emitted by the StateFlow triggers recomposition; errorState is null when
    // no banner should show.
    val viewState by model.stateFlow.collectAsState()
    val errorState by model.errorFlow.collectAsState()

    // Turns viewState into a Boolean so readers of isConnecting recompose only when it flips, not
    // on every state change.
    val isConnecting by remember {
        derivedStateOf {
            viewState is PairingState.Connecting
        }
    }

    // Keyed on argDevice, so the model is told once per device and told again only if a different
    // device is passed in.
    LaunchedEffect(argDevice) {
        model.setDradeFenColor(dradeFenDevice = argDevice)
    }

    // Restarts for every new viewState value; only a Connected state forwards its device to
    // onDeviceFound, and all other states are just logged.
    LaunchedEffect(viewState) {
        AppLogger.log("listenViewState: ${"viewState" to viewState}")
        (viewState as? PairingState.Connected)?.let {
            dradeFenPairingFoundScreenActions.onDeviceFound(it.dradeFenDevice)
        }
    }
    // Sits in the composable body rather than an effect, so it logs on every recomposition.
    AppLogger.log("${"argDevice" to argDevice}")

    // Sends system back to the same onClose that the toolbar action uses.
    BackHandler(onBack = dradeFenPairingFoundScreenActions::onClose)


    DradeFenPairingFoundContent(
        deviceName = argDevice.name,
        microSkuLocalizedNameResId = argDevice.skuResId,
        isConnecting = isConnecting,
        errorMessage = errorState,
        events = dradeFenPairingFoundScreenActions,
        callback = object : PairingCallback {
            // Forwards the tap to the events object, so starting the connection is left to the
            // PairingEvents implementation.
            override fun onPairClick() {
                dradeFenPairingFoundScreenActions.onPairClick()
            }
        }

    )
}

@Composable
private fun DradeFenPairingFoundContent(
    deviceName: String,
    microSkuLocalizedNameResId: Int,
    isConnecting: Boolean,
    errorMessage: SharedNotificationBanner?,
    events: PairingEvents,
    callback: PairingCallback
) {
    // Keyed on errorMessage, so the flag resets whenever the error changes: null gives false and a
    // new banner gives true. It is passed to the banner as a MutableState rather than a Boolean.
    val isShowErrorMessage = rememberSaveable(errorMessage) { mutableStateOf(errorMessage != null) }
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(id = R.string.pairing_title),
                modifier = Modifier,
                actionClick = events::onClose
            )
        }) { scaffoldContentPadding ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .fillMaxSize()
        ) {

            // cardTopRef belongs to the Spacer declared further down, so refs can be referenced
            // before their composables appear.
            val (cardRef, cardTopRef) = createRefs()

            // The card starts at the vertical centre of the device image and runs to the bottom.
            Card(
                modifier = Modifier.constrainAs(cardRef) {
                    top.linkTo(cardTopRef.top)
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    bottom.linkTo(parent.bottom)
                    // With both sides linked and fillToConstraints, the card spans the parent
                    // width minus 16dp on each side, and it spans from the anchor down to the
                    // parent bottom.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
                shape = RoundedCornerShape(28.dp),
                backgroundColor = Colors.primary
            ) {}

            val (titleRef, messageRef, buttonRef, loaderRef) = createRefs()

            // Reads as the found-device title, a space, then the device name, centred within the
            // card's width minus 32dp on each side.
            Text(
                modifier = Modifier.constrainAs(titleRef) {
                    // The text stack is chained bottom-up: title 32dp above message, message 32dp
                    // above button, and the button 32dp above the parent bottom.
                    bottom.linkTo(messageRef.top, margin = 32.dp)
                    start.linkTo(cardRef.start, margin = 32.dp)
                    end.linkTo(cardRef.end, margin = 32.dp)
                    width = Dimension.fillToConstraints
                },
                text = stringResource(id = R.string.pairing_device_found_title) + " " + deviceName,
                textAlign = TextAlign.Center,
                style = AppFonts.Title.style,
            )

            Text(
                modifier = Modifier.constrainAs(messageRef) {
                    bottom.linkTo(buttonRef.top, margin = 32.dp)
                    start.linkTo(cardRef.start, margin = 32.dp)
                    end.linkTo(cardRef.end, margin = 32.dp)
                    width = Dimension.fillToConstraints
                },
                text = stringResource(id = R.string.hkms_pairing_message),
                textAlign = TextAlign.Center,
                style = AppFonts.Body.style.copy(color = Colors.onSurfaceVariant),
            )


            // Disabled while connecting, so repeat taps can't fire onPairClick during a connection
            // attempt.
            outlineButton(
                modifier = Modifier
                    .constrainAs(buttonRef) {
                        bottom.linkTo(parent.bottom, margin = 32.dp)
                        start.linkTo(cardRef.start, margin = 32.dp)
                        end.linkTo(cardRef.end, margin = 32.dp)
                        width = Dimension.fillToConstraints
                    },
                text = stringResource(R.string.pair_cta),
                enabled = !isConnecting,
                onClick = callback::onPairClick,
            )

            // The loader is centred over the button on both axes and exists only while connecting.
            if (isConnecting) {
                loaderLvSmall(modifier = Modifier.constrainAs(loaderRef) {
                    linkTo(start = buttonRef.start, end = buttonRef.end)
                    linkTo(top = buttonRef.top, bottom = buttonRef.bottom)
                })
            }

            val (gradientRef, deviceImageRef) = createRefs()

            // Centred vertically on the device image and inset 38dp per side. It is declared
            // before the image, so it is drawn behind it.
            composeDynamicGradientIcon(
                resId = R.drawable.p15_concentric_circles_gradient_white,
                modifier = Modifier.constrainAs(gradientRef) {
                    top.linkTo(deviceImageRef.top)
                    bottom.linkTo(deviceImageRef.bottom)
                    start.linkTo(parent.start, margin = 38.dp)
                    end.linkTo(parent.end, margin = 38.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                contentScale = ContentScale.Fit,
            )

            // The skuResId passed in as microSkuLocalizedNameResId is loaded here as a drawable.
            Image(
                painter = painterResource(id = microSkuLocalizedNameResId),
                contentDescription = null,
                modifier = Modifier.constrainAs(deviceImageRef) {
                    start.linkTo(parent.start, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    // Bias 0 pins the image to the top of the space between the parent top and
                    // 32dp above the title, so leftover height goes below it.
                    linkTo(top = parent.top, bottom = titleRef.top, bottomMargin = 32.dp, bias = 0f)
                    // The size is capped. For example, a 400dp-wide parent leaves 368dp between
                    // the margins, and the image is limited to 343dp.
                    width = Dimension.fillToConstraints.atMost(343.dp)
                    height = Dimension.fillToConstraints.atMost(375.dp)
                },
                contentScale = ContentScale.Fit,
            )

            // Invisible anchor spanning the device image, used for the card's top edge.
            Spacer(modifier = Modifier.constrainAs(cardTopRef) {
                // With no height set, the spacer has zero height, and linking both edges centres
                // it on the image.
                top.linkTo(deviceImageRef.top)
                bottom.linkTo(deviceImageRef.bottom)
            })

            // Without an error the icon is null and the title is an empty string.
            ComposeNotificationBanner(
                bannerIcon = errorMessage?.let { painterResource(id = it.bannerIcon) },
                isVisible = isShowErrorMessage,
                bannerTitle = errorMessage?.bannerTitle?.resolve(LocalContext.current) ?: "",
            )
        }
    }
}
