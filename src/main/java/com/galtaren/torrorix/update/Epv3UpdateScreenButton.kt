package com.galtaren.torrorix.update

/**
 * File-private, so only code in this file can create or use it.
 */
private data class Epv3UpdateScreenButton(
    val title: String,
    val onClick: () -> Unit
)
