/*
 * Click handler for the analytics info icon. It builds a sheet payload from the captured title and
 * description and writes it into the shared sheet state, then launches a coroutine that shows the
 * sheet.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnalyticsInfoClickAction(
    private val title: String,
    private val description: String,
    private val scope: CoroutineScope,
    private val sheet: MutableState<PermissionBottomSheetContent?>
) : () -> Unit {
    override fun invoke() {
        writeExplanation(
            sheet,
            PermissionBottomSheetContent(
                title = title,
                description = description,
            )
        )
        // The payload is written before the coroutine is launched.
        scope.launch { analyticsInfoClickContinuation() }
    }
}
