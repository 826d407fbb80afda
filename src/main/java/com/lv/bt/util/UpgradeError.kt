/*
 * Lists upgrade failures, each with a negative integer code. The codes are unique but not in
 * declaration order, since UNKNOWN_ERROR, declared last, carries -7.
 */
package com.lv.bt.util

enum class UpgradeError(val errorCode: Int) {

    LEFT_EARPHONE_DISCONNECTED(-1),

    RIGHT_EARPHONE_DISCONNECTED(-2),

    LEFT_EARPHONE_LOW_POWER(-3),

    RIGHT_EARPHONE_LOW_POWER(-4),

    DOWNLOAD_FIRMWARE_FAILED(-5),

    FIRMWARE_CRC_ERROR(-6),

    FIRMWARE_URL_UNSUPPORTED(-8),

    // Code not known: the next free one.
    PSEC_SECURITY_INTERCEPTED(-9),

    UNKNOWN_ERROR(-7)

}
