package app.swipe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.CoroutineScope

/**
 * A composable effect that is launched with the given block only on the first time when the composable uses this effect.
 *
 * @param block A lambda with a receiver on CoroutineScope to be called when the composable uses this effect for the first time.
 */
@Composable
@NonRestartableComposable
fun FirstLaunchEffect(
    block: suspend CoroutineScope.() -> Unit
) {
    // rememberSaveable keeps the flag through configuration changes and saved-state restore, so
    // block does not run again.
    val isFirstLaunch = rememberSaveable { mutableStateOf(true) }
    LaunchedEffect(isFirstLaunch) {
        if (isFirstLaunch.value) {
            // The flag is cleared before block runs, so a block that is cancelled or throws is not
            // retried.
            isFirstLaunch.value = false
            block() // execute block() in the CoroutineScope of this side effect
        }
    }
}
