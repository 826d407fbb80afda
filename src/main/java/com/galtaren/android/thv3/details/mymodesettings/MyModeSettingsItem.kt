/*
 * Models one row of the mode settings list as either a switch or a radio row; both carry a label,
 * a selected flag and a click callback.
 */
package com.galtaren.android.thv3.details.mymodesettings

import app.swipe.UiText

sealed interface MyModeSettingsItem {
    val title: UiText
    val isSelected: Boolean
    val onClick: () -> Unit

    data class SwitchItem(
        override val title: UiText,
        override val isSelected: Boolean,
        override val onClick: () -> Unit,
    ) : MyModeSettingsItem

    data class RadioItem(
        override val title: UiText,
        override val isSelected: Boolean,
        override val onClick: () -> Unit,
    ) : MyModeSettingsItem
}
