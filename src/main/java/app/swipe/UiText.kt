package app.swipe

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

/**
 * A type-safe, semantic representation of a translatable string.
 */
sealed class UiText {
    /**
     * A simple "hard-coded" string.
     */
    data class Simple(val text: String) : UiText()

    /**
     * A string resource.
     * @param id The R.string ID.
     */
    data class Resource(@StringRes val id: Int) : UiText()

    /**
     * A string resource that requires formatting.
     * @param id The R.string ID.
     * @param args The arguments to be formatted.
     */
    data class Arguments(
        @StringRes val id: Int,
        val args: List<Any>
    ) : UiText()

    /**
     * A plural string resource.
     * @param id The R.plurals ID.
     * @param number The number to base the plural on.
     * @param args Any additional formatting arguments.
     */
    data class Plural(
        @PluralsRes val id: Int,
        val number: Int,
        val args: List<Any>
    ) : UiText()

    /**
     * Combines multiple UiText objects into a single string.
     * @param text A list of UiText objects to be resolved.
     */
    data class Multi(val text: List<UiText>) : UiText()
}
