/*
 * Both deserialize a JsonElement into reified T through its raw class, so the generic type
 * arguments of T are erased.
 */
package com.galtaren.android.arch.domain.extension

import com.google.gson.Gson
import com.google.gson.JsonElement

inline fun <reified T> Gson.parse(element: JsonElement): T? {
    return fromJson<T>(element, T::class.java)
}

inline fun <reified T> Gson.parseNotEmpty(element: JsonElement): T {
    return fromJson<T>(element, T::class.java)
}
