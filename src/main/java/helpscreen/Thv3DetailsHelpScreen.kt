/*
 * Builds the help screen for the Thv3 details flow: a toolbar with a close action, fixed Tutorials
 * and FAQ cards, one card per loaded document and a legal-contact link. The outer composable gets
 * the shared view model through Hilt and collects its UiState. It then hands that state and the
 * HelpActions callbacks to a stateless content composable. Every tap is forwarded to HelpActions,
 * and the legal link has its own debounced click handling.
 */
package helpscreen

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.Colors
import app.swipe.AppFonts
import com.galtaren.android.R
import com.galtaren.android.device.thv3.presentation.details.Thv3DetailsSharedViewModel

/**
 * Keeps the view model at this level so the content composable can be driven with any UiState
 * value and needs no view model.
 */
@Composable
fun Thv3DetailsHelpScreen(
    thv3DetailsSettingsScreenActions: HelpActions,
    model: Thv3DetailsSharedViewModel = hiltViewModel()
) {
    // Because collectAsState is called without an initial value, state must be a StateFlow.
    // Reading .value here makes this composable recompose on each new UiState and pass the latest
    // one down.
    val state = model.state.collectAsState().value

    Thv3DetailsHelpContent(
        thv3DetailsSettingsScreenActions = thv3DetailsSettingsScreenActions,
        documentsState = state
    )
}

/**
 * Renders purely from its arguments. The document cards are the only part that depends on
 * documentsState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Thv3DetailsHelpContent(
    thv3DetailsSettingsScreenActions: HelpActions,
    documentsState: Thv3DetailsSharedViewModel.UiState
) {
    // Remembered, so the sheet keeps its Hidden start value across recompositions.
    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The sheet content is empty, so only the content lambda draws anything here.
    ModalBottomSheetLayout(
        sheetContent = {},
        sheetState = modalBottomSheetState,
        sheetBackgroundColor = Color.Transparent,
        content = {
            Scaffold(topBar = {
                transparentToolbarWithTitle(
                    title = stringResource(id = R.string.Watch_Detail_help_title),
                    navigationClick = thv3DetailsSettingsScreenActions::onClose
                )
            }, content = { contentPadding ->
                Box(
                    modifier = Modifier
                        .background(Colors.inverseSurface)
                        .padding(contentPadding)
                        .fillMaxSize()
                ) {
                    // Cards are spaced 8dp apart. The legal Text adds its own 24dp top padding on
                    // top of that, leaving a 32dp gap above the link.
                    Column(
                        modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The Tutorials and FAQ cards are drawn whatever the documents state is.
                        ComposeGenericCardItem(
                            icon = R.drawable.ic_tutorials,
                            title = stringResource(R.string.tutorials_cta),
                            rightContent = CardRightContent.RightValue(hasArrow = true),
                            onClick = { thv3DetailsSettingsScreenActions.onTutorialsClick() }
                        )
                        ComposeGenericCardItem(
                            icon = R.drawable.ic_faq,
                            title = stringResource(R.string.faq_cta),
                            rightContent = CardRightContent.RightValue(hasArrow = true),
                            onClick = { thv3DetailsSettingsScreenActions.onFaqClick() }
                        )
                        // Idle and Error draw nothing. Until Success arrives, the screen shows
                        // only the two fixed cards and the legal link.
                        when (documentsState) {
                            Thv3DetailsSharedViewModel.UiState.Idle -> {}
                            is Thv3DetailsSharedViewModel.UiState.Error -> {}
                            is Thv3DetailsSharedViewModel.UiState.Success -> {
                                // One card per document, in list order; an empty list adds no
                                // cards. The click passes the document object itself to
                                // onDocumentOpened.
                                documentsState.documents.forEach { document ->
                                    ComposeGenericCardItem(
                                        icon = R.drawable.ic_document,
                                        title = document.name,
                                        rightContent = CardRightContent.RightValue(hasArrow = true),
                                        onClick = { thv3DetailsSettingsScreenActions.onDocumentOpened(document) }
                                    )
                                }
                            }
                        }
                        // Unlike the cards, the legal link uses a hand-built clickable so that
                        // repeated taps can be debounced.
                        Text(
                            text = stringResource(id = R.string.legal_contact_cta),
                            modifier = Modifier
                                .padding(top = 24.dp)
                                .composed {
                                    // Remembered in the outer composed block, so the interaction
                                    // source and its ripple state survive recompositions of the
                                    // inner block.
                                    val interactionSource = remember { MutableInteractionSource() }
                                    // Read during composition, so the ripple style follows
                                    // whatever indication the surrounding theme provides.
                                    val indication = LocalIndication.current
                                    composed {
                                        // Starting at 0 means the first tap is always accepted,
                                        // since the current time minus 0 is far above 400. The
                                        // value lives only as long as this modifier stays in
                                        // composition, so it resets if the Text leaves the screen.
                                        var lastClickTime by remember { mutableLongStateOf(0L) }
                                        clickable(
                                            interactionSource = interactionSource,
                                            indication = indication,
                                            enabled = true,
                                            onClickLabel = null,
                                            role = null
                                        ) {
                                            // Ignore clicks arriving less than 400 ms after the last accepted one
                                            val currentTimeMillis = System.currentTimeMillis()
                                            // The test uses >=, so a tap exactly 400 ms later is
                                            // accepted. With the last accepted tap at 1000, a tap
                                            // at 1399 is dropped and one at 1400 calls onLegalContactClick.
                                            if (currentTimeMillis - lastClickTime >= 400L) {
                                                // The time is updated only on accepted taps, so
                                                // dropped taps do not extend the window. For
                                                // example, with taps at 1000, 1300 and 1500, the
                                                // first is accepted, 1300 is dropped, and 1500 is
                                                // accepted because it is 500 after 1000.
                                                lastClickTime = currentTimeMillis
                                                // Runs synchronously inside the click handler; any
                                                // navigation or side effect is left to the
                                                // HelpActions implementation.
                                                thv3DetailsSettingsScreenActions.onLegalContactClick()
                                            }
                                        }
                                    }
                                },
                            color = Colors.surfaceContainerHigh,
                            style = AppFonts.Caption.regular
                        )
                    }
                }
            })
        }
    )
}
