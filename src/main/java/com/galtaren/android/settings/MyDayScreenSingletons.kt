/*
 * Holds two shared composable lambdas that render nothing.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable

internal object MyDayScreenSingletons {
    val myDayLambda1: @Composable () -> Unit = {}
    val myDayLambda2: @Composable () -> Unit = {}
}
