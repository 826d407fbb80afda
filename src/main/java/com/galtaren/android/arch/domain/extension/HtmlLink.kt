package com.galtaren.android.arch.domain.extension

/**
 * Data class encapsulating html links
 */
data class HtmlLink(val link: String, val content: String)
