/*
 * Holds a composable lambda that draws nothing when invoked.
 */
package app.rendarex

import androidx.compose.runtime.Composable

object RendaRexSuccessScreenSingletons {

    // Empty composable content
    val content: @Composable () -> Unit = {
    }

}
