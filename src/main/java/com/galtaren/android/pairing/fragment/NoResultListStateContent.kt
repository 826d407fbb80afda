/*
 * Picks which tutorial story to compose from a modal state fixed at construction, so showing
 * another state needs a new instance. The four tutorial states share one title but differ in how
 * many step pages come first and which continue composable closes the list. Three states hand
 * their callback to a numbered launcher class built from the scope and sheet state. The remaining
 * tutorial wraps its numbered coroutine in a launch instead. NoResultScaffoldContent passes the
 * same actions, scope and sheet state through to NoResultList rather than to this class.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pairing.compose.NoResultListActions
import app.pairing.compose.NoResultListComposableSingletons
import card.composeStory
import com.galtaren.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders the tutorial story for the given modal state. Each story's last page is a continue
 * control wired to actions, and its action goes through sheetState in scope.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class NoResultListStateContent(
    private val state: NoResultListViewModel.ModalState,
    private val actions: NoResultListActions,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) {
    /**
     * Each continue entry is a lambda that constructs its content object and invokes it, so the
     * object is built each time that lambda runs, not when the list is created.
     */
    @Composable
    fun content() {
        // Only the four tutorial states draw anything. Hidden and any other state leave the
        // screen empty.
        when (state) {
            // Four entries: three steps, then the continue button.
            NoResultListViewModel.ModalState.Thv3Tutorial -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(
                    NoResultListComposableSingletons.thv3TutorialStep1,
                    NoResultListComposableSingletons.thv3TutorialStep2,
                    NoResultListComposableSingletons.thv3TutorialStep3,
                    { ContinueButtonContent(actions)() }
                ),
                action = NoResultListActionLauncher1(scope, sheetState)
            )

            // Two entries: one step, then the continue icon, with the second launcher class as
            // action.
            NoResultListViewModel.ModalState.Epv3Tutorial -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(NoResultListComposableSingletons.epv3TutorialStep1, { ContinueIconContent(actions)() }),
                action = NoResultListActionLauncher2(scope, sheetState)
            )

            // Seven entries: six steps, then the continue text, with the third launcher class.
            NoResultListViewModel.ModalState.P15Tutorial -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(
                    NoResultListComposableSingletons.p15TutorialStep1,
                    NoResultListComposableSingletons.p15TutorialStep2,
                    NoResultListComposableSingletons.p15TutorialStep3,
                    NoResultListComposableSingletons.p15TutorialStep4,
                    NoResultListComposableSingletons.p15TutorialStep5,
                    NoResultListComposableSingletons.p15TutorialStep6,
                    { ContinueTextContent(actions)() }
                ),
                action = NoResultListActionLauncher3(scope, sheetState)
            )

            // Unlike the other states, this action runs NoResultListActionCoroutine4 in a coroutine
            // launched in scope instead of using a launcher class.
            NoResultListViewModel.ModalState.DradeFenTutorial -> composeStory(
                title = stringResource(R.string.pairing_title),
                composables =
                listOf(
                    NoResultListComposableSingletons.dradeFenTutorialStep1,
                    { ContinueSecondaryContent(actions)() }
                ),
                action = { scope.launch { NoResultListActionCoroutine4(sheetState)(this) } }
            )

            NoResultListViewModel.ModalState.Hidden -> Unit

            else -> Unit
        }
    }
}
