/*
 * Holds one composable lambda value whose body is empty, so it renders nothing.
 */
package fendatro.details

import androidx.compose.runtime.Composable

object LedAnimationsComposables {
    val ledAnimationsLambda1: @Composable () -> Unit = {}

}
