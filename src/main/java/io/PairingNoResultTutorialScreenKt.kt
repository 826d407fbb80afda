package io

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.style.card.ComposeTutorial
import com.galtaren.android.R

/** The earphones' pairing help, first step: the case open near the phone. */
@Composable
fun NoResultTutorial() = ComposeTutorial(
    title = stringResource(id = R.string.epv3_pairing_tuto_step1_title),
    message = stringResource(id = R.string.epv3_pairing_tuto_step1_message),
    image = painterResource(id = R.drawable.epv3_pair_tuto_1),
    contentDescription = stringResource(id = R.string.epv3_pairing_tuto_step1_title)
)

/** The earphones' last step, with the button's icon under its text and the continue button. */
@Composable
fun IconTutorial(onContinueClicked: () -> Unit) = ComposeTutorial(
    imagePainter = painterResource(id = R.drawable.epv3_pair_tuto_2),
    contentDescription = stringResource(id = R.string.epv3_pairing_tuto_step2_title),
    title = stringResource(id = R.string.epv3_pairing_tuto_step2_title),
    subTitle = stringResource(id = R.string.epv3_pairing_tuto_step2_message),
    icon = painterResource(id = R.drawable.ic_bluetooth_connected),
    iconContentDescription = stringResource(id = R.string.epv3_pairing_tuto_step2_title),
    onButtonClick = onContinueClicked
)

/** The mini speaker's pairing help, first step: the speaker turned on. */
@Composable
fun NoResultError() = ComposeTutorial(
    title = stringResource(id = R.string.hkms_pairing_tuto_step1_title),
    message = stringResource(id = R.string.hkms_pairing_tuto_step1_message),
    image = painterResource(id = R.drawable.hkms_pair_tuto_1),
    contentDescription = stringResource(id = R.string.hkms_pairing_tuto_step1_title)
)

/** The mini speaker's last step, with the continue button. */
@Composable
fun SecondaryTutorial(onContinueClicked: () -> Unit) = ComposeTutorial(
    title = stringResource(id = R.string.hkms_pairing_tuto_step2_title),
    message = stringResource(id = R.string.hkms_pairing_tuto_step2_message),
    image = painterResource(id = R.drawable.hkms_pair_tuto_2),
    contentDescription = stringResource(id = R.string.hkms_pairing_tuto_step2_title),
    onContinueClicked = onContinueClicked
)
