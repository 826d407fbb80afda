package com.galtaren.data.thv3.calvemex.calvemex.entity

/**
 * The tag strings, not the constant names, are the values used. HEADER_TAG_CONNECT has the same
 * string, "connect", as MessageTopic.TOPIC_CONNECT, so the string alone cannot tell them apart.
 */
enum class HeaderTag(val tag: String) {
    /**
     * used for pairing
     */
    HEADER_TAG_PAIRING("com.ixtanex.wearable.ble.tag.pairing"),

    /**
     * used for settings app related
     */
    HEADER_TAG_SETTINGS("com.ixtanex.wearable.ble.tag.settings"),

    HEADER_TAG_HOME("com.ixtanex.wearable.ble.tag.watchhome"),

    /**
     * used for companion app related
     */
    HEADER_TAG_OPEN_APP("companion_open_app"),

    /**
     * used for connecting the watch.
     */
    HEADER_TAG_CONNECT("connect"),

    /**
     * used for health
     */
    HEADER_TAG_HEALTH_WORKER("com.galtaren.data.health.thv3.worker"),

    /**
     * used for error codes.
     */
    HEADER_TAG_ERROR("com.ixtanex.wearable.ERROR_CODE"),

    /**
     * used for FOTA
     */
    HEADER_TAG_FOTA("com.ixtanex.wearable.ble.tag.fota")
}
