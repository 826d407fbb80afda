/*
 * Converts between Base64 text, raw bytes, bitmaps and hex-string integers. Every Base64 call
 * passes flag 0, the default mode, so toBitmap reads what toBase64 writes.
 */
package com.galtaren.android.arch.domain.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.util.Locale

import kotlin.math.pow

suspend fun String.asDecodedBase64(): ByteArray = Base64.decode(this, 0)

fun String.fromHexStringToInt(): Int {
    // Representation of number
    val representation = uppercase(Locale.getDefault())
    // length
    val len = representation.length
    // Position after the current digit, walking from the last one
    var size = len
    // result to return
    var result = 0

    // Until end
    while (size > 0) {
        // current digit
        val current = representation[size - 1]
        // Each digit is weighted by 16 to the power of its distance from the end. The digits 0 to
        // 9 use their code minus 48, and other characters use their code minus 0x37, so 'A' (65)
        // is 10 and "1F" gives 15 + 1 * 16 = 31.
        if (current.code in 48 until 58) result += (16.0.pow((len - size).toDouble()) * (current.code - 48)).toInt()
        else result += (16.0.pow((len - size).toDouble()) * (current.code - 0x37)).toInt()

        // Move to left
        size--
    }

    // Return result
    return result
}

/**
 * Writes the bitmap as PNG bytes in memory, then Base64-encodes those bytes.
 */
suspend fun Bitmap.toBase64(): String {
        val baos = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), 0)
}

fun String.toBitmap(): Bitmap {
    val decodedByte = Base64.decode(this, 0)
    val options: BitmapFactory.Options = BitmapFactory.Options()
    options.inPreferredConfig = Bitmap.Config.ARGB_8888
    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.size, options)
}
