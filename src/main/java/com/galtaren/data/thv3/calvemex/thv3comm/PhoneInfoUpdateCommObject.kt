/*
 * Every argument has a default: the language-changed topic tag, the write action,
 * FIELD_LANGUAGE_CHANGED as the only field, and empty data.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic

data class PhoneInfoUpdateCommObject(
    val topic: String = MessageTopic.TOPIC_LANGUAGE_CHANGED.tag,
    val action: String = "write",
    val fields: List<String> = listOf(FIELD_LANGUAGE_CHANGED),
    val data: Map<String, Any> = mapOf()
) {
    companion object {
        const val FIELD_LANGUAGE_CHANGED = "field_language_changed"
        /**
         * Neither this constant nor the next one appears in any default here.
         */
        const val FIELD_SETTING_OS_DETAIL = "field_setting_os_detail"
        const val FIELD_COMPANION_VERSION = "field_companion_version"

    }
}
