/*
 * Holds two fixed composable lambdas: one draws nothing and one shows loaderLv.
 */
package app.pairing.hilt2

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

object PairingTimeZoneSingletons {
        val timeZoneScreenLambda1: @Composable () -> Unit = {}
    val timeZoneScreenLambda2: @Composable () -> Unit = { loaderLv() }
}
