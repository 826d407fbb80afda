/*
 * Lists the two editing modes of the audio sources screen as singleton states.
 */
package com.galtaren.android.dradefen.details.settings.audiosources

sealed class EditState {
    data object ModifyStatusMode : EditState()

    data object EditMode : EditState()

}
