package app.style.card

import androidx.compose.runtime.MutableLongState

/**
 * Wraps onClick so it runs at most once per debounceMillis window.
 */
internal class DebounceClickAction(
                private val debounceMillis: Long,
                private val lastClickTime: MutableLongState,
                private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Ignore clicks that arrive within debounceMillis of the last accepted one.
        val currentTime = System.currentTimeMillis()
        // A clock that moved backwards gives a negative gap, so clicks are also dropped then.
        if (currentTime - lastClickTime.longValue < debounceMillis) return
        lastClickTime.longValue = currentTime
        onClick()
    }
}
