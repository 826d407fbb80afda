/*
 * Draws the tutorial help screen. Epv3DetailsHelpScreen collects the view model's state and passes
 * each value to Epv3DetailsHelpContent. That function draws a toolbar, two fixed tutorial cards,
 * one card per document when the state is Success, and a pause text link. Every user action goes
 * to the single FaqTutorialCallback. The pause link uses a debounced click modifier, so rapid taps
 * call onPauseTutorial at most once per interval.
 */
package app.jalnetro.callbacks

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.AppFonts
import com.galtaren.torrorix.R
import com.galtaren.torrorix.details.Epv3HelpViewModel

/**
 * Stateless body of the screen: it reads only its two parameters, so previews or tests can pass
 * any HelpState and callback without a view model.
 */
@Composable
fun Epv3DetailsHelpContent(
    epv3DetailsSettingsScreenActions: FaqTutorialCallback,
    documentsState: Epv3HelpViewModel.HelpState,
) {
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.epv3_help_title),
                navigationClick = { epv3DetailsSettingsScreenActions.onStartTutorial() }
            )
        },
    ) { scaffoldContentPadding ->

        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {

                ComposeGenericCardItem(
                    icon = R.drawable.ic_skip_tutorial,
                    title = stringResource(R.string.epv3_help_skip_tutorial),
                    rightContent = CardRightContent.RightValue(hasArrow = true),
                    onClick = { epv3DetailsSettingsScreenActions.onSkipTutorial() },
                )

                ComposeGenericCardItem(
                    icon = R.drawable.ic_finish_tutorial,
                    title = stringResource(R.string.epv3_help_finish_tutorial),
                    rightContent = CardRightContent.RightValue(hasArrow = true),
                    onClick = { epv3DetailsSettingsScreenActions.onFinishTutorial() },
                )


                // Document cards appear only for Success. Any other state shows just the two fixed
                // cards and the pause text; there is no separate loading or error view.
                if (documentsState is Epv3HelpViewModel.HelpState.Success) {
                    // Cards follow the list order, and an empty document list adds no cards.
                    documentsState.documents.forEach { document ->
                        ComposeGenericCardItem(
                            icon = R.drawable.ic_document,
                            title = document.name,
                            rightContent = CardRightContent.RightValue(hasArrow = true),
                            onClick = { epv3DetailsSettingsScreenActions.onDocumentOpened(document) },
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.epv3_help_pause_tutorial),
                    color = Colors.surfaceContainerHigh,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .debounceClickable(callback = epv3DetailsSettingsScreenActions)
                    ,
                    style = AppFonts.Body.regular,
                )
            }
        }

    }
}

/**
 * By default the view model comes from Hilt, scoped to the current ViewModelStoreOwner; a caller
 * may pass its own model instead.
 */
@Composable
fun Epv3DetailsHelpScreen(
    epv3DetailsSettingsScreenActions: FaqTutorialCallback,
    model: Epv3HelpViewModel = hiltViewModel(),
) {
    // collectAsState re-composes this screen on every new emission from the state flow.
    val viewState by model.state.collectAsState()
    Epv3DetailsHelpContent(epv3DetailsSettingsScreenActions, viewState)
}

/**
 * Behaves like clickable but drops clicks that arrive within interval milliseconds of the last
 * accepted one. It always calls callback.onPauseTutorial, whatever element it is attached to.
 */
private fun Modifier.debounceClickable(
    interval: Long = 400L,
    enabled: Boolean = true,
    label: String? = null,
    role: Role? = null,
    callback: FaqTutorialCallback,
): Modifier = composed {
    // The MutableInteractionSource that will be used to dispatch pressed Interactions to.
    val interactionSource = remember { MutableInteractionSource() }
    // The indication is read from the composition locals at the point where the modifier is
    // applied, so the press ripple matches the surrounding theme.
    val indication: Indication = LocalIndication.current

    composed {
        // lastClickTime is remembered per modifier instance and kept across recompositions.
        // Starting at 0 lets the first click pass, since the current time is far above 400.
        var lastClickTime by remember { mutableLongStateOf(0L) }

        clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClickLabel = label,
            role = role,
        ) {
            // Ignore clicks that come within the interval of the last accepted one
            val currentTime = System.currentTimeMillis()
            // Example with the default 400: clicks at 1000, 1300 and 1450 ms. The click at 1000 is
            // accepted. At 1300 the gap is 300, so it is ignored. At 1450 the gap is 450, so it is
            // accepted.
            if (currentTime - lastClickTime < interval) {
                return@clickable
            }
            // The time is recorded only for accepted clicks, so the window is measured from the
            // last accepted click, not from the last tap.
            lastClickTime = currentTime
            callback.onPauseTutorial()
        }
    }
}
