/*
 * Holds a composable content lambda that draws nothing when invoked.
 */
package com.galtaren.android.auth

import androidx.compose.runtime.Composable

@Suppress("unused")
internal object AuthFirstScreenComposables {

    val authFirstScreenContent: @Composable () -> Unit = {}
}
