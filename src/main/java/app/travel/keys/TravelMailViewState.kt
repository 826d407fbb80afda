/*
 * Holds a single mutable loading flag for a view, false by default.
 */
package app.travel.keys

data class TravelMailViewState(
    var loading: Boolean = false,
)
