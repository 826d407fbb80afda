/*
 * Builds four watch pairing tutorial pages, each a ComposeTutorial call whose title, message,
 * image and content description come from Android resources; only the last page forwards a
 * continue callback supplied by its caller.
 */
package io

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.style.card.ComposeTutorial
import com.galtaren.android.R

/**
 * Unlike steps 2 to 4, the content description here is a separate scan_turn_object_on string
 * rather than the step title.
 */
@Composable
fun Thv3Tutorial1() = ComposeTutorial(
    title = stringResource(id = R.string.watch_tuto_step1_title),
    message = stringResource(id = R.string.watch_tuto_step1_message),
    image = painterResource(id = R.drawable.thv3_pair_tuto_1),
    contentDescription = stringResource(id = R.string.scan_turn_object_on)
)

@Composable
fun Thv3Tutorial2() = ComposeTutorial(
    title = stringResource(id = R.string.watch_tuto_step2_title),
    message = stringResource(id = R.string.watch_tuto_step2_message),
    image = painterResource(id = R.drawable.thv3_pair_tuto_2),
    contentDescription = stringResource(id = R.string.watch_tuto_step2_title)
)

@Composable
fun Thv3Tutorial3() = ComposeTutorial(
    title = stringResource(id = R.string.watch_tuto_step3_title),
    message = stringResource(id = R.string.watch_tuto_step3_message),
    image = painterResource(id = R.drawable.thv3_pair_tuto_3),
    contentDescription = stringResource(id = R.string.watch_tuto_step3_title)
)

/**
 * On this last page onContinueClicked is passed straight through, so the caller's lambda runs
 * whenever ComposeTutorial invokes it.
 */
@Composable
fun Thv3Tutorial4(onContinueClicked: () -> Unit) = ComposeTutorial(
    title = stringResource(id = R.string.watch_tuto_step4_title),
    message = stringResource(id = R.string.watch_tuto_step4_message),
    image = painterResource(id = R.drawable.thv3_pair_tuto_4),
    contentDescription = stringResource(id = R.string.watch_tuto_step4_title),
    onContinueClicked = onContinueClicked
)
