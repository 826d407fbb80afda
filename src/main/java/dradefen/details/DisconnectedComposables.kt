/*
 * Exposes a single composable lambda stored as a value; its body emits no UI.
 */
package dradefen.details

import androidx.compose.runtime.Composable

object DisconnectedComposables {
    val disconnectedLambda1: @Composable () -> Unit = {

    }
}
