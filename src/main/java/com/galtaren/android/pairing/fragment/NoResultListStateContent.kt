package com.galtaren.android.pairing.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import a1.s0_2
import app.pairing.compose.NoResultListActions
import app.pairing.compose.NoResultListComposableSingletons
import card.composeStory
import com.galtaren.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders the tutorial story for the given modal state. Each story's last page is a continue
 * control wired to actions, and its action goes through viewModel in scope.
 */
internal class NoResultListStateContent(
    private val state: NoResultListViewModel.ModalState,
    private val actions: NoResultListActions,
    private val scope: CoroutineScope,
    private val viewModel: s0_2
) {
    @Composable
    fun content() {
        // Only the four tutorial states draw anything. HiddenState and any other state leave the
        // screen empty.
        when (state) {
            // Page order follows the list order, so the continue control must stay last.
            NoResultListViewModel.ModalState.Thv3TutorialState -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(
                    NoResultListComposableSingletons.lambda1,
                    NoResultListComposableSingletons.lambda2,
                    NoResultListComposableSingletons.lambda3,
                    { ContinueButtonContent(actions).render() }
                ),
                action = NoResultListActionLauncher1(scope, viewModel)
            )

            NoResultListViewModel.ModalState.Epv3TutorialState -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(NoResultListComposableSingletons.lambda4, { ContinueIconContent(actions).render() }),
                action = NoResultListActionLauncher2(scope, viewModel)
            )

            NoResultListViewModel.ModalState.P15TutorialState -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(
                    NoResultListComposableSingletons.lambda5,
                    NoResultListComposableSingletons.lambda6,
                    NoResultListComposableSingletons.lambda7,
                    NoResultListComposableSingletons.lambda8,
                    NoResultListComposableSingletons.lambda9,
                    NoResultListComposableSingletons.lambda10,
                    { ContinueTextContent(actions).render() }
                ),
                action = NoResultListActionLauncher3(scope, viewModel)
            )

            // Unlike the other states, this action launches NoResultListActionCoroutine4 directly
            // in scope instead of using a launcher class.
            NoResultListViewModel.ModalState.DradeFenTutorialState -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(
                    NoResultListComposableSingletons.lambda11,
                    { ContinueSecondaryContent(actions).render() }
                ),
                action = { scope.launch { NoResultListActionCoroutine4(viewModel) } }
            )

            // A hidden modal draws nothing, so the screen underneath stays visible.
            NoResultListViewModel.ModalState.HiddenState -> Unit

            else -> Unit
        }
    }
}
