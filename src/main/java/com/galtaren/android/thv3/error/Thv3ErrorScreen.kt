/*
 * Shows a full-screen error page for a failed watch pairing, built from an error code and the
 * loading state of a view model. Thv3ErrorScreen turns the numeric code into an ErrorScenario,
 * then picks the localized title and message from it. It reads loadingFlow as Compose state and
 * hands everything to Thv3ErrorContent. Thv3ErrorContent stacks the texts from the top and pins
 * the action button to the bottom.
 */
package com.galtaren.android.thv3.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import app.style.card.loaderLvSmall
import app.style.card.outlineButtonWithHeight
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.arch.domain.utils.ConfigUtils
import com.galtaren.android.thv3.error.Thv3ErrorActivity.ErrorScenario

/**
 * Lays out the title, the message, an optional payload and the action button in a
 * ConstraintLayout. The caller passes no buttonText, so the reset label is the one shown.
 */
@Composable
private fun Thv3ErrorContent(
    title: String,
    message: String,
    jsonPayload: String?,
    onButtonClicked: () -> Unit,
    isLoading: Boolean,
    buttonText: String = stringResource(R.string.Watch_Pairing_error_reset)
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.inverseSurface),
    ) {
        // All four references are always created, but jsonRef is only attached in preprod builds.
        val (headerRef, messageRef, jsonRef, buttonRef) = createRefs()
        Text(
            text = title,
            modifier = Modifier.constrainAs(headerRef) {
                start.linkTo(parent.start, margin = 32.dp)
                end.linkTo(parent.end, margin = 32.dp)
                // Texts are centered between 32dp side margins and chained downward, each 60dp
                // below the one before.
                top.linkTo(parent.top, margin = 60.dp)
                width = Dimension.wrapContent
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Headline.style
        )

        Text(
            text = message,
            modifier = Modifier.constrainAs(messageRef) {
                start.linkTo(parent.start, margin = 32.dp)
                end.linkTo(parent.end, margin = 32.dp)
                top.linkTo(headerRef.bottom, margin = 60.dp)
                width = Dimension.wrapContent
            },
            textAlign = TextAlign.Center,
            style = AppFonts.Body.medium
        )

        // The raw payload appears only in preprod builds, and a null payload shows a fixed
        // placeholder instead of nothing.
        if (ConfigUtils.isPreprod()) {
            Text(
                text = jsonPayload ?: "Json payload = null",
                modifier = Modifier.constrainAs(jsonRef) {
                    start.linkTo(parent.start, margin = 32.dp)
                    end.linkTo(parent.end, margin = 32.dp)
                    top.linkTo(messageRef.bottom, margin = 60.dp)
                    width = Dimension.wrapContent
                },
                textAlign = TextAlign.Center,
                style = AppFonts.Body.medium
            )
        }

        // The Box centers the loader over the button, so while loading both are drawn in the same
        // spot.
        Box(
            modifier = Modifier.constrainAs(buttonRef) {
                start.linkTo(parent.start, margin = 30.dp)
                end.linkTo(parent.end, margin = 30.dp)
                bottom.linkTo(parent.bottom, margin = 30.dp)
                width = Dimension.wrapContent
            },
            contentAlignment = Alignment.Center
        ) {
            outlineButtonWithHeight(
                text = buttonText,
                enabled = isLoading.not(),
                onClick = onButtonClicked
            )
            if (isLoading) {
                loaderLvSmall()
            }
        }
    }
}

/**
 * Needs a view model exposing loadingFlow; onButtonClicked is passed through unchanged to the
 * button.
 */
@Composable
fun Thv3ErrorScreen(
    thv3ErrorServiceModel: Thv3ErrorViewModel,
    jsonPayload: String?,
    errorCode: Long,
    onButtonClicked: () -> Unit
) {
    // Maps the pairing error code to the scenario whose message is shown
    val errorScenario = when (errorCode.toInt()) {
        // For example, 803 gives the already-paired scenario, 832 gives not-certified, and a code
        // absent from every list, such as 900, falls to unknown.
        803 -> ErrorScenario.SCENARIO_ALREADY_PAIRED_ERROR

        820, 821, 823, 830, 831, 840, 841,
        -> ErrorScenario.SCENARIO_CANNOT_BE_PAIRED_ERROR

        812, 824, 833,
        -> ErrorScenario.SCENARIO_TRY_AGAIN_ERROR

        832, 842,
        -> ErrorScenario.SCENARIO_NOT_CERTIFIED_ERROR

        else -> ErrorScenario.SCENARIO_UNKNOWN_ERROR
    }

    // The code is formatted into the title, so 803 appears as the text "803".
    val errorHeader = stringResource(R.string.Watch_Pairing_error_title, errorCode.toString())
    val errorMessage = when (errorScenario) {
        ErrorScenario.SCENARIO_UNKNOWN_ERROR -> stringResource(R.string.Watch_Pairing_error_unknown)
        ErrorScenario.SCENARIO_ALREADY_PAIRED_ERROR -> stringResource(R.string.Watch_Pairing_error_alreadyPaired)
        ErrorScenario.SCENARIO_NOT_CERTIFIED_ERROR -> stringResource(R.string.Watch_Pairing_error_notCertified)
        ErrorScenario.SCENARIO_CANNOT_BE_PAIRED_ERROR -> stringResource(R.string.Watch_Pairing_error_cannotBePaired)
        ErrorScenario.SCENARIO_TRY_AGAIN_ERROR -> stringResource(R.string.Watch_Pairing_error_unknown)
    }
    // collectAsState subscribes to loadingFlow, so every new emission recomposes the screen with
    // the current flag.
    val isLoading = thv3ErrorServiceModel.loadingFlow.collectAsState().value
    Thv3ErrorContent(
        title = errorHeader,
        message = errorMessage,
        jsonPayload = jsonPayload,
        onButtonClicked = onButtonClicked,
        isLoading = isLoading
    )
}
