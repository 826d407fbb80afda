package com.galtaren.torrorix.update

/**
 * A button of the update screen: its text and what a tap does.
 */
internal data class UpdateButton(
    val text: String,
    val onClick: () -> Unit
)
