package app.ui.constraints

import androidx.compose.runtime.MutableLongState

class DebounceClickAction(
    private val time: Long,
    private val lastClick: MutableLongState,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Clicks closer than [time] ms to the previous accepted one are ignored
        val currentTime: Long = System.currentTimeMillis()
        // The stamp is written before onClick runs. Starting from 0, the first click passes, and
        // later ones within time ms are dropped.
        if (currentTime - DebounceClickableComposed.getLastClick(lastClick) < time) return
        DebounceClickableComposed.setLastClick(lastClick, currentTime)
        onClick.invoke()
    }
}
