/*
 * Suspending step that shows the permission sheet by awaiting showSheetAsync.
 */
package com.galtaren.android.settings

suspend fun analyticsInfoClickContinuation() {
    showSheetAsync()
}
