/*
 * Describes a city within a time zone, made Serializable, with its GMT label turned into a numeric
 * offset and its name looked up at runtime from string resources.
 */
package com.galtaren.data.timezone.model

import android.content.Context
import android.content.res.Resources

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class TimeZoneCity(
    val timeZoneId: String,
    val cityId: String,
    val label: String,
    val gmt: String,
) : Serializable {

    /**
     * Strips the "GMT" prefix and swaps the Unicode minus sign for '-', so "GMT−3" becomes -3.0;
     * any other remaining text that is not numeric throws NumberFormatException.
     */
    val gmtOffset: Float
        get() = gmt.drop(GMT_VALUE_TEXT_PREFIX.length)
            .replace('\u2212', '-')
            .toFloat()

    /**
     * Looks up the string resource "city_name_" plus cityId by name; returns null when the app has
     * no such resource.
     */
    fun getNameByLocale(context: Context): String? {
        val nameResId =
            context.resources.getIdentifier("city_name_$cityId", "string", context.packageName)
                .takeIf { it != Resources.ID_NULL }
        return nameResId?.let(context::getString)
    }

    companion object {
        private const val GMT_VALUE_TEXT_PREFIX = "GMT"
    }
}
