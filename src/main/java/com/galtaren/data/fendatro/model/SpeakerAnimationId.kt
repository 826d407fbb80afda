/*
 * Maps animation kinds to integer ids; declaration order differs from id order, so no constant's
 * ordinal equals its idAnimation.
 */
package com.galtaren.data.fendatro.model

import androidx.annotation.Keep

@Keep
enum class SpeakerAnimationId(val idAnimation: Int) {
    VINYL(2),
    UNIDIRECTIONAL(3),
    BIDIRECTIONAL(1),
    OFF(0),
}
