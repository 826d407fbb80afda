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
