package com.galtaren.android.dradefen.details

import a1.s0_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import components.composeStory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dradefen.details.DetailsComposables
import tutorial.MiniSpeakerStereoModelTutorial1

internal class PairingSectionContent(
    private val modal: DradeFenDetailsViewModel.ModalState,
    private val text: String,
    private val scope: CoroutineScope,
    private val state: s0_2,
) {
    @Composable
    fun renderPairingSection() {
        when (modal) {
            // Shows a three-page story: the first page is built from the given text and the other
            // two are shared pages.
            DradeFenDetailsViewModel.ModalState.DradeFenTutorial ->
                composeStory(
                    title = stringResource(id = R.string.pairing_title),
                    contents = listOf<@Composable () -> Unit>(
                        { MiniSpeakerStereoModelTutorial1(mainText = text) },
                        DetailsComposables.secondTutorialPage,
                        DetailsComposables.thirdTutorialPage,
                    ),
                    onClick = { scope.launch { state.l() } },
                )
            // A hidden modal renders nothing.
            DradeFenDetailsViewModel.ModalState.Hidden -> Unit
        }
    }
}
