/*
 * Flags 0 is Android's Base64.DEFAULT, so the output includes line breaks.
 */
package com.galtaren.android.arch.domain.extension

import android.util.Base64

fun ByteArray.toBase64(): String = Base64.encodeToString(this, 0)
