/*
 * Names which modal the auto-off screen shows: none, or earphones not connected.
 */
package com.galtaren.torrorix.offtimer

sealed class AutoOffModalState {
    data object Hidden : AutoOffModalState()
    data object EarphonesNotConnected : AutoOffModalState()
}
