/*
 * Lays out the body of the permissions screen inside a scaffold. A full-height box, with the
 * background colour and the scaffold padding, holds a LazyColumn whose rows come from
 * PermissionsLazyColumnContent. The healthAllowed state is created here and passed down together
 * with the caller's scope, sheet state, descriptors, source map, actions and health app data.
 * Because the rows write and read healthAllowed, it has to live above the list rather than inside
 * a single item.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import app.swipe.Colors
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun PermissionsScaffoldContent(
    scaffoldContentPadding: PaddingValues,
    scope: CoroutineScope,
    sheet: MutableState<PermissionBottomSheetContent?>,
    descriptors: Map<Thv3Source, ServiceDescriptor>,
    sourcesMap: Thv3SourcesMap?,
    actions: HealthDataActions,
    app: EHealthApp,
    viewState: Thv3HealthAppViewModel.ViewState,
    syncEnabled: Boolean
) {
    // remember keeps this state across recompositions. It starts as false and changes only when
    // the health source row writes it. For example, it becomes true once sourcesMap holds true for
    // HEALTH.
    val healthAllowed = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .background(color = Colors.onTertiaryContainer)
            .padding(scaffoldContentPadding)
            .fillMaxHeight()
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top
        ) {
            PermissionsLazyColumnContent(
                scope = scope,
                sheet = sheet,
                descriptors = descriptors,
                sourcesMap = sourcesMap,
                healthAllowed = healthAllowed,
                actions = actions,
                app = app,
                viewState = viewState,
                syncEnabled = syncEnabled
            )
        }
    }
}
