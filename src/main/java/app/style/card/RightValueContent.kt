package app.style.card

/** A row's value on the right; a value that is not [enabled] is drawn dimmed. */
data class RightValueContent(
    val value: String?,
    val enabled: Boolean,
)
