package app.reflect

import kotlin.reflect.full.allSupertypes

/**
 * Checks that this [MutableList] has been casted from [ArrayList] or directly created using
 * [mutableListOf].
 */
public fun List<*>.isMutableList() : Boolean {
    // Compares printed supertype text exactly, so the parameter must print as E.
    return this::class
        .allSupertypes
        .any { it.toString() == "kotlin.collections.MutableList<E>"}
}
