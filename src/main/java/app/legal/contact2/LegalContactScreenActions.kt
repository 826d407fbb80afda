package app.legal.contact2

/**
 * What the legal and contact screen asks of its host. The screen's rows call the last four under
 * their row names; they are the host's actions of the same meaning.
 */
interface LegalContactScreenActions {
    fun onBackClick()
    fun onEnvironmentListClick()
    fun onContactClick()
    fun onManageDataClick()
    fun onTermsOfUseClick()
    fun onPrivacyPolicyClick()

    /** The top bar's button. */
    fun onCtaClick() = onBackClick()

    fun onContactUsClick() = onContactClick()

    fun onManageSettingsClick() = onManageDataClick()

    fun onWatchEnvironmentClick() = onEnvironmentListClick()
}
