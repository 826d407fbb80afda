/*
 * Wraps an Int timer value as an inline class, so it is stored as a plain Int.
 */
package com.galtaren.data.dradefen.model

import androidx.annotation.Keep

@Keep
@JvmInline
value class DradeFenStandbyTimerMinutes(val value: Int)
