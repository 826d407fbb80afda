/*
 * Screen state holding only a loading flag, false by default.
 */
package app.legal2

data class EnvironmentListViewState(
    val loading: Boolean = false
)
