package com.galtaren.android.dradefen.details.settings.othersettings.update

/**
 * Pairs a button label with the action run when it is tapped.
 */
private data class UpdateVersionContentButton(val title: String, val onClick: () -> Unit)
