package app.legal.contact2

/**
 * This class holds the data that the legal contact screen will display.
 */
data class LegalContactViewState(
    val loading: Boolean = false
)
