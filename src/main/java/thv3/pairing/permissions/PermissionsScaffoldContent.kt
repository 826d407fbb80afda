/*
 * Renders a permissions screen as a full-size box on the inverse-surface color, with one lazy
 * column inside it. The column shows a header, then one row for each source that
 * permissionSources() returns, then a trailing item block. Each row looks up its source's
 * descriptor and grant flag in the two maps and logs them. It then wires selection to the shared
 * callbacks, and wires adding to the coroutine scope and the explanation state. The same
 * explanation state goes to every row's add action and to the trailing item.
 */
package thv3.pairing.permissions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.swipe.Colors
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Source
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger

class PermissionsScaffoldContent(
    private val descriptors: Map<Thv3Source, ServiceDescriptor>,
    private val granted: Map<Thv3Source, Boolean>,
    private val callbacks: PermissionsCallbacks,
    private val scope: CoroutineScope,
    private val explanation: MutableState<PermissionItem>,
    private val grantedState: MutableState<Boolean>,
) {
    @Composable
    fun renderContent(scaffoldContentPadding: PaddingValues) {
        // The background comes before the padding, so the color also fills the scaffold's padded
        // area while the list stays inset.
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                // Passes the LazyListScope receiver so that the items can be built in a plain,
                // non-composable function.
                buildServiceList(this)
            }
        }
    }

    /**
     * The order is fixed: header, then source rows, then the trailing item. No keys are given, so
     * items are identified by position.
     */
    private fun buildServiceList(lazyListScope: LazyListScope) {
        lazyListScope.item {
            PermissionsHeader()
        }

        lazyListScope.items(
            items = thv3.pairing.permissions.permissionSources(),
        ) { source ->
            val serviceDescriptor = descriptors.getValue(source)
            // getValue throws NoSuchElementException when a key is absent, so both maps must hold
            // every listed source.
            val isChecked = granted.getValue(source)
            // Each Pair prints in parentheses, for example "(isChecked, true)(serviceDescriptor,
            // …)".
            AppLogger.log(
                "${"isChecked" to isChecked}${"serviceDescriptor" to serviceDescriptor}"
            )
            // Both action objects are created again each time the row composes.
            showPermissionRow(
                title = serviceDescriptor.title,
                granted = isChecked,
                onSelect = SelectSourceAction(callbacks, source),
                onAdd = AddDescriptorAction(
                    descriptor = serviceDescriptor,
                    scope = scope,
                    explanation = explanation
                ),
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
            )
        }

        lazyListScope.item {
            // A fresh PermissionsItemContent is built on each composition of this item and
            // rendered right away.
            PermissionsItemContent(
                grantedState = grantedState,
                callbacks = callbacks,
                scope = scope,
                explanation = explanation
            ).renderItem()
        }
    }
}
