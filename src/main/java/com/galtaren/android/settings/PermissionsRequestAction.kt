package com.galtaren.android.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Action lançant [hideSheetAsync] dans une coroutine de [scope].
 */
class PermissionsRequestAction(
    private val scope: CoroutineScope,
) : () -> Unit {

    /**
     * Returns at once; the sheet hides later, inside the scope's coroutine.
     */
    override fun invoke() {
        scope.launch {
            hideSheetAsync()
        }
    }
}
