/*
 * Draws the analytics block at the bottom of the permissions list: a spaced header with an info
 * icon, then a switch row for analytics sync. The header's click opens an explanation sheet
 * through the shared scope and sheet state. The switch row reports toggles to HealthDataActions.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.ComposeTitleSection
import com.galtaren.android.R
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.AnalyticsSectionItem(
    checked: Boolean,
    scope: CoroutineScope,
    sheet: MutableState<PermissionBottomSheetContent?>,
    actions: HealthDataActions
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(42.dp))
        // Title and description are resolved once and passed to both the header and
        // AnalyticsInfoClickAction, so the sheet repeats the header's wording.
        val title = stringResource(R.string.Watch_Permission_analytics_sectionTitle)
        val description = stringResource(R.string.Watch_Permission_analytics_sectionSubtitle)
        ComposeTitleSection(
            Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            title,
            showIcon = true,
            iconId = R.drawable.ic_informations,
            onClick = AnalyticsInfoClickAction(title, description, scope, sheet)
        )
        // The switch is drawn with enabled = false, and a tap on the row runs EmptyAction.
        // AnalyticsToggleAction gets the same checked value that is shown here.
        showPermissionItem(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            text = stringResource(R.string.Watch_Permission_services_analytics),
            checked = checked,
            enabled = false,
            onCheckedChange = AnalyticsToggleAction(actions, checked),
            onClick = EmptyAction
        )
    }
}
