/*
 * Suspending step that hides the permission sheet by awaiting hideSheetAsync.
 */
package com.galtaren.android.settings

suspend fun onBackPressedContinuation() {
    hideSheetAsync()
}
