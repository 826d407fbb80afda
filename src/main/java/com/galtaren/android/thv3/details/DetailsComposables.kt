/*
 * Holds a single composable lambda whose body emits no UI, so invoking it draws nothing.
 */
package com.galtaren.android.thv3.details

import androidx.compose.runtime.Composable

/**
 * THv3 local details composables.
 */
@Suppress("EmptyFunctionBlock")
object DetailsComposables {
    val detailsComposable: @Composable () -> Unit = {
    }
}
