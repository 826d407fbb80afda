package app.view

import android.view.View

/**
 * Exposes an internally [android.view.View] instance.
 *
 * @param T [View] type
 */
interface ViewWrapper<T: View> : CitySearchFragment {
    /**
     * Typed as T so callers get the concrete view subtype without casting.
     */
    val view: T
}
