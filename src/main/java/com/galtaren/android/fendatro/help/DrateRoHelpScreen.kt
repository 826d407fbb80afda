/*
 * Shows a help screen with a toolbar, fixed tutorials and FAQ cards, one card per loaded document
 * and a legal contact link. DrateRoHelpScreen reads the view model's state, starts one document
 * load with two query strings, and hands the current state to DrateRoHelpContent for drawing.
 * Every tap goes to a DocumentListener method: toolbar navigation calls onLoading, tutorials calls
 * onLoaded, FAQ calls onCancelled, a document card calls onDocument and the legal text calls
 * onError.
 */
package com.galtaren.android.fendatro.help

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
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.viewmodel.compose.viewModel
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.transparentToolbarWithTitle
import com.galtaren.android.R
import app.document.DocumentListener
import app.swipe.Colors
import app.swipe.AppFonts

/**
 * Holds no state of its own: it draws from the given state, so the same state always draws the
 * same cards, and it only passes clicks on to the listener.
 */
@Composable
private fun DrateRoHelpContent(
    state: DrateRoHelpViewModel.HelpState,
    drateRoHelpScreenActions: DocumentListener
) {
    // The padding that Scaffold hands to its content is applied to the Box, so the cards start
    // below the top bar instead of under it.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.Watch_Detail_help_title),
                navigationClick = { drateRoHelpScreenActions.onLoading() }
            )
        },
        content = { scaffoldContentPadding ->
            Box(
                modifier = Modifier
                    .background(color = Colors.onPrimary)
                    .padding(scaffoldContentPadding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Cards stack with 8 dp between them and a 16 dp side margin, and are centred
                // across the width.
                Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // tutorials
                    ComposeGenericCardItem(
                        icon = R.drawable.ic_tutorials,
                        title = stringResource(R.string.tutorials_cta),
                        rightContent = CardRightContent.RightValue(hasArrow = true
                        ),
                        onClick = { drateRoHelpScreenActions.onLoaded() }
                    )

                    // faq
                    ComposeGenericCardItem(
                        icon = R.drawable.ic_faq,
                        title = stringResource(R.string.faq_cta),
                        rightContent = CardRightContent.RightValue(hasArrow = true
                        ),
                        onClick = { drateRoHelpScreenActions.onCancelled() }
                    )

                    // documents
                    if (
                        state
                            .run {
                                // The run block rejects Idle and Error, and the following is-check
                                // then admits only Success. So document cards appear only in the
                                // Success state, and the is-check also smart-casts state so
                                // documents can be read.
                                return@run this != DrateRoHelpViewModel.HelpState.Idle && this !is DrateRoHelpViewModel.HelpState.Error
                            } && state is DrateRoHelpViewModel.HelpState.Success
                    ) {
                        val documents = state.documents
                        // Cards follow the list's order, and an empty list draws no document
                        // cards.
                        documents.forEach { document ->
                            ComposeGenericCardItem(
                                icon = R.drawable.ic_document,
                                title = document.name,
                                rightContent = CardRightContent.RightValue(hasArrow = true
                                ),
                                onClick = { drateRoHelpScreenActions.onDocument(document) }
                            )
                        }
                    }

                    // legal text
                    Text(
                        text = stringResource(R.string.legal_contact_cta),
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .composed {
                                // Remembering the interaction source keeps the press and ripple
                                // state across recompositions instead of creating a new one each
                                // time.
                                val interactionSource = remember { MutableInteractionSource() }
                                val indication = LocalIndication.current
                                composed {
                                    // Starts at 0, so the first tap always passes, because the
                                    // current time minus 0 is far more than 400.
                                    var lastClickTime by remember { mutableLongStateOf(0L) }
                                    clickable(
                                        interactionSource = interactionSource,
                                        indication = indication,
                                        enabled = true,
                                        onClickLabel = null,
                                        role = null
                                    ) {
                                        // ignore clicks within 400 ms of the last handled one
                                        val currentTimeMillis = System.currentTimeMillis()
                                        // Ignored taps do not move lastClickTime. For example, a
                                        // tap at 1000 is handled. A tap at 1300 (300 later) is
                                        // dropped. A tap at 1450 is compared with 1000, not 1300,
                                        // and is handled.
                                        if (currentTimeMillis - lastClickTime < 400L) return@clickable
                                        lastClickTime = currentTimeMillis
                                        drateRoHelpScreenActions.onError()
                                    }
                                }
                            },
                        color = Colors.surfaceContainerHigh,
                        style = AppFonts.Caption.regular
                    )
                    // end legal text

                }
            }
        }
    )
}

@Composable
fun DrateRoHelpScreen(
    model: DrateRoHelpViewModel = viewModel(),
    drateRoHelpScreenActions: DocumentListener
) {
    // Each new value from the state flow recomposes the screen with that state.
    val state by model.state.collectAsState()

    // The key never changes, so the load runs once when the screen enters composition and not on
    // recompositions. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(true) {
        model.loadDocuments(
            "category:speaker",
            "category:speaker|model:louis_vuitton_horizon_speaker"
        )
    }

    // Passing plain state and the listener keeps the view model out of the drawing code.
    DrateRoHelpContent(state, drateRoHelpScreenActions)
}
