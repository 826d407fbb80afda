/*
 * Lists the continents used to group time zones, deriving an id, a lowercase label and a
 * capitalized label from each constant's name, and mapping back from an id through fromId.
 */
package com.galtaren.data.timezone.model

import android.content.Context
import android.content.res.Resources

import androidx.annotation.Keep

@Keep
enum class TimeZoneContinent {
    AFRICA,
    ASIA,
    ATLANTIC,
    AUSTRALIA,
    EUROPE,
    NORTH_AMERICA,
    SOUTH_AMERICA,
    PACIFIC;

    /**
     * NORTH_AMERICA gives "northamerica".
     */
    val id: String get() = name.replace("_", "").lowercase()

    /**
     * NORTH_AMERICA gives "north america".
     */
    val label: String get() = name.split("_").joinToString(" ", transform = String::lowercase)

    /**
     * NORTH_AMERICA gives "North America".
     */
    val labelCapitalized: String
        get() = name.split("_").joinToString(" ", transform = { it.first().uppercaseChar() + it.substring(1).lowercase() })

    fun getNameByLocale(context: Context): String? {
        // Spaces become underscores, so NORTH_AMERICA looks up "continent_name_North_America".
        val label = labelCapitalized.replace(" ", "_")
        val nameResId =
            context.resources.getIdentifier("continent_name_$label", "string", context.packageName)
                .takeIf { it != Resources.ID_NULL }
        return nameResId?.let(context::getString)
    }

    companion object {
        /**
         * The input is lowercased first, so "NorthAmerica" matches NORTH_AMERICA; an unknown id
         * returns null.
         */
        fun fromId(continentId: String): TimeZoneContinent? = values().find { it.id == continentId.lowercase() }
    }
}
