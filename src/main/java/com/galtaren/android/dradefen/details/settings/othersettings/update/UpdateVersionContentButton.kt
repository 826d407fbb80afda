/*
 * Holds a button's label together with its click action.
 */
package com.galtaren.android.dradefen.details.settings.othersettings.update

internal data class UpdateButton(val text: String, val onClick: () -> Unit)
