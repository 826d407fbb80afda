/*
 * Two singleton events, for turning the access code on or off.
 */
package com.galtaren.android.settings

sealed class AccessCodeEvent {
    data object EnableAccessCode : AccessCodeEvent()
    data object DisableAccessCode : AccessCodeEvent()
}
