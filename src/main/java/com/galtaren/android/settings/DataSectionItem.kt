package com.galtaren.android.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galtaren.android.R
import app.style.card.ComposeTitleSection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Item de la section "Données personnelles" dans la LazyColumn.
 *
 * Affiche le titre de la section avec un bouton d'information
 * qui ouvre le bottom sheet d'explication.
 */
class DataSectionItem(
    private val scope: CoroutineScope,
    private val explanationState: MutableState<PermissionBottomSheetContent?>,
) {

    /**
     * Dessine l'item de section données.
     */
    @Composable
    fun drawItem(lazyItemScope: LazyItemScope) {
        // Both strings are resolved here during composition, because the info callback cannot call
        // stringResource; the lambda captures the resolved text.
        val title = stringResource(R.string.Watch_Permission_personalData_sectionTitle)
        val subtitle = stringResource(R.string.Watch_Permission_personalData_sectionSubtitle)

        ComposeTitleSection(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            titleSection = title,
            showIcon = true,
            iconId = R.drawable.ic_informations,
            onClick = {
                writeExplanation(
                    explanationState,
                    PermissionBottomSheetContent(title, subtitle),
                )
                scope.launch {
                    // The explanation is written before this launch, so the sheet opens with this
                    // section's text rather than whatever an earlier tap left.
                    showSheetAsync()
                }
            },
        )
    }
}
