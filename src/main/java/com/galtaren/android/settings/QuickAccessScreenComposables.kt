/*
 * Supplies a composable lambda that renders nothing, held once in a private field.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable

object QuickAccessScreenComposables {
    private val quickAccessScreenContent: @Composable () -> Unit = {
        // Empty content
    }

    fun getQuickAccessScreenContent(): @Composable () -> Unit = quickAccessScreenContent
}
