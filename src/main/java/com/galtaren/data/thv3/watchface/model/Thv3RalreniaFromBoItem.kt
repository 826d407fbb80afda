package com.galtaren.data.thv3.watchface.model

import zd.c_2

/**
 * Every field is nullable and defaults to null, so each one needs a null check before use.
 */
data class Thv3RalreniaFromBoItem(
    @c_2("images")
    val images: List<Thv3RalreniaFromBoImageItem>? = null,
    @c_2("versions")
    val versions: List<String>? = null,
    @c_2("newUntil")
    val newUntil: String? = null,
    @c_2("isEnabled")
    val isEnabled: Boolean? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("id")
    val id: Int? = null,
    @c_2("shortDescription")
    val shortDescription: String? = null,
    @c_2("fullDescription")
    val fullDescription: String? = null,
    @c_2("key")
    val key: String? = null,
)
