/*
 * Keeps eight composable lambdas as values on a single object; each of the first six only calls
 * one tutorial composable from io, and the remaining two are empty.
 */
package fendatro.details

import androidx.compose.runtime.Composable
import io.P15Tutorial1
import io.P15Tutorial2
import io.P15Tutorial3
import io.P15Tutorial4
import io.P15Tutorial5
import io.P15Tutorial6

object DetailsScreenComposables {
    val detailsLambda1: @Composable () -> Unit = {
        P15Tutorial1()
    }

    val detailsLambda2: @Composable () -> Unit = {
        P15Tutorial2()
    }

    val detailsLambda3: @Composable () -> Unit = {
        P15Tutorial3()
    }

    val detailsLambda4: @Composable () -> Unit = {
        P15Tutorial4()
    }

    val detailsLambda5: @Composable () -> Unit = {
        P15Tutorial5()
    }

    val detailsLambda6: @Composable () -> Unit = {
        P15Tutorial6()
    }

    /**
     * Like the next one, this lambda has no body, so calling it emits nothing.
     */
    val detailsLambda7: @Composable () -> Unit = {}

    val detailsLambda8: @Composable () -> Unit = {}
}
