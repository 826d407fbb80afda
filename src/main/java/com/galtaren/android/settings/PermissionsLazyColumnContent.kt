/*
 * Fills a lazy list with the permissions screen rows in a fixed order: a data header, one row per
 * permission source, the health app row, then the analytics section. Every row receives the same
 * coroutine scope and sheet state, so any row can open the explanation sheet.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import kotlinx.coroutines.CoroutineScope

internal fun LazyListScope.PermissionsLazyColumnContent(
    scope: CoroutineScope,
    sheet: MutableState<PermissionBottomSheetContent?>,
    descriptors: Map<Thv3Source, ServiceDescriptor>,
    sourcesMap: Thv3SourcesMap?,
    healthAllowed: MutableState<Boolean>,
    actions: HealthDataActions,
    app: EHealthApp,
    viewState: Thv3HealthAppViewModel.ViewState,
    syncEnabled: Boolean
) {
    item { DataSectionItem(scope, sheet).drawItem(this) }
    // The source list is fetched each time this builder runs. Its size sets the item count, and
    // each item looks up its own source by index in this same list.
    val list = getPermissionSources()
    items(
        list.size,
        contentType = IndexedKeyFunction(NullKeyMapper, list),
        itemContent = { idx ->
            ServiceSourceItem(
                index = idx,
                sources = list,
                descriptors = descriptors,
                sourcesMap = sourcesMap,
                healthAllowed = healthAllowed,
                actions = actions,
                scope = scope,
                sheet = sheet
            )
        }
    )
    // This is the same healthAllowed state that ServiceSourceItem writes when it composes the
    // health source row.
    item { HealthAppItem(healthAllowed, app, viewState, scope, sheet, actions).drawHealthApp(this) }
    item { AnalyticsSectionItem(syncEnabled, scope, sheet, actions) }
}
