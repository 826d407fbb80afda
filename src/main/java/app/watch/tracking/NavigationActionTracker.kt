package app.watch.tracking

/**
 * Parameterless hooks for the generic navigation actions a screen can report.
 */
interface NavigationActionTracker {

    fun trackTermsAndConditions()

    fun trackLegalContact()

    fun trackConfirm()

    fun trackSkip()

    fun trackComplete()
}
