package events

import app.swipe.UiText

/**
 * What a watch session reports to its screen: nothing, or an error whose title the screen shows
 * as a banner.
 */
sealed interface WatchEvent {
    data object None : WatchEvent
    data class Error(val title: UiText?) : WatchEvent
}
