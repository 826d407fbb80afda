/*
 * Pairs one settings row's optional right-hand text with the action run when that row is clicked.
 */
package app.eltara

internal data class SettingsOption(
    val rightText: String?,
    val onOptionClicked: () -> Unit,
)
