/*
 * Names which earbuds are connected, with integer codes 0 to 2.
 */
package com.lv.bt.enums

enum class EarphoneConnectionStatus(val value: Int) {
    ONLY_LEFT_CONNECTED(0),
    ONLY_RIGHT_CONNECTED(1),
    BOTH_CONNECTED(2);
}
