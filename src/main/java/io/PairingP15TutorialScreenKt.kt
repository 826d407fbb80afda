/*
 * Builds seven pairing tutorial pages as composables, each a single call to ComposeTutorial fed
 * with a step title, step subtitle and illustration looked up from Android resources when it
 * composes. The functions share no state, and whatever shows them decides their order; the numeric
 * suffix matches the step number in the string resource names. Only the seventh page takes a
 * callback and hands it to ComposeTutorial, so it is the one page that passes the caller's
 * continue action through.
 */
package io

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.style.card.ComposeTutorial
import com.galtaren.android.R

/**
 * The content description reuses the title string, so accessibility services read the step title
 * for the image; every P15 page follows this pattern.
 */
@Composable
fun P15Tutorial1() = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step1),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step1),
    image = painterResource(id = R.drawable.p15_pair_tuto_01),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step1)
)

/**
 * Steps 2, 3 and 4 pass the same drawable and differ only in their text, so changing that image
 * changes all three pages.
 */
@Composable
fun P15Tutorial2() = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step2),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step2),
    image = painterResource(id = R.drawable.p15_pair_tuto_02_03_04),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step2)
)

@Composable
fun P15Tutorial3() = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step3),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step3),
    image = painterResource(id = R.drawable.p15_pair_tuto_02_03_04),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step3)
)

@Composable
fun P15Tutorial4() = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step4),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step4),
    image = painterResource(id = R.drawable.p15_pair_tuto_02_03_04),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step4)
)

@Composable
fun P15Tutorial5() = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step5),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step5),
    image = painterResource(id = R.drawable.p15_pair_tuto_05),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step5)
)

@Composable
fun P15Tutorial6() = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step6),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step6),
    image = painterResource(id = R.drawable.p15_pair_tuto_06),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step6)
)

/**
 * This is the only P15 page that takes onContinueClicked; steps 1 to 6 leave that ComposeTutorial
 * parameter unset.
 */
@Composable
fun P15Tutorial7(onContinueClicked: () -> Unit) = ComposeTutorial(
    title = stringResource(id = R.string.quick_tutorial_title_step7),
    message = stringResource(id = R.string.quick_tutorial_subtitle_step7),
    image = painterResource(id = R.drawable.p15_pair_tuto_07),
    contentDescription = stringResource(id = R.string.quick_tutorial_title_step7),
    onContinueClicked = onContinueClicked
)
