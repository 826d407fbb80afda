/*
 * Lists three outcomes: newer version available, up to date, or error.
 */
package com.lv.bt.enums

enum class FOTAAvailableResult {
    NEW_VERSION_AVAILABLE,
    UP_TO_DATE,
    ERROR
}
