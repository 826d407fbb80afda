/*
 * Passcode states, including which side cancelled and an UNKNOWN fallback.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3PasscodeState {
    ACTIVATED,

    DEACTIVATED,

    CANCEL_FROM_APP,

    CANCEL_FROM_WATCH,

    RESET,

    UNKNOWN
}
