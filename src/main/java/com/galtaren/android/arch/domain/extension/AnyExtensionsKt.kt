/*
 * Gives any value Optional wrapping and Gson-based JSON conversion, each using a new default Gson
 * unless one is passed.
 */
package com.galtaren.android.arch.domain.extension

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.Optional

val <T : Any> T?.asOptional: Optional<T>
    get() = if (this != null) Optional.of(this) else Optional.empty()

fun Any.toJson(gson: Gson = Gson()): String = gson.toJson(this)

/**
 * Throws when the receiver serializes to a non-object, such as a list.
 */
fun Any.toJsonObject(gson: Gson = Gson()): JsonObject = gson.toJsonTree(this).asJsonObject

fun Any.toPrettyJson(gson: Gson = Gson()): String = gson.newBuilder().setPrettyPrinting().create().toJson(this)
