/*
 * Holds a shared composable lambda whose body emits no UI at all.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable

object InitialsScreenComposables {
    val initialsScreenLambda: @Composable () -> Unit = {}
}
