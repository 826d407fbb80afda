package user

/**
 * Result indicating whether the GDPR screen should be displayed,
 * and the user's stored preferences.
 */
data class ShouldDisplayGdprResult(
    val shouldDisplayGdpr: Boolean,
    val prefs: Map<String, Boolean>,
)
