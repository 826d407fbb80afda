/*
 * Wraps the tutorial composables in named step values: three thv3 steps, six p15 steps, and one
 * step each for epv3 and dradeFen. Each step lambda only calls its composable.
 */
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
 * creating a new one.
 */
internal object NoResultListComposableSingletons {
    val thv3TutorialStep1: @Composable () -> Unit = {
        Thv3Tutorial1()
    }
    val thv3TutorialStep2: @Composable () -> Unit = {
        Thv3Tutorial2()
    }
    val thv3TutorialStep3: @Composable () -> Unit = {
        Thv3Tutorial3()
    }
    /**
     * The single epv3 step shows NoResultTutorial rather than a family-specific tutorial.
     */
    val epv3TutorialStep1: @Composable () -> Unit = {
        NoResultTutorial()
    }
    val p15TutorialStep1: @Composable () -> Unit = {
        P15Tutorial1()
    }
    val p15TutorialStep2: @Composable () -> Unit = {
        P15Tutorial2()
    }
    val p15TutorialStep3: @Composable () -> Unit = {
        P15Tutorial3()
    }
    val p15TutorialStep4: @Composable () -> Unit = {
        P15Tutorial4()
    }
    val p15TutorialStep5: @Composable () -> Unit = {
        P15Tutorial5()
    }
    val p15TutorialStep6: @Composable () -> Unit = {
        P15Tutorial6()
    }
    /**
     * The single dradeFen step shows NoResultError, not a tutorial composable.
     */
    val dradeFenTutorialStep1: @Composable () -> Unit = {
        NoResultError()
    }
}
