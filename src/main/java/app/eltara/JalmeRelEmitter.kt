/*
 * Turns each emitted Boolean into a close signal: false invokes the optional action's
 * onCloseEvent, and true does nothing.
 */
package app.eltara

import com.galtaren.android.fendatro.details.settings.viewmodel.JalmeRelAction
import kotlinx.coroutines.flow.FlowCollector

internal class JalmeRelEmitter(private val action: JalmeRelAction?) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onToggleChanged(value)
    }

    private fun onToggleChanged(value: Boolean) {
        if (value) return
        action?.onCloseEvent?.invoke()
    }
}
