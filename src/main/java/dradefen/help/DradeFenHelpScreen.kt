/*
 * Shows a help screen whose clicks are all handed to a DradeFenHelpActions implementation, so the
 * screen itself performs no navigation. HelpScreen collects the document list from the view
 * model's shared flow and passes it to HelpContent. HelpContent draws a toolbar, fixed tutorial
 * and FAQ cards, one card per document, and a legal contact text link. The only state it keeps is
 * the time of the last accepted tap on that link, which is used to drop repeated taps.
 */
package dradefen.help

import androidx.activity.compose.BackHandler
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.dradefen.details.DradeFenDetailsViewModel
import com.galtaren.data.solrozo.model.jalnetro.Document

/**
 * Stateless rendering, so it can be driven directly with any action implementation and document
 * list.
 */
@Composable
fun HelpContent(
    actions: DradeFenHelpActions,
    documents: List<Document>?
) {
    // Sends the system back gesture to the same callback as the toolbar arrow, so both exits
    // behave the same.
    BackHandler(
        onBack = actions::onBackPressed
    )

    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Detail_help_title),
                navigationClick = { actions.onBackPressed() }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(color = Colors.inverseSurface)
                .padding(paddingValues)
                .fillMaxSize()
        ) {
            // Cards are stacked with 8 dp gaps and share a 16 dp side margin.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                ComposeGenericCardItem(
                    icon = R.drawable.ic_tutorials,
                    title = stringResource(R.string.tutorials_cta),
                    rightContent = CardRightContent.RightValue(hasArrow = true),
                    onClick = { actions.onTutorialsClick() }
                )
                ComposeGenericCardItem(
                    icon = R.drawable.ic_faq,
                    title = stringResource(R.string.faq_cta),
                    rightContent = CardRightContent.RightValue(hasArrow = true),
                    onClick = { actions.onFaqClick() }
                )
                // A null list, meaning documents have not arrived yet, and an empty list both add
                // no document cards, leaving just the two fixed cards.
                documents?.forEach { document ->
                    ComposeGenericCardItem(
                        icon = R.drawable.ic_document,
                        title = document.name,
                        rightContent = CardRightContent.RightValue(hasArrow = true),
                        onClick = { actions.onDocumentClick(document) }
                    )
                }
                // This plain text is made clickable through a custom modifier so that fast
                // repeated taps trigger the callback only once.
                Text(
                    text = stringResource(R.string.legal_contact_cta),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .composed {
                            // The interaction source is remembered so it survives recomposition,
                            // and the indication comes from the theme so the tap feedback matches
                            // other clickables.
                            val interactionSource = remember { MutableInteractionSource() }
                            val indication = LocalIndication.current
                            composed {
                                // Starts at zero, so the first tap is accepted because the current
                                // epoch time is far more than 400 ms past zero.
                                var lastClickTime by remember { mutableLongStateOf(0L) }
                                clickable(
                                    interactionSource = interactionSource,
                                    indication = indication,
                                    enabled = true,
                                    onClickLabel = null,
                                    role = null
                                ) {
                                    // With taps at 1000, 1300 and 1450 ms, the tap at 1300 is
                                    // dropped because 300 is below 400, and the tap at 1450 is
                                    // accepted because 450 is measured from 1000.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    // Ignore clicks arriving within 400 ms of the last accepted one
                                    if (currentTimeMillis - lastClickTime < 400L) return@clickable
                                    // Only accepted taps update this value, so dropped taps never
                                    // extend the waiting window.
                                    lastClickTime = currentTimeMillis
                                    actions.onLegalContactClick()
                                }
                            }
                        },
                    color = Colors.surfaceContainerHigh,
                    style = AppFonts.Body.style
                )
            }
        }
    }
}

/**
 * Gets the view model from Hilt by default, and a caller can pass another instance instead.
 */
@Composable
fun HelpScreen(
    actions: DradeFenHelpActions,
    model: DradeFenDetailsViewModel = hiltViewModel()
) {
    // Stays null until the flow first emits, so the document cards appear only after that.
    val documents by model.sharedViewModel.documentsFlow.collectAsState(null)
    HelpContent(
        actions = actions,
        documents = documents
    )
}
