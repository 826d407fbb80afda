package com.lv.bt.util

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * JSON helpers for the records kept in SPUtil.
 */
internal object StringUtil {

    private val gson = Gson()

    fun obj2Json(obj: Any?): String = gson.toJson(obj)

    /**
     * An empty or unreadable string gives an empty list, so a missing record reads as no records.
     */
    fun <T> json2List(json: String?, arrayClass: Class<Array<T>>): List<T> {
        if (json.isNullOrEmpty()) return emptyList()
        return try {
            gson.fromJson(json, arrayClass)?.toList() ?: emptyList()
        } catch (e: JsonParseException) {
            emptyList()
        }
    }
}
