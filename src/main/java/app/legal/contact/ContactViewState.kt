/*
 * Holds the contact screen's loading flag, which defaults to false.
 */
package app.legal.contact

data class ContactViewState(
    val loading: Boolean = false,
)
