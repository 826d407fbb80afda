/*
 * Pairs a section title with the My Mode settings items it lists.
 */
package fragments

import app.swipe.UiText
import com.galtaren.android.thv3.details.mymodesettings.MyModeSettingsItem

data class Thv3ModeSettingsContentSection(
    val title: UiText,
    val items: List<MyModeSettingsItem>,
)
