/*
 * Lifecycle owner moved only by explicit calls; stop, also reached through close, queues ON_STOP
 * on the main thread and logs the tag.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger

class ManualLifecycleOwner(private val tag: String) : LifecycleOwner, Closeable {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    fun stop() {
        // The event is posted rather than handled inline so stop can be called off the main
        // thread, which means the log below may run before the state changes.
        CoroutineScope(Dispatchers.Main).launch {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        AppLogger.log("stopped $tag")
    }

    override fun close() = stop()

}
