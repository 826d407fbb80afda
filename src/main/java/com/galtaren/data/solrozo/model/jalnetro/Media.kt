/*
 * Wraps a single Info, so a Document reaches its URL through media.info.url.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep

@Keep
data class Media (
    val info : Info
)
