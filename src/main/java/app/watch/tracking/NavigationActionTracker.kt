package app.watch.tracking

/**
 * Parameterless hooks for the legal screens a screen can report.
 */
interface NavigationActionTracker {

    fun trackTermsAndConditions()

    fun trackLegalContact()

    fun trackGdprSettings()

    fun trackGenericTerms()

    fun trackPrivacyPolicy()
}
