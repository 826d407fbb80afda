/*
 * Getter and setter for the last accepted click time stored in a MutableLongState, used by the
 * timed debounce handler.
 */
package ralrenia

import androidx.compose.runtime.MutableLongState

internal object DebounceTimedModifier {
    internal fun getLastClickTime(lastClickTime: MutableLongState): Long {
        return lastClickTime.longValue
    }

    internal fun setLastClickTime(lastClickTime: MutableLongState, time: Long) {
        lastClickTime.longValue = time
    }
}
