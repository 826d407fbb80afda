/*
 * Maps each device setting to the string held in key.
 */
package com.lv.bt.enums

enum class SettingKey(val key: String) {
    AUTO_OFF_TIMER("auto_off"),
    ANC("anc"),
    DEVICE_NAME("device_name"),
    IN_EAR_DETECTION("in_ear_detection"),
    PING_MY_EARPHONE("ping_my_earphone"),
    EQ("equalizer"),
    FIND_DEVICE_TONE("find_device_tone_enable"),
    /**
     * Several keys, such as this one and AUTO_SWITCH, contain slashes, spaces or parentheses, so
     * any lookup by key must use the exact string.
     */
    CONNECTED_DEVICES("get/set_connected_devices"),
    START_PAIRING("start_pairing"),
    SKU_NUMBER("get_sku_number_bytes"),
    FACTORY_RESET("start_factory_reset"),
    AUTO_SWITCH("Automatic Switch(multipoint on/off)"),
    PAIRING_MODE_DURATION("get/set_pairing_mode_timeout"),
    SET_SERIAL_NUMBER("set_serial_number"),
    THIS_DEVICE("get_this_device"),
    INTERFACE_SOUND("get/set_interface_sound")
}
