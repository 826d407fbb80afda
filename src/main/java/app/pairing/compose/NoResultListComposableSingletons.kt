package app.pairing.compose

import androidx.compose.runtime.Composable
import io.NoResultError
import io.NoResultTutorial
import io.P15Tutorial1
import io.P15Tutorial2
import io.P15Tutorial3
import io.P15Tutorial4
import io.P15Tutorial5
import io.P15Tutorial6
import io.Thv3Tutorial1
import io.Thv3Tutorial2
import io.Thv3Tutorial3

/**
 * Holds each tutorial composable as one shared lambda instance, so callers reuse it instead of
 * creating a new one. Lambdas 1 to 3 are the Thv3 steps, 5 to 10 the P15 steps, and 11 the error.
 */
internal object NoResultListComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Thv3Tutorial1()
    }
    val lambda2: @Composable () -> Unit = {
        Thv3Tutorial2()
    }
    val lambda3: @Composable () -> Unit = {
        Thv3Tutorial3()
    }
    val lambda4: @Composable () -> Unit = {
        NoResultTutorial()
    }
    val lambda5: @Composable () -> Unit = {
        P15Tutorial1()
    }
    val lambda6: @Composable () -> Unit = {
        P15Tutorial2()
    }
    val lambda7: @Composable () -> Unit = {
        P15Tutorial3()
    }
    val lambda8: @Composable () -> Unit = {
        P15Tutorial4()
    }
    val lambda9: @Composable () -> Unit = {
        P15Tutorial5()
    }
    val lambda10: @Composable () -> Unit = {
        P15Tutorial6()
    }
    val lambda11: @Composable () -> Unit = {
        NoResultError()
    }
}
