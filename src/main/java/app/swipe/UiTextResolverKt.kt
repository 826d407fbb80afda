/*
 * Turns a UiText into a String by looking up its resources through the given Context.
 */
package app.swipe

import android.content.Context

/**
 * Resolves a UiText object into a readable String.
 */
fun UiText.resolve(context: Context): String {
    // Multi resolves each child with the same context and joins them with no separator, so an
    // empty list yields an empty string.
    return when (this) {
        is UiText.Simple -> this.text
        is UiText.Resource -> context.getString(this.id)
        is UiText.Arguments -> context.getString(this.id, *this.args.toTypedArray())
        is UiText.Plural -> context.resources.getQuantityString(
            this.id,
            this.number,
            *this.args.toTypedArray()
        )

        is UiText.Multi -> this.text.joinToString(separator = "") { it.resolve(context) }
    }
}
