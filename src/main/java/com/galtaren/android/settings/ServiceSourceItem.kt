/*
 * Draws one permission row for the source at a given index. It looks up the source's descriptor
 * for the row text and the source map for the switch state. For the health source, it also
 * publishes whether health is allowed into shared state and draws the switch as disabled. Switch
 * changes go to SwitchToggleAction, and a tap on the row opens the service sheet.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.ServiceSourceItem(
    index: Int,
    sources: List<Thv3Source>,
    descriptors: Map<Thv3Source, ServiceDescriptor>,
    sourcesMap: Thv3SourcesMap?,
    healthAllowed: MutableState<Boolean>,
    actions: HealthDataActions,
    scope: CoroutineScope,
    sheet: MutableState<PermissionBottomSheetContent?>
) {
    val source = sources[index]
    // getValue throws if descriptors has no entry for this source, so every listed source needs a
    // descriptor.
    val descriptor = descriptors.getValue(source)
    // When sourcesMap is null, the switch is shown off.
    val checked = sourcesMap?.getValue(source) ?: false
    val isHealth = source == Thv3Source.HEALTH
    // This writes state during composition. healthAllowed becomes true only when the map holds
    // exactly true for HEALTH; a null map or a missing entry gives false.
    if (isHealth) {
        healthAllowed.value = sourcesMap?.get(source) == true
    }
    showPermissionItem(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
        text = descriptor.title,
        checked = checked,
        enabled = !isHealth,
        onCheckedChange = SwitchToggleAction(
            actions,
            source,
            isHealth,
            healthAllowed
        ),
        onClick = ServiceTapAction(descriptor, scope, sheet)
    )
}
