/*
 * Exposes the latest lifecycle event of a LifecycleOwner as Compose state, observing it while in
 * composition and removing the observer when the effect is disposed.
 */
package app.swipe

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Get Lifecycle events using event from [LifecycleEventObserver]
 * @return Composable [Lifecycle.Event]
 */
@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Lifecycle.Event {
    // Holds ON_ANY until the observer delivers its first event.
    var state by remember { mutableStateOf(Lifecycle.Event.ON_ANY) }
    // Keyed on the owner, so a different owner removes the old observer first.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> state = event }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    return state
}
