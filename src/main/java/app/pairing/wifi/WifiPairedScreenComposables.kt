/*
 * Holds two composable lambdas: one renders nothing, and the other only calls loaderLv.
 */
package app.pairing.wifi

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

internal object WifiPairedScreenComposables {
    val pairedScreenLambda1: @Composable () -> Unit = { }

    val pairedScreenLambda2: @Composable () -> Unit = { loaderLv() }
}
