package com.galtaren.android.settings

import androidx.compose.runtime.MutableState
import com.galtaren.data.thv3.model.ServiceDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action de tap sur une ligne de service.
 *
 * Construit un [PermissionBottomSheetContent] à partir du [ServiceDescriptor]
 * et le publie dans [explanationState] avant d'ouvrir le bottom sheet.
 */
class ServiceTapAction(
    private val descriptor: ServiceDescriptor,
    private val scope: CoroutineScope,
    private val explanationState: MutableState<PermissionBottomSheetContent?>,
) : () -> Unit {

    override fun invoke() {
        // The content is published before the sheet opens in the coroutine below, so the sheet
        // shows this service's explanation rather than an earlier one.
        writeExplanation(
            explanationState,
            PermissionBottomSheetContent(
                title = descriptor.title,
                description = descriptor.explanation,
            ),
        )
        scope.launch {
            showSheetAsync()
        }
    }
}
