/*
 * Pairing steps one to seven, declared in step order.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3PairingState {
    STEP1_SHARE_SERVICE,
    STEP2_HEALTH,
    STEP3_WIFI,
    STEP4_GRADIENT,
    STEP5_INITIALS,
    STEP6_TIMEZONE,
    STEP7_BACKUP
}
