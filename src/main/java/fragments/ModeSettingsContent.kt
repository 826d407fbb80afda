package fragments

/**
 * Represents the settings content UI state.
 */
data class Thv3ModeSettingsContent(
    val notifications: Thv3ModeSettingsContentSection,
    val vibrationMode: Thv3ModeSettingsContentSection,
    val display: Thv3ModeSettingsContentSection,
    val animationTrigger: Thv3ModeSettingsContentSection,
    val ledAnimation: Thv3ModeSettingsContentSection,
    val luminosity: Thv3ModeSettingsContentSection,
    val health: Thv3ModeSettingsContentSection,
)

/** The names under which the My Mode screen and its view model were written. */
typealias ModeSettingsContent = Thv3ModeSettingsContent
typealias ModeSettingsSection = Thv3ModeSettingsContentSection
