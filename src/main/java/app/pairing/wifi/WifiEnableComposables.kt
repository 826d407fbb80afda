/*
 * Holds one composable lambda, enableScreenLambda1, which renders nothing when invoked.
 */
package app.pairing.wifi

import androidx.compose.runtime.Composable

internal object WifiEnableComposables {
    val enableScreenLambda1: @Composable () -> Unit = { }
}
