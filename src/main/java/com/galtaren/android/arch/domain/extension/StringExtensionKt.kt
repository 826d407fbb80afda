/*
 * String helpers for Base64 encoding, URL checks, Gson parsing and reformatting, and pulling
 * href/text pairs out of HTML anchor snippets. The Gson functions default to a new Gson and use
 * reified T, so call sites need no class literal.
 */
package com.galtaren.android.arch.domain.extension

import android.util.Base64
import android.webkit.URLUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import logging.AppLogger
import java.lang.reflect.Type
import java.nio.charset.Charset

fun String.encodeToBase64(charset: Charset = Charsets.UTF_8, flags: Int = 0): String {
    // Flags of 0 mean Base64.DEFAULT, so long output gets line breaks.
    return Base64.encodeToString(this.toByteArray(charset), flags)
}

fun String.indexesOfHtmlLinks(
    startString: String,
    endString: String,
    startIndex: Int,
    ignoreCase: Boolean = false,
): MutableList<HtmlLink> {
    // Each match runs from a startString hit up to, but not including, the next endString after
    // it. For example, with "<a" and "</a>", the text <a href="x">Go</a> slices to <a href="x">Go,
    // which yields url x and text Go. A start without a matching end adds nothing, and the loop
    // stops once no further startString is found.
    val indexes = mutableListOf<HtmlLink>()
    var currentIndex = startIndex
    var isFirstSearch = true
    do {
        // Step past the previous match so it isn't found again
        if (!isFirstSearch)
            currentIndex += 1
        isFirstSearch = false
        currentIndex = indexOf(startString, currentIndex, ignoreCase)
        val endIndex = if (currentIndex != -1) indexOf(endString, currentIndex, ignoreCase) else -1
        if (endIndex != -1) {
            AppLogger.log("${"start" to currentIndex}\n${"end" to endIndex}")
            val link = substring(currentIndex, endIndex)
            val url = link
                .substringAfter("href=\"")
                .substringBefore("\"")
            val text = link
                .substringAfter(">")
                .substringBefore("<")
            indexes.add(HtmlLink(url, text))
        }
    } while (currentIndex != -1)
    return indexes
}

fun String?.isUrlValid(): Boolean {
    return this != null && URLUtil.isValidUrl(this)
}

inline fun <reified T : Any> String.parseAsJson(gson: Gson = Gson()): T {
    return gson.fromJson(this, T::class.java)
}

/**
 * The TypeToken default keeps the full generic type of T, such as List<Foo>, which T::class.java
 * would erase; Gson returns null for empty input, hence T?.
 */
inline fun <reified T : Any?> String.parseAsJsonGeneric(
    gson: Gson = Gson(),
    type: Type = object : TypeToken<T>() {}.type,
): T? {
    return gson.fromJson(this, type)
}

inline fun <reified T : Any> String.parseAsNotEmptyJsonGeneric(
    gson: Gson = Gson(),
    type: Type = object : TypeToken<T>() {}.type,
): T {
    return gson.fromJson(this, type)
}

fun String.toJson(gson: Gson = Gson()) =
    gson.toJson(
        gson.fromJson(
            this, JsonElement::class.java,
        ),
    )

/**
 * Empty input parses to a null element, so this returns null instead of throwing.
 */
fun String.toPrettyJson(gson: Gson = Gson()): String? {
    val element = gson.fromJson(this, JsonElement::class.java)
    return element?.toPrettyJson(gson)
}
