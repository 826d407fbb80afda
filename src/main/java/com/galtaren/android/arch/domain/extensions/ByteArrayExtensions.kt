/*
 * Hex-encodes bytes, two lowercase digits each, so {10, -1} gives "0aff".
 */
package com.galtaren.android.arch.domain.extensions

fun ByteArray.toHexString(): String {
    val result = StringBuilder("")

    for (byte in this) {
        // Masking with 0xff turns -1 into 255, not ffffffff.
        val unsigned =
            Integer.toHexString(byte.toInt() and 0xff)

        result.append("").append(
            if (unsigned.length == 1) "0" + unsigned else unsigned
        )
    }

    return result.toString().trim { it <= ' ' }
}
