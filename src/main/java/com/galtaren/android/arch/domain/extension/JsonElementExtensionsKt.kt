/*
 * Gson helpers for an already parsed JsonElement: map it onto the class of T, or render it as
 * indented JSON text.
 */
package com.galtaren.android.arch.domain.extension

import com.google.gson.Gson
import com.google.gson.JsonElement

inline fun <reified T : Any> JsonElement.parse(gson: Gson = Gson()): T {
    return gson.fromJson(this, T::class.java)
}

fun JsonElement.toPrettyJson(gson: Gson = Gson()): String {
    return gson.newBuilder().setPrettyPrinting().create().toJson(this)
}
