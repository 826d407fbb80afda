package com.galtaren.data.thv3.calvemex.calvemex.entity.system_settings

import zd.c_2

/**
 * Every field defaults to null, so an instance can be built with no arguments.
 */
data class Thv3SystemSettingsEntity(
    @c_2("topic")
    val topic: String? = null,
    @c_2("action")
    val action: String? = null,
    @c_2("fields")
    val fields: List<String>? = null,
    @c_2("data")
    val data: Thv3SystemSettingsDataEntity? = null,
    )
