/*
 * Draws the bottom sheet's pairing tutorial, choosing what to draw from the modal state fixed at
 * construction. In the tutorial state it shows a story titled from a string resource with three
 * pages, the first showing the passed text. The story's action launches hide() on the given
 * coroutine scope, because hiding the sheet suspends. The hidden state draws nothing.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.composeStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dradefen.details.DetailsComposables
import app.dradefen.tutorial.DradeFenStereoModelTutorial1

@OptIn(ExperimentalMaterialApi::class)
internal class PairingSectionContent(
    private val modal: DradeFenDetailsViewModel.ModalState,
    private val text: String,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) {
    @Composable
    fun renderPairingSection() {
        when (modal) {
            // The first page is wrapped in a lambda so it can capture text; the other two pages
            // are ready-made composables.
            DradeFenDetailsViewModel.ModalState.DradeFenTutorial ->
                composeStory(
                    title = stringResource(id = R.string.pairing_title),
                    composables = listOf<@Composable () -> Unit>(
                        { DradeFenStereoModelTutorial1(textContent = text) },
                        DetailsComposables.detailsLambda1,
                        DetailsComposables.detailsLambda2,
                    ),
                    action = { scope.launch { state.hide() } },
                )
            DradeFenDetailsViewModel.ModalState.Hidden -> Unit
        }
    }
}
