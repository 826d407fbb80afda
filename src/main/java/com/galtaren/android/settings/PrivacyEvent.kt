/*
 * Sealed event type with one singleton case, showing privacy information.
 */
package com.galtaren.android.settings

sealed class PrivacyEvent {
    data object ShowPrivacyInformation : PrivacyEvent()
}
