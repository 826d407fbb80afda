/*
 * Lists each message topic as a constant paired with a fixed string tag. It also names the payload
 * key under which a topic is stored. Outside the enum, only the tag strings matter: toEmptyCommand
 * wraps a constant's tag in a command that holds nothing else. The constant names can change
 * freely, but the tags cannot.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity

import calvemex.commands.Thv3EmptyTopicCommand

/**
 * Each tag is used exactly as written, including spelling and case. Editing a tag changes the
 * string handed to Thv3EmptyTopicCommand, while renaming a constant changes no tag.
 */
enum class MessageTopic(val tag: String) {
    TOPIC_ACCEPT_PAIRING("acceptpairing"),
    /**
     * This tag equals the tag of HeaderTag.HEADER_TAG_CONNECT. The two belong to separate enum
     * types, so the shared string does not make the constants equal.
     */
    TOPIC_CONNECT("connect"),
    TOPIC_ENV_CHANGE("change_setting_from_companion"),
    TOPIC_WIFI_SHARING("wifipwshairing"),
    TOPIC_WIFI_SHARED("wifipwshaired"),
    TOPIC_GET_WATCHFACE_LIST("watchfacelist"),
    TOPIC_WATCHFACE_SELECTED("watchfaceselected"),
    TOPIC_WATCHFACE_HIDDEN("watchfacehidden"),
    TOPIC_GRADIENT_THEME("gradient"),
    TOPIC_GRADIENT_THEME_CHANGE("changegradient"),
    TOPIC_GRADIENT_THEME_SYNC("synccolor"),
    TOPIC_SERVICES("services"),
    TOPIC_INFO("settings_read_watch_info"),
    TOPIC_SYNC_START("syncstart"),
    TOPIC_SYNC_SUCCESS("syncsuccess"),
    TOPIC_RESET("resetwatch"),
    TOPIC_PAIRING_STATUS("system_pairing_states"),
    TOPIC_BATTERY("syncbattery"),
    TOPIC_WIFI_CONNECT("reqwificonnect"),
    TOPIC_WIFI_CURRENT("reqcurrentwifissid"),
    TOPIC_RESET_AND_RESTART("topic_resetAndRestart"),
    TOPIC_PING_START("startping"),
    TOPIC_PING_STOP("stopping"),
    TOPIC_MODE("syncmode"),
    TOPIC_TIMEZONE_CHANGED("topic_timezone_changed"),
    TOPIC_NOTIFICATION_SYNC("syncnotification"),
    TOPIC_NOTIFICATION_DISPATCH("dispatchnotification"),
    TOPIC_MYDAY_ORDER_CHANGE("changeorder"),
    TOPIC_MYDAY_ORDER_SYNC("syncorder"),
    TOPIC_QUICK_ACCESS_REQ("openQuickAccess"),
    TOPIC_QUICK_ACCESS_CHANGE("changequicksetting" ),
    TOPIC_OPEN_TRAVEL_REQ("openAddTravel"),
    TOPIC_QUICK_ACCESS_SYNC("syncquicksetting" ),
    TOPIC_PROFILE_CHANGE("changeprofile"),
    TOPIC_PROFILE_SYNC("syncyourprofile"),
    TOPIC_TIMEZONE_SYNC("topic_send_time_zone"),
    TOPIC_LOCALE_CHANGE("changlanguage"),
    TOPIC_LOCALE_SYNC("synclanguage"),
    TOPIC_SHAREDATA_CHANGE("changsharedata"),
    TOPIC_SHAREDATA_WITH_LV("sharedatawithlv"),
    TOPIC_SHAREDATA_SYNC("syncsharedata"),
    TOPIC_PERMISSIONS_CHANGE("changpermissions"),
    TOPIC_PERMISSIONS_SYNC("syncpermissions"),
    TOPIC_CONTROLS_CHANGE("controlsappcontent"),
    TOPIC_CONTROLS_SYNC("controlsappsync"),
    TOPIC_PASSCODE_ACTIVATE("activepasscode"),
    TOPIC_PASSCODE_DEACTIVATE("disactivepasscode"),
    TOPIC_PASSCODE_SECURITY("securityTopic"),
    TOPIC_PASSCODE_CANCELLED_FROM_APP("cancleactivepasscode"),
    TOPIC_PASSCODE_CANCELLED_FROM_WATCH("passcodeCanceledTopic"),
    TOPIC_PASSCODE_RESET("resetpasscode"),
    TOPIC_READ_SYSTEM_PAIRING_OS("read_system_pairing_os"),
    TOPIC_WRITE_SYSTEM_PAIRING_OS("write_system_pairing_os"),
    TOPIC_READ_WATCH_INFO("topic_read_watch_info"),
    TOPIC_NOTIFICATION_NEW_UPDATE("topic_notification_new_update"),
    TOPIC_SEND_WIFI_NAME("field_phone_wifi_name"),
    TOPIC_LANGUAGE_CHANGED("field_language_changed"),
    TOPIC_GET_WIFI("sharewifilist"),
    TOPIC_MODE_MYMODE_REQUEST_SETTINGS("ModeDesignReq"),
    TOPIC_MODE_MYMODE_SETTINGS("ModeDesign"),
    TOPIC_MODE_MYMODE_OPEN("configMyMode"),

    // Watchface Configurator Topics
    TOPIC_WATCH_FEATURES("watch_features"),
    TOPIC_WATCHFACE_CONFIGURATOR_SEND_LIST("wf_configurator_send_list"),
    TOPIC_SELECT_MY_WATCHFACE("select_wf"),
    TOPIC_GRADIENTS_FOR_CURRENT_WATCHFACE("gradients_for_current_watchface"),
    TOPIC_GRADIENT_CHANGED("gradient_changed"),
    TOPIC_SELECT_GRADIENT("select_gradient"),
    TOPIC_RALRENIA_WITH_CONFIGURATIONS("ralrenia_with_configurations"),
    /**
     * The semicolon ends the constant list, and Kotlin requires it here because a companion object
     * and a method follow.
     */
    TOPIC_WATCHFACE_CHANGED_WITH_CONFIGURATION("watchface_changed_with_configuration");

    companion object {
        /**
         * This key has the same name as the topic field of PairingMsgBean. As a const val, its
         * value is inlined at every use site.
         */
        const val PAYLOAD_KEY_TOPIC = "topic"
    }

    /**
     * Only the tag string is passed, so the resulting command does not hold the enum constant
     * itself. For example, TOPIC_SYNC_START builds a command from "syncstart", and TOPIC_PING_STOP
     * builds one from "stopping".
     */
    fun toEmptyCommand(): Thv3EmptyTopicCommand {
        return Thv3EmptyTopicCommand(tag)
    }
}
