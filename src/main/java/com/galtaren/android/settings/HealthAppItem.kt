/*
 * Draws one health-app block in the lazy list, and draws nothing while the shared sync flag is
 * false. A header with an info icon appears only for a supported app in Showing or for
 * PendingState. Tapping it first stores the title and subtitle in the shared explanation state,
 * then opens the sheet. The body then branches on the view state: an error goes to
 * HealthDataActions, pending shows a waiting overlay, and a supported Showing draws the data-type
 * toggles, each event sent with this app attached.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtaren.android.R
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import app.style.card.ComposeTitleSection
import app.style.card.overlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Item représentant une application santé dans la LazyColumn.
 *
 * Affiche l'en-tête de l'app puis, selon l'état, l'erreur, l'overlay
 * d'attente ou, si supportée, les types de données disponibles avec toggles.
 */
internal class HealthAppItem(
    private val syncEnabled: MutableState<Boolean>,
    private val app: EHealthApp,
    private val healthAppState: Thv3HealthAppViewModel.ViewState,
    private val scope: CoroutineScope,
    private val explanationState: MutableState<PermissionBottomSheetContent?>,
    private val healthDataActions: HealthDataActions,
) {

    /**
     * Dessine l'item app santé.
     */
    @Composable
    fun drawHealthApp(lazyItemScope: LazyItemScope) {
        // Si synchronisation désactivée, rien afficher
        if (!syncEnabled.value) return

        // Both strings are read before the header check because the click lambda below captures
        // them.
        val title = stringResource(R.string.watch_permission_health_sectiontitle_android, app.appName)
        val subtitle = stringResource(R.string.watch_permission_health_sectionsubtitle_android)

        // Section header avec info si app supportée ou en attente
        if (healthAppState is Thv3HealthAppViewModel.Showing && healthAppState.healthAppState.isSupported ||
            healthAppState is Thv3HealthAppViewModel.PendingState
        ) {
            // `&&` binds tighter than `||`, so PendingState always gets the header, while an
            // unsupported Showing gets none.
            ComposeTitleSection(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp),
                titleSection = title,
                showIcon = true,
                iconId = R.drawable.ic_informations,
                onClick = {
                    writeExplanation(
                        explanationState,
                        PermissionBottomSheetContent(title, subtitle),
                    )
                    scope.launch {
                        // This runs after writeExplanation, so the sheet opens with the content
                        // just stored.
                        showSheetAsync()
                    }
                },
            )
        }

        // The Column is emitted in every state, even when its body draws nothing, as for
        // ErrorState or an unsupported app.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // For example, Showing with isSupported false skips the header and draws an empty
            // Column, as the `else` branch does for any other state.
            when (healthAppState) {
                is Thv3HealthAppViewModel.ErrorState -> {
                    // This runs once per error, not again on recomposition while the state stays
                    // ErrorState.
                    LaunchedEffect(healthAppState.stateError) {
                        // Nothing is drawn for an error; the visible response is left to the
                        // callback.
                        healthDataActions.onError(healthAppState.stateError)
                    }
                }
                is Thv3HealthAppViewModel.PendingState -> {
                    overlay(overlayContent = PermissionScreenComposables.getPermissionScreenContent())
                }
                is Thv3HealthAppViewModel.Showing -> {
                    if (healthAppState.healthAppState.isSupported) {
                        // Each lambda adds `app`, so the shared handler knows which application
                        // the change targets.
                        drawHealthDetails(
                            healthAppState = healthAppState.healthAppState,
                            healthApp = app,
                            toggleEvent = { dataType, enable, dependency ->
                                healthDataActions.onDataTypeChanged(dataType, enable, dependency, app)
                            },
                            allEvent = { dataTypes ->
                                healthDataActions.onHealthButtonClicked(dataTypes, app)
                            },
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
