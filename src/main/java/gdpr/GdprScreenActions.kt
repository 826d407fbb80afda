package gdpr

/**
 * Navigation requests from the GDPR screen that its host handles: leaving the screen and opening
 * the privacy policy.
 */
interface GdprScreenActions {
    fun onBackPressed()
    fun onSeePrivacyPolicyClicked()
}
