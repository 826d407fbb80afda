/*
 * Drives one stage of device pairing and shows its progress. On entry it starts the user view
 * model with the shared view model's current device. After that it relays device events,
 * disconnect requests and step changes between the two view models and the caller's Callback.
 * Thv3PairingUserScreen holds all of these side effects. Thv3PairingUserContent and PairingContent
 * only draw the current step: a fixed heading, the step's text and a loader.
 */
package app.callback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import app.style.card.transparentToolbarWithTitle
import app.style.card.loaderLvSmall
import app.swipe.Colors
import app.swipe.AppFonts
import app.swipe.resolve
import logging.AppLogger
import pairing.ui.PairingStepView

/**
 * Every effect below restarts only when its key changes, so each reaction fires once per new value
 * and not on every recomposition.
 */
@Composable
fun Thv3PairingUserScreen(
    thv3PairingUserViewModel: Thv3PairingUserViewModel,
    thv3PairingSharedViewModel: Thv3PairingSharedViewModel,
    thv3PairingUserScreenActions: Callback
) {
    // The constant key means this block runs once, when the screen enters composition, and not
    // again on later recompositions.
    LaunchedEffect(true) {
        thv3PairingUserViewModel.initUser(thv3PairingSharedViewModel.requireCurrentDevice())
    }

    val deviceResult by thv3PairingSharedViewModel.deviceResult.observeAsState()

    // A device reaches the user view model only when getContentIfNotHandled returns non-null for
    // the current deviceResult.
    LaunchedEffect(deviceResult) {
        deviceResult
            ?.getContentIfNotHandled()
            ?.let { device ->
                thv3PairingUserViewModel.setDevice(device)
            }
    }

    val disconnectRequested by thv3PairingUserViewModel.getDisconnectRequestedLiveData().observeAsState()
    LaunchedEffect(disconnectRequested) {
        // Null means no disconnect value has been observed yet, so nothing happens.
        if (disconnectRequested == null) {
            return@LaunchedEffect
        }
        // A true value ends the screen through onCancel. A false value asks the shared view model
        // to disconnect all devices instead.
        if (disconnectRequested!!) {
            thv3PairingUserScreenActions.onCancel()
        } else {
            thv3PairingSharedViewModel.disconnectAllDevices()
        }
    }

    // collectAsState is called here without an initial value, so the source is a state flow and
    // stepView is never null.
    val stepView by thv3PairingUserViewModel.getStepLiveData().collectAsState()

    LaunchedEffect(stepView) {
        AppLogger.d(("currentStepView" to stepView).toString())

        // Reaching SendWatchCertChain marks the shared view model ready before the certificate
        // chain is sent, so setReady(true) comes first.
        if (stepView.step == Thv3UserPairingStep.SendWatchCertChain) {
            thv3PairingSharedViewModel.setReady(true)
            thv3PairingUserViewModel.sendCertChain()
        }

        // SendWatchSuccess is the step that closes the screen through onDismiss. Any other step
        // only updates the displayed text.
        if (stepView.step == Thv3UserPairingStep.SendWatchSuccess) {
            AppLogger.d("finish pairing...")
            thv3PairingUserScreenActions.onDismiss()
        }
    }

    Thv3PairingUserContent(
        pairingStep = stepView,
        callback = thv3PairingUserScreenActions
    )
}

/**
 * Lays out the screen inside a Scaffold whose toolbar back action calls onConfirm. The content
 * area fills the screen below that toolbar's padding.
 */
@Composable
private fun Thv3PairingUserContent(
    pairingStep: PairingStepView,
    callback: Callback
) {

    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Pairing_DigitalCeremony_navTitle),
                navigationClick = callback::onConfirm
            )
        }
    ) { padding ->
        ConstraintLayout(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(padding)
        ) {
            // The loader is bound to the reference named divider.
            val (topText, loadingText, divider) = createRefs()

            // The heading spans the width between 32dp side margins and sits 32dp below the top.
            val topTextConstraint: ConstrainScope.() -> Unit = {
                width = Dimension.fillToConstraints
                top.linkTo(parent.top, 32.dp)
                start.linkTo(parent.start, 32.dp)
                end.linkTo(parent.end, 32.dp)
            }

            // The step text uses the same 32dp side margins and is chained 8dp under the heading,
            // so it moves whenever the heading's height changes.
            val loadingTextConstraint: ConstrainScope.() -> Unit = {
                width = Dimension.fillToConstraints
                top.linkTo(topText.bottom, 8.dp)
                start.linkTo(parent.start, 32.dp)
                end.linkTo(parent.end, 32.dp)
            }

            // Linking all four edges to the parent centres the loader both horizontally and
            // vertically.
            val dividerConstraint: ConstrainScope.() -> Unit = {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }

            PairingContent(
                pairingStep = pairingStep,
                topText = topText,
                loadingText = loadingText,
                divider = divider,
                topTextConstraint = topTextConstraint,
                loadingTextConstraint = loadingTextConstraint,
                dividerConstraint = dividerConstraint
            )
        }
    }
}

/**
 * The composables are placed through references and constraint blocks supplied by the caller, so
 * positioning is decided entirely in Thv3PairingUserContent.
 */
@Composable
private fun ConstraintLayoutScope.PairingContent(
    pairingStep: PairingStepView,
    topText: ConstrainedLayoutReference,
    loadingText: ConstrainedLayoutReference,
    divider: ConstrainedLayoutReference,
    topTextConstraint: ConstrainScope.() -> Unit,
    loadingTextConstraint: ConstrainScope.() -> Unit,
    dividerConstraint: ConstrainScope.() -> Unit
) {
    // The heading text stays the same for every step.
    Text(
        text = stringResource(R.string.thv3_finalizing_setup),
        style = AppFonts.LabelSmall,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .constrainAs(
                ref = topText,
                constrainBlock = topTextConstraint
            )
    )

    val context = LocalContext.current
    // The step's humanValue is resolved with the current Android context, so this text follows
    // whatever stepView the screen last collected.
    Text(
        text = pairingStep.humanValue.resolve(context),
        style = AppFonts.BodyMedium.copy(color = Colors.inverseOnSurface),
        textAlign = TextAlign.Center,
        modifier = Modifier
            .constrainAs(
                ref = loadingText,
                constrainBlock = loadingTextConstraint
            )
    )

    loaderLvSmall(
        Modifier.constrainAs(
            ref = divider,
            constrainBlock = dividerConstraint
        )
    )
}
